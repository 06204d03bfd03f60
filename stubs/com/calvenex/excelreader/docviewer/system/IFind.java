// Stand-in for the office reader engine: text search in the open document.
package com.calvenex.excelreader.docviewer.system;

/**
 * Finds text in the shown document, ignoring case, and steps through the matches.
 */
public interface IFind {

    /**
     * Marks the first match; false when the text is not there.
     */
    boolean find(String text);

    /**
     * Marks the previous match; false when there is none before the marked one.
     */
    boolean findBackward();

    /**
     * Marks the next match; false when there is none after the marked one.
     */
    boolean findForward();
}
