// Stand-in for the office reader engine: the find bar (text field, find, previous, next).
package com.calvenex.excelreader.docviewer.officereader;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.calvenex.excelreader.docviewer.officereader.beans.AImageButton;
import com.calvenex.excelreader.docviewer.system.IControl;

/**
 * Find (the button or the keyboard's search key) sends 788529152 with the typed text; previous
 * sends 788529153 and next 788529154. Previous and next start disabled.
 */
public class FindToolBar extends LinearLayout {

    private final IControl control;
    private final EditText input;
    private final AImageButton backward;
    private final AImageButton forward;

    public FindToolBar(Context context, IControl control) {
        super(context);
        this.control = control;
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.LTGRAY);
        input = new EditText(context);
        input.setSingleLine(true);
        input.setHint("Find");
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input.setOnEditorActionListener((v, actionId, event) -> {
            find();
            return true;
        });
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        AImageButton search = new AImageButton(context, control, "Find",
                android.R.drawable.ic_menu_search, -1, 788529152);
        search.setOnClickListener(v -> find());
        addView(search);
        backward = new AImageButton(context, control, "Previous",
                android.R.drawable.ic_media_previous, -1, 788529153);
        backward.setEnabled(false);
        addView(backward);
        forward = new AImageButton(context, control, "Next",
                android.R.drawable.ic_media_next, -1, 788529154);
        forward.setEnabled(false);
        addView(forward);
    }

    private void find() {
        control.actionEvent(788529152, input.getText().toString());
    }

    /**
     * Enables or disables the previous (788529153) or next (788529154) button.
     */
    public void setEnabled(int actionID, boolean enabled) {
        if (actionID == 788529153) {
            backward.setEnabled(enabled);
        } else if (actionID == 788529154) {
            forward.setEnabled(enabled);
        }
    }

    /**
     * Public so that the frame can pass its configuration changes on.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
