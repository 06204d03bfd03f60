// Stand-in for the office reader engine's pen colour dialog (plain: nothing is drawn with a pen).
package com.calvenex.excelreader.docviewer.system.dialog;

import android.app.Dialog;
import android.content.Context;

import com.calvenex.excelreader.docviewer.system.IControl;

/**
 * Shows the colour range.
 */
public class ColorPickerDialog extends Dialog {

    public ColorPickerDialog(Context context, IControl control) {
        super(context);
        setTitle("Pen color");
        setContentView(new ColorPickerView(context));
    }
}
