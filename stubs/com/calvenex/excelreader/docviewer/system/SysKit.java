// Stand-in for the office reader engine: its error log and callout (pen) settings.
package com.calvenex.excelreader.docviewer.system;

import android.util.Log;

public class SysKit {

    private final ErrorKit errorKit = new ErrorKit();
    private final CalloutManager calloutManager = new CalloutManager();

    public ErrorKit getErrorKit() {
        return errorKit;
    }

    public CalloutManager getCalloutManager() {
        return calloutManager;
    }

    public static class ErrorKit {

        public void writerLog(Throwable e) {
            Log.e("docviewer", "reader error", e);
        }
    }

    /**
     * Holds the drawing mode: 0 none, 1 pen, 2 eraser.
     */
    public static class CalloutManager {

        private int drawingMode;

        public int getDrawingMode() {
            return drawingMode;
        }

        public void setDrawingMode(int drawingMode) {
            this.drawingMode = drawingMode;
        }
    }
}
