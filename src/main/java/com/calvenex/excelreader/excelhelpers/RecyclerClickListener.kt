/*
 * Adapts RecyclerTouchListener's ClickListener to OnItemClickListener and passes each tap and long
 * press on with the view and position as received.
 */
package com.calvenex.excelreader.excelhelpers

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calvenex.excelreader.excelutils.RecyclerTouchListener

/**
 * RecyclerTouchListener with item-named callbacks.
 */
class RecyclerClickListener(
    context: Context?,
    recyclerView: RecyclerView,
    listener: OnItemClickListener
) : RecyclerTouchListener(context, recyclerView, object : RecyclerTouchListener.ClickListener {
    /**
     * The anonymous object captures listener from the constructor and keeps it for as long as this
     * touch listener exists.
     */
    override fun onClick(view: View, position: Int) = listener.onItemClick(view, position)

    override fun onLongClick(view: View, position: Int) = listener.onItemLongClick(view, position)
}) {

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
        fun onItemLongClick(view: View, position: Int)
    }
}
