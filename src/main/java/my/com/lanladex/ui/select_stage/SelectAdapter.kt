/*
 * A RecyclerView adapter that inflates layout_select_stage for a fixed six rows and binds no data
 * to them.
 */
package my.com.lanladex.ui.select_stage

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import my.com.lanladex.R

class SelectAdapter(val context: Context): RecyclerView.Adapter<SelectAdapter.Holder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_select_stage, parent, false)
        return Holder(view)
    }

    override fun getItemCount(): Int {
        // The count is a constant 6, since the adapter holds no list to size it from.
        return 6
    }

    /**
     * Binding leaves each row's views exactly as inflated.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {

    }

    class Holder(itemView: View): RecyclerView.ViewHolder(itemView)
}
