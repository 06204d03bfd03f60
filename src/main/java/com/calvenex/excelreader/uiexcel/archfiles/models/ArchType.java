/*
 * Declares four entry kinds: empty folder, full folder, archive file and unknown file.
 */
package com.calvenex.excelreader.uiexcel.archfiles.models;

public enum ArchType {
    folderEmpty,
    fileArchive,
    fileUnknown,
    folderFull
}
