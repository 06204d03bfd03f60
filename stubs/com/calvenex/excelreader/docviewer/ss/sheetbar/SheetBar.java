// Stand-in for the office reader engine: the bar of a workbook's sheet names.
package com.calvenex.excelreader.docviewer.ss.sheetbar;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import com.calvenex.excelreader.docviewer.system.IControl;

/**
 * One button per sheet; a click selects the sheet through the control. The focused sheet's
 * button is white, the others gray.
 */
public class SheetBar extends HorizontalScrollView implements View.OnClickListener {

    private final IControl control;
    private final LinearLayout buttons;

    public SheetBar(Context context, IControl control, int minimumWidth) {
        super(context);
        this.control = control;
        buttons = new LinearLayout(context);
        buttons.setMinimumWidth(minimumWidth);
        buttons.setBackgroundColor(Color.GRAY);
        List<String> names = control.getSheetNames();
        for (int i = 0; i < names.size(); i++) {
            TextView button = new TextView(context);
            button.setText(names.get(i));
            button.setTextColor(Color.BLACK);
            button.setPadding(24, 12, 24, 12);
            button.setTag(i);
            button.setOnClickListener(this);
            buttons.addView(button);
        }
        addView(buttons);
        setFocusSheetButton(0);
    }

    @Override
    public void onClick(View v) {
        control.actionEvent(IControl.SS_CHANGE_SHEET, v.getTag());
    }

    public void setFocusSheetButton(int index) {
        for (int i = 0; i < buttons.getChildCount(); i++) {
            buttons.getChildAt(i).setBackgroundColor(i == index ? Color.WHITE : Color.LTGRAY);
        }
    }

    /**
     * The height the buttons need, known before the bar is laid out.
     */
    public int getSheetbarHeight() {
        measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        return getMeasuredHeight();
    }
}
