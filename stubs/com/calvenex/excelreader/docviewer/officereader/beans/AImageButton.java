// Stand-in for the office reader engine: an image button that sends its action to the control.
package com.calvenex.excelreader.docviewer.officereader.beans;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageButton;

import com.calvenex.excelreader.docviewer.system.IControl;

/**
 * A click sends the action id to the control. A disabled button is drawn faded.
 */
public class AImageButton extends ImageButton implements View.OnClickListener {

    protected IControl control;
    protected final int actionID;
    private int normalBgResID = -1;
    private int pushBgResID = -1;

    /**
     * An icon id of -1 means no icon.
     */
    public AImageButton(Context context, IControl control, String tip, int iconResID,
                        int disableIconResID, int actionID) {
        super(context);
        this.control = control;
        this.actionID = actionID;
        setContentDescription(tip);
        if (iconResID != -1) {
            setImageResource(iconResID);
        }
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (control != null) {
            control.actionEvent(actionID, null);
        }
    }

    public void setNormalBgResID(int resID) {
        normalBgResID = resID;
        updateBackground();
    }

    public void setPushBgResID(int resID) {
        pushBgResID = resID;
        updateBackground();
    }

    private void updateBackground() {
        StateListDrawable background = new StateListDrawable();
        if (pushBgResID != -1) {
            background.addState(new int[]{android.R.attr.state_pressed},
                    getContext().getDrawable(pushBgResID));
        }
        if (normalBgResID != -1) {
            background.addState(new int[0], getContext().getDrawable(normalBgResID));
        }
        setBackground(background);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setImageAlpha(enabled ? 255 : 90);
    }

    public void dispose() {
        control = null;
        setOnClickListener(null);
    }
}
