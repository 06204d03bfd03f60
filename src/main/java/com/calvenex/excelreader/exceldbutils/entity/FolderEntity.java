package com.calvenex.excelreader.exceldbutils.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A named folder; documents point to it through DocEntity.folderId.
 */
@Entity(tableName = "folders")
public class FolderEntity {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String name;
}
