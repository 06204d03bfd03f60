// Stand-in for the office reader engine's database: lists of file paths kept in SharedPreferences.
package com.calvenex.excelreader.docviewer.officereader.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each table (e.g. "openedfiles", "starredfiles") is a list of paths, newest first.
 */
public class DBService {

    private SharedPreferences preferences;

    public DBService(Context context) {
        preferences = context.getSharedPreferences("docviewer_files", Context.MODE_PRIVATE);
    }

    /**
     * Puts the path first in the table, once.
     */
    public void insertRecentFiles(String table, String path) {
        List<String> paths = read(table);
        paths.remove(path);
        paths.add(0, path);
        preferences.edit().putString(table, TextUtils.join("\n", paths)).apply();
    }

    /**
     * Whether the table holds the path.
     */
    public boolean queryItem(String table, String path) {
        return read(table).contains(path);
    }

    public void dispose() {
        preferences = null;
    }

    private List<String> read(String table) {
        String paths = preferences.getString(table, "");
        return paths.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(paths.split("\n")));
    }
}
