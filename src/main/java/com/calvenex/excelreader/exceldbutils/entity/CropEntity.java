package com.calvenex.excelreader.exceldbutils.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A stored image, looked up and renamed by its name.
 */
@Entity(tableName = "cropped_images")
public class CropEntity {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String name;
}
