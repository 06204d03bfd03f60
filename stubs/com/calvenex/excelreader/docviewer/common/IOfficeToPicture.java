// Stand-in for the office reader engine (plain: nothing is rendered to pictures).
package com.calvenex.excelreader.docviewer.common;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Receives pictures of the document from the reader.
 */
public interface IOfficeToPicture {

    void setModeType(byte modeType);

    byte getModeType();

    @Nullable
    Bitmap getBitmap(int paintWidth, int paintHeight);

    void callBack(@NonNull Bitmap bitmap);

    boolean isZoom();

    void dispose();
}
