/*
 * Callback that receives the zero-based content and sub-content positions of a tapped item.
 */
package my.com.lanladex.ui.lesson

interface SubContentClickListener
{
    fun onSubContentClick(contentNum: Int, subContentNum: Int)
}
