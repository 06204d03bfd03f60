package com.calvenex.excelreader.exceldbutils.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.calvenex.excelreader.exceldbutils.entity.DocEntity;

import java.util.List;

/**
 * Queries on the documents table. Lists come newest first by the time a document was opened.
 */
@Dao
public interface DocumentDao {
    @Query("SELECT * FROM documents WHERE documentName = :documentName LIMIT 1")
    DocEntity hGetDocByName(String documentName);

    @Query("SELECT * FROM documents WHERE documentPath = :documentPath LIMIT 1")
    DocEntity hGetDocByPath(String documentPath);

    @Query("UPDATE documents SET time = :time WHERE id = :id")
    void hUpdateTime(long time, int id);

    @Query("UPDATE documents SET favourite = :isFavourite WHERE id = :id")
    void hUpdateDocFav(boolean isFavourite, int id);

    @Query("SELECT * FROM documents WHERE folderId = :folderId ORDER BY time DESC")
    List<DocEntity> hGetDocByFolder(int folderId);

    /** Returns the row id; a row with id 0 gets a new one. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long hInsertDocs(DocEntity model);

    /** The stored path's last segment follows the new name, e.g. /sdcard/a.xlsx to /sdcard/b.xlsx. */
    @Query("UPDATE documents SET documentPath = CASE"
            + " WHEN substr(documentPath, -length(documentName)) = documentName"
            + " THEN substr(documentPath, 1, length(documentPath) - length(documentName)) || :fileName"
            + " ELSE documentPath END, documentName = :fileName WHERE id = :id")
    void hUpdateDocName(String fileName, int id);

    /** The paths of the favourites. */
    @Query("SELECT documentPath FROM documents WHERE favourite = 1 ORDER BY time DESC")
    List<String> hGetFavDocsByTimeStamp();

    /** The paths of every stored document. */
    @Query("SELECT documentPath FROM documents")
    List<String> hGetDocPaths();

    @Query("DELETE FROM documents WHERE documentPath = :documentPath")
    void hDeleteDocs(String documentPath);

    @Query("DELETE FROM documents WHERE id = :id")
    void hRemoveDocs(int id);

    @Query("SELECT * FROM documents WHERE favourite = 1 ORDER BY time DESC")
    List<DocEntity> hGetAllFavDocs();

    @Query("SELECT * FROM documents WHERE favourite = 1 AND filetype = :type ORDER BY time DESC")
    List<DocEntity> hGetFavDocsByType(String type);

    @Query("SELECT * FROM documents ORDER BY time DESC")
    List<DocEntity> hGetAllDocs();

    @Query("SELECT * FROM documents WHERE filetype = :type ORDER BY time DESC")
    List<DocEntity> hGetDocsByFileType(String type);
}
