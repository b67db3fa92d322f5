/*
 * Inner list adapter: each SubContent gets one row showing its title and a check icon when it has
 * been read. Clicks send the content index and the row position to the listener, and the read
 * state comes from PrefsUtils, looked up by stage, content and position.
 */
package my.com.lanladex.ui.lesson

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import my.com.lanladex.R
import my.com.lanladex.Utils.PrefsUtils
import my.com.lanladex.model.SubContent

class LessonSubcontentAdapter(val subContentList: List<SubContent>, val stageNumber: Int, val contentNum: Int, val context: Context) : RecyclerView.Adapter<LessonSubcontentAdapter.Holder>()
{
    var listener: SubContentClickListener? = null

    class Holder(itemView : View) : RecyclerView.ViewHolder(itemView)
    {
        val textSubContentTitle = itemView.findViewById<TextView>(R.id.text_sub_content_title)
        val icCheck = itemView.findViewById<ImageView>(R.id.ic_check)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder
    {
        val layout = LayoutInflater.from(context).inflate(R.layout.layout_sublesson_title, parent, false)
        return Holder(layout)
    }

    override fun onBindViewHolder(holder: Holder, position: Int)
    {
        holder.textSubContentTitle.text = subContentList[position].subContentTitle

        holder.textSubContentTitle.setOnClickListener{
            // position is captured at bind time, so the reported index matches this row until the
            // row is bound again.
            listener?.onSubContentClick(contentNum, position)
        }

        // Both branches set visibility so a recycled view never keeps another row's checkmark;
        // INVISIBLE keeps the icon's space in the layout.
        if (PrefsUtils.isSubContentRead(context, stageNumber, contentNum, position))
        {
            holder.icCheck.visibility = View.VISIBLE
        }else
        {
            holder.icCheck.visibility = View.INVISIBLE
        }


    }

    override fun getItemCount(): Int
    {
        return subContentList.size
    }
}
