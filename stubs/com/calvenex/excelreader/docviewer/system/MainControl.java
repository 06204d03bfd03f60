// Stand-in for the office reader engine's main control (plain: the document's text, not a rendering).
package com.calvenex.excelreader.docviewer.system;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calvenex.excelreader.docviewer.common.IOfficeToPicture;

import org.apache.poi.hwpf.extractor.WordExtractor;
import org.apache.poi.sl.extractor.SlideShowExtractor;
import org.apache.poi.sl.usermodel.SlideShowFactory;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens a document, reads its text (one text per sheet for a workbook) and shows it in a
 * scrolling text view.
 */
public class MainControl implements IControl {

    /**
     * Reads a document's text with Apache POI on the calling thread and shows it in a scroll view
     * whose height leaves out the frame's bottom bar. openFile clears sheetNames and texts, fills
     * them in step (one text per sheet for a workbook, a single text for other documents), shows
     * the first text and then calls the frame back. On SS_CHANGE_SHEET, actionEvent swaps the
     * shown text by index before passing the action on to the frame. TextFind searches the shown
     * text without regard to case, stepping from its current match and moving one reused yellow
     * span. Because showText resets its query, findForward and findBackward return false until
     * find is called again. After dispose drops the frame, actionEvent does nothing.
     */
    private IMainFrame frame;
    private final SysKit sysKit = new SysKit();
    private IOfficeToPicture officeToPicture;
    private final ScrollView view;
    private final TextView textView;
    private final List<String> sheetNames = new ArrayList<>();
    private final List<String> texts = new ArrayList<>();
    private final TextFind find = new TextFind();

