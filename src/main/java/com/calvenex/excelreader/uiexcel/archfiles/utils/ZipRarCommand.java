/*
 * Builds 7z command strings for a shell, single-quoting every argument so that spaces and quotes
 * in paths survive.
 */
package com.calvenex.excelreader.uiexcel.archfiles.utils;

public class ZipRarCommand {

    public static String extractCommand(String zipfile, String to) {
        // -aoa overwrites existing files without prompting.
        return String.format("7z x '%s' '-o%s' -aoa", quoteEscape(zipfile), quoteEscape(to));
    }

    public static String compressedCommand(String currentDirectory, String newFileName, String type) {
        return String.format("7z a '-t%s' '%s' '%s'", quoteEscape(type), quoteEscape(newFileName), quoteEscape(currentDirectory));
    }

    private static String quoteEscape(String value) {
        // Closes the quote, adds an escaped quote and reopens it: it's becomes it'\''s.
        return value == null ? null : value.replace("'", "'\\''");
    }
}
