/*
 * Lists one folder for the archive browser. Each File becomes a ModelArchs with its name, absolute
 * path and folder flag, plus either a child count or a byte size with a type chosen from the name.
 */
package com.calvenex.excelreader.uiexcel.archfiles.utils;

import com.calvenex.excelreader.uiexcel.archfiles.models.ArchType;
import com.calvenex.excelreader.uiexcel.archfiles.models.ModelArchs;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Z7zipUtility {

    /**
     * Lists the entries of the folder at path, folders first, each group by name ignoring case.
     * A null path, a missing folder or a file gives an empty list.
     */
    public static List<ModelArchs> getInfoListFromPath(String path) {
        List<ModelArchs> infoList = new ArrayList<>();
        File[] files = path == null ? null : new File(path).listFiles();
        if (files == null) return infoList;
        // Folders sort before files, and each group sorts by name; for example, folder z and files
        // B and a.txt come out as z, a.txt, B.
        Arrays.sort(files, (a, b) -> a.isDirectory() != b.isDirectory()
                ? (a.isDirectory() ? -1 : 1)
                : a.getName().compareToIgnoreCase(b.getName()));
        for (File file : files) {
            ModelArchs info = new ModelArchs();
            info.setFileName(file.getName());
            info.setFilePath(file.getAbsolutePath());
            info.setFolder(file.isDirectory());
            if (file.isDirectory()) {
                // list() gives null for an unreadable folder, which counts as 0 children and so
                // folderEmpty; hidden entries count like any other.
                String[] children = file.list();
                info.setFilesCount(children == null ? 0 : children.length);
                info.setFileTypes(info.getFilesCount() > 0 ? ArchType.folderFull : ArchType.folderEmpty);
            } else {
                info.setFileSize(file.length());
                // Lower-casing first makes X.ZIP count as an archive too; fileSize stays 0 for
                // folders.
                String name = file.getName().toLowerCase();
                info.setFileTypes(name.endsWith(".zip") || name.endsWith(".rar")
                        ? ArchType.fileArchive : ArchType.fileUnknown);
            }
            infoList.add(info);
        }
        return infoList;
    }
}
