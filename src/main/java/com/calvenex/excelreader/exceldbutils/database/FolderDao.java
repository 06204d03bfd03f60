/*
 * Renames and deletes folder rows by id; an unknown id changes nothing.
 */
package com.calvenex.excelreader.exceldbutils.database;

import androidx.room.Dao;
import androidx.room.Query;

@Dao
public interface FolderDao {
    @Query("UPDATE folders SET name = :name WHERE id = :id")
    void hUpdateDirName(String name, int id);

    @Query("DELETE FROM folders WHERE id = :id")
    void hRemoveDirectory(int id);
}
