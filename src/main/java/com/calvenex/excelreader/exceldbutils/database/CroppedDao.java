/*
 * Reads, renames, deletes and inserts rows of cropped_images, matching them by id or by exact
 * name.
 */
package com.calvenex.excelreader.exceldbutils.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.calvenex.excelreader.exceldbutils.entity.CropEntity;

import java.util.List;

@Dao
public interface CroppedDao {
    @Query("SELECT * FROM cropped_images")
    List<CropEntity> hGetAllImages();

    @Query("DELETE FROM cropped_images WHERE id = :id")
    void hDeleteImageById(int id);

    /**
     * Returns a list because name is not unique.
     */
    @Query("SELECT * FROM cropped_images WHERE name = :name")
    List<CropEntity> hGetImagesByName(String name);

    /**
     * Takes title first and id second; a caller that swaps them still compiles.
     */
    @Query("UPDATE cropped_images SET name = :title WHERE id = :id")
    void hUpdateImageNameById(String title, int id);

    /**
     * REPLACE overwrites a row with the same id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long hInsertImage(CropEntity model);
}
