package com.calvenex.excelreader.excelutils

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView

import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.scroll.ScrollHandle

/**
 * The PDF viewer's page handle: a small label at the top right of the PDFView that shows the
 * current page number, counted from 1.
 */
class PDFScroller(context: Context) : AppCompatTextView(context), ScrollHandle {

    init {
        setTextColor(Color.WHITE)
        setBackgroundColor(Color.DKGRAY)
        setPadding(24, 12, 24, 12)
    }

    override fun setupLayout(pdfView: PDFView) {
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        params.addRule(RelativeLayout.ALIGN_PARENT_END)
        pdfView.addView(this, params)
    }

    override fun destroyLayout() {
        (parent as? ViewGroup)?.removeView(this)
    }

    override fun setPageNum(pageNum: Int) {
        text = pageNum.toString()
    }
}
