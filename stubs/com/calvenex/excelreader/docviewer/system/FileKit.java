// Stand-in for the office reader engine: which files the reader opens, by extension.
package com.calvenex.excelreader.docviewer.system;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class FileKit {

    private static final FileKit kit = new FileKit();

    private static final Set<String> SUPPORTED = new HashSet<>(Arrays.asList(
            "txt", "doc", "dot", "docx", "dotx", "dotm",
            "xls", "xlt", "xlsx", "xltx", "xltm", "xlsm",
            "ppt", "pot", "pptx", "pptm", "potx", "potm"));

    public static FileKit instance() {
        return kit;
    }

    public boolean isSupport(String fileName) {
        return SUPPORTED.contains(extensionOf(fileName));
    }

    /**
     * The lower-case text after the last dot, or "" when there is none.
     */
    static String extensionOf(String fileName) {
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
    }
}
