package com.calvenex.excelreader.uiexcel.archfiles.models;

import java.io.Serializable;

/**
 * One entry of a listed folder: a file with its size, or a folder with how many items it holds.
 * Serializable so that it can travel as an intent extra.
 */
public class ModelArchs implements Serializable {
    private String fileName;
    private String filePath;
    private long fileSize;
    private int filesCount;
    private boolean folder;
    private ArchType fileTypes;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getFilesCount() {
        return filesCount;
    }

    public void setFilesCount(int filesCount) {
        this.filesCount = filesCount;
    }

    public boolean isFolder() {
        return folder;
    }

    public void setFolder(boolean folder) {
        this.folder = folder;
    }

    public ArchType getFileTypes() {
        return fileTypes;
    }

    public void setFileTypes(ArchType fileTypes) {
        this.fileTypes = fileTypes;
    }
}
