package com.calvenex.excelreader.uiexcel.archfiles.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.io.File

/**
 * The path bar: one segment per level of the current path, from the root down to the current
 * folder. Each segment's tag is that level's path as a String, which the click listener reads.
 */
class ArchPathAdapter(
    private val context: Context,
    private val clickListener: View.OnClickListener
) : RecyclerView.Adapter<ArchPathAdapter.ViewHolder>() {

    /**
     * For "/a/b" this holds "/", "/a" and "/a/b".
     */
    private val pathList: MutableList<String> = ArrayList()

    @SuppressLint("NotifyDataSetChanged")
    fun setPathTopView(path: String?) {
        pathList.clear()
        var file: File? = path?.let { File(it) }
        while (file != null) {
            pathList.add(0, file.path)
            file = file.parentFile
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val textView = TextView(context)
        textView.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        textView.gravity = Gravity.CENTER_VERTICAL
        val padding = (8 * context.resources.displayMetrics.density).toInt()
        textView.setPadding(padding, padding, padding, padding)
        textView.setOnClickListener(clickListener)
        return ViewHolder(textView)
    }

    /**
     * The root has no name, so it shows as its path. The last segment, the current folder, is bold.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val path = pathList[position]
        val name = File(path).name.ifEmpty { path }
        val isLast = position == pathList.size - 1
        holder.textView.text = if (isLast) name else "$name  >"
        holder.textView.setTypeface(null, if (isLast) Typeface.BOLD else Typeface.NORMAL)
        holder.textView.tag = path
    }

    override fun getItemCount(): Int {
        return pathList.size
    }

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)
}
