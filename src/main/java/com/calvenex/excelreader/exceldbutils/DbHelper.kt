/*
 * Wraps one AppDatabase instance held in a singleton object and exposes suspend functions over its
 * document, cropped-image and folder tables. DbInitialize must run before anything else. Every
 * other function moves its DAO call onto Dispatchers.IO with withContext, so callers can invoke
 * them from the main thread inside a coroutine. Each function reaches its DAO through a safe call,
 * so a null DAO yields null for queries and a silent no-op for updates and deletes.
 */
package com.calvenex.excelreader.exceldbutils

import android.content.Context
import com.calvenex.excelreader.exceldbutils.database.AppDatabase
import com.calvenex.excelreader.exceldbutils.entity.CropEntity
import com.calvenex.excelreader.exceldbutils.entity.DocEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object DbHelper {
    
    /**
     * Shared by every function below; reading it before DbInitialize has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pptReaderDb: AppDatabase
    /**
     * Must be called with a Context before any query. The !! makes a null result from
     * getDatabaseInstance throw NullPointerException here rather than at a later call. Calling it
     * again reassigns the field to whatever instance the factory returns.
     */
    fun DbInitialize(context: Context) {
        pptReaderDb = AppDatabase.getDatabaseInstance(context)!!
    }

    /**
     * Queries by name alone, not by path.
     */
    suspend fun getDoc(documentName: String?): DocEntity? {
        return withContext(Dispatchers.IO) {
            pptReaderDb.documentDao?.hGetDocByName(documentName)
        }
    }

    /**
     * The stored row of the file at this path; files of the same name in other folders are other
     * documents.
     */
    suspend fun getDocByPath(documentPath: String?): DocEntity? {
        return withContext(Dispatchers.IO) {
            pptReaderDb.documentDao?.hGetDocByPath(documentPath)
        }
    }

    /**
     * Declared Unit, so whatever the DAO returns is discarded; the same holds for the other
     * Unit-returning functions below.
     */
    suspend fun updateTime(currentTimeMillis: Long, id: Int): Unit =
        withContext(Dispatchers.IO) {
            pptReaderDb.documentDao?.hUpdateTime(currentTimeMillis, id)
        }

    suspend fun updateFavouriteDoc(isFavourite: Boolean, id: Int): Unit =
        withContext(Dispatchers.IO) {
            pptReaderDb.documentDao?.hUpdateDocFav(isFavourite, id)
        }

    /**
     * Returns null, not an empty list, when croppedDao is null, so callers must handle both.
     */
    suspend fun getAllCroppedDocs(): List<CropEntity>? {
        return withContext(Dispatchers.IO) {
            pptReaderDb.croppedDao?.hGetAllImages()
        }
    }

    suspend fun deleteSingleCroppedDoc(id: Int): Unit = withContext(Dispatchers.IO) {
        pptReaderDb.croppedDao?.hDeleteImageById(id)
    }

    suspend fun getCroppedImagesByName(name: String): List<CropEntity>? =
        withContext(Dispatchers.IO) {
            pptReaderDb.croppedDao?.hGetImagesByName(name)
        }

    /**
     * Renames a cropped-image entry through croppedDao, not a document; documents are renamed
     * through updateDocName.
     */
    suspend fun updateName(title: String, id: Int): Unit = withContext(Dispatchers.IO) {
        pptReaderDb.croppedDao?.hUpdateImageNameById(title, id)
    }

    /**
     * Passes through the Long from hInsertImage unchanged; it is null only when croppedDao is
     * null.
     */
    suspend fun insertCroppedDocs(model: CropEntity): Long? {
        return withContext(Dispatchers.IO) {
            pptReaderDb.croppedDao?.hInsertImage(model)
        }
    }

    suspend fun getFolderDoc(id: Int): Collection<DocEntity>? {
        return withContext(Dispatchers.IO) {
            pptReaderDb.documentDao?.hGetDocByFolder(id)
        }
    }

    suspend fun insertDocs(model: DocEntity?): Long? {
        return withContext(Dispatchers.IO) {
            pptReaderDb.documentDao?.hInsertDocs(model)
        }
    }

    suspend fun updateDocName(fileName: String, id: Int): Unit =
        withContext(Dispatchers.IO) {
            pptReaderDb.documentDao?.hUpdateDocName(fileName, id)
        }

    /**
     * Runs the same DAO query as stringFavDocList, so both return identical results.
     */
    suspend fun getStringFavDocList(): List<String>? {
        return withContext(Dispatchers.IO) {
            pptReaderDb.documentDao?.hGetFavDocsByTimeStamp()
        }
    }

    suspend fun getStringSpecificList(): List<String>? {
        return withContext(Dispatchers.IO) {
            pptReaderDb.documentDao?.hGetDocPaths()
        }
    }

    /**
     * Deletes by path string, whereas removeDocs deletes by id.
     */
    suspend fun removeDocsPth(documentPath: String): Unit =
        withContext(Dispatchers.IO) {
            pptReaderDb.documentDao?.hDeleteDocs(documentPath)
        }

    suspend fun removeDocs(id: Int): Unit = withContext(Dispatchers.IO) {
        pptReaderDb.documentDao?.hRemoveDocs(id)
    }


    /**
     * Folder operations go through folderDao; a null folderDao makes both rename and removal do
     * nothing.
     */
    suspend fun upDateDirectoryName(name: String, id: Int): Unit =
        withContext(Dispatchers.IO) {
            pptReaderDb.folderDao?.hUpdateDirName(name, id)
        }

    suspend fun removeDirectory(id: Int): Unit = withContext(Dispatchers.IO) {
        pptReaderDb.folderDao?.hRemoveDirectory(id)
    }

    suspend fun getDocFavList(): Collection<DocEntity>? {
        return withContext(Dispatchers.IO) {
            pptReaderDb.documentDao?.hGetAllFavDocs()
        }
    }

    suspend fun getSpecificDocFavList(type: String): Collection<DocEntity>? {
        return withContext(Dispatchers.IO) {
            pptReaderDb.documentDao?.hGetFavDocsByType(type)
        }
    }

    suspend fun stringFavDocList(): List<String>? {
        return withContext(Dispatchers.IO) {
            pptReaderDb.documentDao?.hGetFavDocsByTimeStamp()
        }
    }

    suspend fun getAllDocs(): Collection<DocEntity>? {
        return withContext(Dispatchers.IO) {
            pptReaderDb.documentDao?.hGetAllDocs()
        }
    }

    /**
     * Passes the type string straight to the DAO with no normalisation here.
     */
    suspend fun getSpecificList(type: String): Collection<DocEntity>? {
        return withContext(Dispatchers.IO) {
            pptReaderDb.documentDao?.hGetDocsByFileType(type)
        }
    }

}
