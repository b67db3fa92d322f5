/*
 * Outer list adapter: each Content gets one row, and each row holds its own RecyclerView driven by
 * a new LessonSubcontentAdapter. The listener must be set before rows bind, because it is copied
 * into each nested adapter at bind time; stageNumber is passed down for the read-state lookup.
 */
package my.com.lanladex.ui.lesson

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import my.com.lanladex.R
import my.com.lanladex.model.Content

class LessonContentAdapter(val contentList: List<Content>, val stageNumber: Int, val context: Context) : RecyclerView.Adapter<LessonContentAdapter.Holder>()
{
    var listener: SubContentClickListener? = null

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)
    {
        val textHead = itemView.findViewById<TextView>(R.id.text_head)
        val subContentListView: RecyclerView = itemView.findViewById(R.id.sub_content_list)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LessonContentAdapter.Holder
    {
        val layout = LayoutInflater.from(context).inflate(R.layout.layout_lesson_title, parent, false)
        return Holder(layout)
    }

    override fun onBindViewHolder(holder: LessonContentAdapter.Holder, position: Int)
    {

        val content = contentList[position]
        // A new nested adapter is built on every bind, so a recycled row never keeps the previous
        // content's items; position becomes the content index reported on clicks.
        val subLessonAdp = LessonSubcontentAdapter(content.subContents, stageNumber, position, context)
        subLessonAdp.listener = listener

        holder.textHead.text = content.contentTitle
        holder.subContentListView.adapter = subLessonAdp
        holder.subContentListView.layoutManager = LinearLayoutManager(context)
    }

    override fun getItemCount(): Int
    {
        return contentList.size
    }
}
