// Stand-in for the office reader engine's texts: the ones the viewer asks for, in English.
package com.calvenex.excelreader.docviewer.res;

import java.util.HashMap;
import java.util.Map;

public class ResKit {

    private static final ResKit kit = new ResKit();

    private final Map<String, String> texts = new HashMap<>();

    private ResKit() {
        texts.put("DIALOG_FIND_NOT_FOUND", "Text not found");
        texts.put("DIALOG_FIND_TO_BEGIN", "Reached the beginning of the document");
        texts.put("DIALOG_FIND_TO_END", "Reached the end of the document");
    }

    public static ResKit instance() {
        return kit;
    }

    /**
     * The text for the key; an unknown key is returned as it is.
     */
    public String getLocalString(String key) {
        String text = texts.get(key);
        return text != null ? text : String.valueOf(key);
    }
}
