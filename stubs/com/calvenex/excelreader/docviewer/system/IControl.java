// Stand-in for the office reader engine: the control that the frame and the tool bars talk to.
package com.calvenex.excelreader.docviewer.system;

import android.view.View;

import java.util.List;

/**
 * The reader as the tool bars and the sheet bar see it.
 */
public interface IControl {

    /**
     * Selects a sheet; obj is the sheet's index. The frame gets the same action to focus the
     * sheet's button.
     */
    int SS_CHANGE_SHEET = 1073741828;

    /**
     * Handles the action, or passes it to the frame.
     */
    void actionEvent(int actionID, Object obj);

    Object getActionValue(int actionID, Object obj);

    View getView();

    IFind getFind();

    SysKit getSysKit();

    /**
     * The workbook's sheet names in order; empty for other documents.
     */
    List<String> getSheetNames();

    void dispose();
}
