// Stand-in for the PDF viewer library's scroll handle: a view the PDFView holds that shows the page.
package com.github.barteksc.pdfviewer.scroll;

import com.github.barteksc.pdfviewer.PDFView;

public interface ScrollHandle {

    /**
     * Adds the handle to the PDF view.
     */
    void setupLayout(PDFView pdfView);

    /**
     * Removes the handle from the PDF view.
     */
    void destroyLayout();

    /**
     * pageNum counts from 1.
     */
    void setPageNum(int pageNum);
}
