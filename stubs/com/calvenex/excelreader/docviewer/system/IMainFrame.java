// Stand-in for the office reader engine: the frame (the hosting activity) that the reader calls back.
package com.calvenex.excelreader.docviewer.system;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.List;

/**
 * Implemented by the activity that hosts the reader.
 */
public interface IMainFrame {

    @NonNull
    Activity getActivity();

    boolean doActionEvent(int actionID, @Nullable Object obj);

    void openFileFinish();

    void updateToolsbarStatus();

    void setFindBackForwardState(boolean more);

    void showProgressBar(boolean visible);

    void fullScreen(boolean fullScreen);

    @NonNull
    String getLocalString(@Nullable String key);

    byte getPageListViewMovingPosition();

    void updateViewImages(@NonNull List<Integer> images);

    boolean isZoomAfterLayoutForWord();

    byte getWordDefaultView();

    boolean isTouchZoom();

    boolean onEventMethod(@Nullable View v, @Nullable MotionEvent e1, @Nullable MotionEvent e2,
                          float x, float y, byte kind);

    boolean isDrawPageNumber();

    void changePage();

    void changeZoom();

    void error(int errorKind);

    void completeLayout();

    /**
     * The encoding that plain-text files are read in.
     */
    @NonNull
    String getTXTDefaultEncode();

    boolean isWriteLog();

    void setWriteLog(boolean value);

    boolean isThumbnail();

    void setThumbnail(boolean value);

    /**
     * The background behind the document, a colour int.
     */
    @NonNull
    Object getViewBackground();

    boolean isShowProgressBar();

    boolean isShowPasswordDlg();

    boolean isShowTXTEncodeDlg();

    boolean isPopUpErrorDlg();

    boolean isChangePage();

    boolean isShowFindDlg();

    boolean isShowZoomingMsg();

    @NonNull
    File getTemporaryDirectory();

    void dispose();

    int getBottomBarHeight();

    int getTopBarHeight();

    boolean isIgnoreOriginalSize();

    void setIgnoreOriginalSize(boolean value);

    @NonNull
    String getAppName();
}
