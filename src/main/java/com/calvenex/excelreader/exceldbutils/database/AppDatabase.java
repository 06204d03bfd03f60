/*
 * Holds one Room database file for documents, cropped images and folders, opened lazily, and hands
 * out a DAO for each table.
 */
package com.calvenex.excelreader.exceldbutils.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.calvenex.excelreader.exceldbutils.entity.CropEntity;
import com.calvenex.excelreader.exceldbutils.entity.DocEntity;
import com.calvenex.excelreader.exceldbutils.entity.FolderEntity;

/**
 * The app's one database. DbHelper runs every query on Dispatchers.IO, so main-thread queries stay
 * disallowed.
 */
@Database(entities = {DocEntity.class, CropEntity.class, FolderEntity.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    // Written only inside the synchronized getter, which therefore always returns the same
    // database.
    private static AppDatabase instance;

    // Room implements these getters; callers get a DAO and never write SQL against the database
    // directly.
    public abstract DocumentDao getDocumentDao();

    public abstract CroppedDao getCroppedDao();

    public abstract FolderDao getFolderDao();

    public static synchronized AppDatabase getDatabaseInstance(Context context) {
        if (instance == null) {
            // The application context is used, so the database never holds on to an activity. With
            // version 1 and no migrations, any change to an entity needs a new version and a
            // migration.
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class,
                    "excel_reader.db").build();
        }
        return instance;
    }
}
