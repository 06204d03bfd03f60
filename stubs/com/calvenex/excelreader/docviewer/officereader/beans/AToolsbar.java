// Stand-in for the office reader engine: a row of tool buttons.
package com.calvenex.excelreader.docviewer.officereader.beans;

import android.content.Context;
import android.widget.LinearLayout;

import com.calvenex.excelreader.docviewer.system.IControl;

public class AToolsbar extends LinearLayout {

    protected IControl control;

    public AToolsbar(Context context, IControl control) {
        super(context);
        this.control = control;
        setOrientation(HORIZONTAL);
    }

    /**
     * Brings the buttons in line with the control's state; a bar with such state overrides this.
     */
    public void updateStatus() {
    }

    public void dispose() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof AImageButton) {
                ((AImageButton) getChildAt(i)).dispose();
            }
        }
        removeAllViews();
        control = null;
    }
}
