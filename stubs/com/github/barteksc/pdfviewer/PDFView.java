// Stand-in for the PDF viewer library's PDFView (plain: shows each page's text, read with PDFBox).
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;

import java.io.File;
import java.io.IOException;

/**
 * The pages are text views, one under the other, in a scroll view. The page at the top of the
 * view is the current page: it goes to the page change listener (from 0) and to the scroll
 * handle (from 1) after loading and whenever scrolling changes it.
 */
public class PDFView extends RelativeLayout {

    private final ScrollView scrollView;
    private final LinearLayout pages;
    private OnPageChangeListener onPageChangeListener;
    private ScrollHandle scrollHandle;
    private int currentPage;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        setBackgroundColor(Color.LTGRAY);
        scrollView = new ScrollView(context);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(pages);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scrollView.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
            int page = 0;
            while (page + 1 < pages.getChildCount() && pages.getChildAt(page + 1).getTop() <= y) {
                page++;
            }
            if (page != currentPage) {
                showPage(page);
            }
        });
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /**
     * Drops the pages, the listener and the scroll handle.
     */
    public void recycle() {
        pages.removeAllViews();
        scrollView.scrollTo(0, 0);
        currentPage = 0;
        onPageChangeListener = null;
        if (scrollHandle != null) {
            scrollHandle.destroyLayout();
            scrollHandle = null;
        }
    }


    private void load(Configurator configurator) {
        recycle();
        // The file is opened and every page's text extracted on the calling thread before load
        // returns, unlike the library, which decodes the document in a background task.
        try (PDDocument document = PDDocument.load(configurator.file)) {
            PDFTextStripper stripper = new PDFTextStripper();
            int spacing = Math.round(configurator.spacing * getResources().getDisplayMetrics().density);
            for (int i = 1; i <= document.getNumberOfPages(); i++) {
                stripper.setStartPage(i);
                stripper.setEndPage(i);
                TextView page = new TextView(getContext());
                page.setText(stripper.getText(document));
                page.setTextColor(Color.BLACK);
                page.setBackgroundColor(Color.WHITE);
                page.setPadding(24, 24, 24, 24);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                params.topMargin = i > 1 ? spacing : 0;
                pages.addView(page, params);
            }
        } catch (IOException e) {
            // A file that cannot be read leaves the view empty and is only logged; the library's
            // Configurator also takes an error listener, which this stub lacks.
            Log.e("PDFView", "Cannot open " + configurator.file, e);
            return;
        }
        onPageChangeListener = configurator.onPageChangeListener;
        scrollHandle = configurator.scrollHandle;
        if (scrollHandle != null) {
            scrollHandle.setupLayout(this);
        }
        boolean swipe = configurator.enableSwipe;
        scrollView.setOnTouchListener((v, event) -> !swipe);
        // Reported once the view has been attached, as a rendering library reports after
        // loading.
        post(() -> showPage(0));
    }

    private void showPage(int page) {
        currentPage = page;
        if (scrollHandle != null) {
            scrollHandle.setPageNum(page + 1);
        }
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(page, pages.getChildCount());
        }
    }

    public class Configurator {

        private final File file;
        private OnPageChangeListener onPageChangeListener;
        private ScrollHandle scrollHandle;
        private boolean enableSwipe = true;
        private int spacing;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            this.scrollHandle = scrollHandle;
            return this;
        }

        /**
         * false stops the pages from scrolling by touch.
         */
        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        /**
         * The gap between pages, in dp.
         */
        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }
}