    public MainControl(IMainFrame frame) {
        this.frame = frame;
        Activity activity = frame.getActivity();
        textView = new TextView(activity);
        textView.setTextColor(Color.BLACK);
        textView.setBackgroundColor(Color.WHITE);
        textView.setPadding(16, 16, 16, 16);
        view = new ScrollView(activity) {
            // leaves the room of the frame's bottom bar (a workbook's sheet bar) below the document
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int bar = MainControl.this.frame == null ? 0 : MainControl.this.frame.getBottomBarHeight();
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                        Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - bar), MeasureSpec.getMode(heightMeasureSpec)));
            }
        };
        view.setPadding(8, 8, 8, 8);
        view.setBackgroundColor((Integer) frame.getViewBackground());
        view.addView(textView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setOffictToPicture(IOfficeToPicture officeToPicture) {
        this.officeToPicture = officeToPicture;
    }

    /**
     * Reads the file's text on the calling thread, shows it (a workbook's first sheet) and tells
     * the frame through openFileFinish. A file that cannot be read is logged and reported
     * through the frame's error(1).
     */
    public void openFile(String filePath) {
        sheetNames.clear();
        texts.clear();
        try {
            read(filePath);
        } catch (Exception e) {
            sysKit.getErrorKit().writerLog(e);
            frame.error(1);
            return;
        }
        showText(0);
        frame.openFileFinish();
    }

    private void read(String filePath) throws IOException {
        String extension = FileKit.extensionOf(filePath);
        switch (extension) {
            case "txt":
                texts.add(new String(Files.readAllBytes(Paths.get(filePath)),
                        frame.getTXTDefaultEncode()));
                return;
            case "doc":
            case "dot":
                try (InputStream in = new FileInputStream(filePath);
                     WordExtractor extractor = new WordExtractor(in)) {
                    texts.add(extractor.getText());
                }
                return;
            case "docx":
            case "dotx":
            case "dotm":
                try (InputStream in = new FileInputStream(filePath);
                     XWPFWordExtractor extractor = new XWPFWordExtractor(new XWPFDocument(in))) {
                    texts.add(extractor.getText());
                }
                return;
            case "xls":
            case "xlt":
            case "xlsx":
            case "xltx":
            case "xltm":
            case "xlsm":
                try (Workbook workbook = WorkbookFactory.create(new File(filePath), null, true)) {
                    readWorkbook(workbook);
                }
                return;
            case "ppt":
            case "pot":
            case "pptx":
            case "pptm":
            case "potx":
            case "potm":
                try (SlideShowExtractor<?, ?> extractor =
                             new SlideShowExtractor<>(SlideShowFactory.create(new File(filePath), null, true))) {
                    texts.add(extractor.getText());
                }
                return;
            default:
                throw new IOException("Not a document the reader opens: " + filePath);
        }
    }

    /**
     * One text per sheet: a line per row, cells as they are formatted (a formula shows its
     * stored result), separated by tabs.
     */
    private void readWorkbook(Workbook workbook) {
        DataFormatter formatter = new DataFormatter();
        formatter.setUseCachedValuesForFormulaCells(true);
        for (Sheet sheet : workbook) {
            StringBuilder text = new StringBuilder();
            for (Row row : sheet) {
                for (int c = 0; c < row.getLastCellNum(); c++) {
                    if (c > 0) {
                        text.append('\t');
                    }
                    Cell cell = row.getCell(c);
                    if (cell != null) {
                        text.append(formatter.formatCellValue(cell));
                    }
                }
                text.append('\n');
            }
            sheetNames.add(sheet.getSheetName());
            texts.add(text.toString());
        }
    }

    private void showText(int index) {
        find.query = null;
        textView.setText(index < texts.size() ? texts.get(index) : "", TextView.BufferType.SPANNABLE);
        view.scrollTo(0, 0);
    }

    /**
     * Shows the selected sheet, then passes the action on so the frame focuses its button; every
     * other action goes to the frame.
     */
    @Override
    public void actionEvent(int actionID, Object obj) {
        if (frame == null) {
            return;
        }
        if (actionID == SS_CHANGE_SHEET) {
            showText((Integer) obj);
        }
        frame.doActionEvent(actionID, obj);
    }

    /**
     * The stand-in keeps no values to report.
     */
    @Override
    public Object getActionValue(int actionID, Object obj) {
        return null;
    }

    /**
     * The stand-in has no dialogs of its own.
     */
    public Dialog getDialog(Activity activity, int id) {
        return null;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public IFind getFind() {
        return find;
    }

    @Override
    public SysKit getSysKit() {
        return sysKit;
    }

    @Override
    public List<String> getSheetNames() {
        return sheetNames;
    }

    @Override
    public void dispose() {
        if (officeToPicture != null) {
            officeToPicture.dispose();
            officeToPicture = null;
        }
        frame = null;
        sheetNames.clear();
        texts.clear();
    }

    private final class TextFind implements IFind {

        private final BackgroundColorSpan mark = new BackgroundColorSpan(Color.YELLOW);
        private String query;
        private int current;

        @Override
        public boolean find(String text) {
            query = text;
            return moveTo(indexFrom(0, 1));
        }

        @Override
        public boolean findBackward() {
            return query != null && moveTo(indexFrom(current - 1, -1));
        }

        @Override
        public boolean findForward() {
            return query != null && moveTo(indexFrom(current + 1, 1));
        }

        /**
         * The first match from start on in the step's direction, or -1.
         */
        private int indexFrom(int start, int step) {
            String text = textView.getText().toString();
            for (int i = start; i >= 0 && i + query.length() <= text.length(); i += step) {
                if (text.regionMatches(true, i, query, 0, query.length())) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * Marks the match at index and scrolls it into view.
         */
        private boolean moveTo(int index) {
            if (index < 0) {
                return false;
            }
            current = index;
            ((Spannable) textView.getText()).setSpan(mark, index, index + query.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            Layout layout = textView.getLayout();
            if (layout != null) {
                view.scrollTo(0, textView.getTop() + layout.getLineTop(layout.getLineForOffset(index)));
            }
            return true;
        }
    }
}
