// Stand-in for the PDF viewer library's page change listener.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {

    /**
     * page counts from 0.
     */
    void onPageChanged(int page, int pageCount);
}
