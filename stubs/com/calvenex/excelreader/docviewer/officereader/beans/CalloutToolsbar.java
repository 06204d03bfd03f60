// Stand-in for the office reader engine: the pen bar (pen, eraser, close); nothing is drawn.
package com.calvenex.excelreader.docviewer.officereader.beans;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;

import com.calvenex.excelreader.docviewer.system.IControl;

public class CalloutToolsbar extends AToolsbar {

    private final AImageCheckButton pen;
    private final AImageCheckButton eraser;

    public CalloutToolsbar(Context context, IControl control) {
        super(context, control);
        setBackgroundColor(Color.LTGRAY);
        pen = new AImageCheckButton(context, control, "Pen on", "Pen",
                android.R.drawable.ic_menu_edit, android.R.drawable.ic_menu_edit, -1, 536870939);
        eraser = new AImageCheckButton(context, control, "Eraser on", "Eraser",
                android.R.drawable.ic_menu_delete, android.R.drawable.ic_menu_delete, -1, 536870940);
        addButton(pen);
        addButton(eraser);
        // pen dismiss
        addButton(new AImageButton(context, control, "Close",
                android.R.drawable.ic_menu_close_clear_cancel, -1, 536870938));
    }

    /**
     * A checked button shows a blue background.
     */
    private void addButton(AImageButton button) {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(0xFF90CAF9));
        background.addState(new int[0], new ColorDrawable(Color.TRANSPARENT));
        button.setBackground(background);
        addView(button);
    }

    /**
     * Sets the state (1 checked, 2 unchecked) of the pen (536870939) or eraser (536870940).
     */
    public void setCheckState(int actionID, int state) {
        if (actionID == 536870939) {
            pen.setState(state);
        } else if (actionID == 536870940) {
            eraser.setState(state);
        }
    }

    /**
     * Checks the button of the control's drawing mode (1 pen, 2 eraser).
     */
    @Override
    public void updateStatus() {
        if (control != null) {
            int mode = control.getSysKit().getCalloutManager().getDrawingMode();
            pen.setState(mode == 1 ? 1 : 2);
            eraser.setState(mode == 2 ? 1 : 2);
        }
    }
}
