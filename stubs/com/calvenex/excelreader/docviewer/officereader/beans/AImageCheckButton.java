// Stand-in for the office reader engine: an image button with a checked and an unchecked state.
package com.calvenex.excelreader.docviewer.officereader.beans;

import android.content.Context;
import android.view.View;

import com.calvenex.excelreader.docviewer.system.IControl;

/**
 * State 1 is checked, 2 unchecked. A click flips the state and sends the action id with
 * whether the button is now checked.
 */
public class AImageCheckButton extends AImageButton {

    private final String checkTip;
    private final String uncheckTip;
    private final int checkIconResID;
    private final int uncheckIconResID;
    private int state;

    public AImageCheckButton(Context context, IControl control, String checkTip, String uncheckTip,
                             int checkIconResID, int uncheckIconResID, int disableIconResID,
                             int actionID) {
        super(context, control, uncheckTip, uncheckIconResID, disableIconResID, actionID);
        this.checkTip = checkTip;
        this.uncheckTip = uncheckTip;
        this.checkIconResID = checkIconResID;
        this.uncheckIconResID = uncheckIconResID;
        setState(2);
    }

    public void setState(int state) {
        this.state = state;
        int icon = state == 1 ? checkIconResID : uncheckIconResID;
        if (icon != -1) {
            setImageResource(icon);
        }
        setContentDescription(state == 1 ? checkTip : uncheckTip);
        setSelected(state == 1);
    }

    @Override
    public void onClick(View v) {
        setState(state == 1 ? 2 : 1);
        if (control != null) {
            control.actionEvent(actionID, state == 1);
        }
    }
}
