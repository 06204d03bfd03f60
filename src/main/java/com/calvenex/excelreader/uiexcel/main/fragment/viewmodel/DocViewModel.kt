/*
 * Loads the documents of a requested type from storage, turns each one into a DocEntity, sorts the
 * result through Sorting and publishes it on files. The last requested type is kept so that
 * onRefresh can repeat the same load. entityList holds the last sorted list. The positions passed
 * to deleteFromDB and shareMultipleDocs index into it, so they must come from that same list.
 */
package com.calvenex.excelreader.uiexcel.main.fragment.viewmodel

import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calvenex.excelreader.exceldbutils.DbHelper
import com.calvenex.excelreader.exceldbutils.entity.DocEntity
import com.calvenex.excelreader.excelutils.ExcelApplication
import com.calvenex.excelreader.uiexcel.main.fragment.modelclass.CustomFile
import com.calvenex.excelreader.uiexcel.main.fragment.repository.DocFetcher
import com.calvenex.excelreader.uiexcel.main.fragment.repository.Sorting
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class DocViewModel @Inject constructor(
    private val application: ExcelApplication, private var sorting: Sorting
) : ViewModel() {
    /**
     * Last type given to sendFileRequest. It stays null until the first request, and until then
     * onRefresh does nothing.
     */
    private var type: String? = null
    /**
     * Written from IO coroutines and read by position from deleteFromDB and shareMultipleDocs.
     */
    private var entityList: List<DocEntity> = ArrayList()
    /**
     * files replays the last list, because ExcelFragment starts collecting only after the request
     * is sent. shareIntent has no replay or buffer: an emit with no active collector is dropped.
     */
    private val _files = MutableSharedFlow<List<DocEntity>>(replay = 1)
    var files = _files.asSharedFlow()
    private val _shareIntent = MutableSharedFlow<Intent>()
    var shareIntent = _shareIntent.asSharedFlow()

    fun sendFileRequest(type: String) {
        viewModelScope.launch(Dispatchers.IO) {
            this@DocViewModel.type = type
            hLoadingProcess(type)
        }
    }

    fun onRefresh() {
        viewModelScope.launch(Dispatchers.IO) {
            type?.let { hLoadingProcess(it) }
        }
    }

    private suspend fun hLoadingProcess(type: String) {
        Timber.d("SendFileRequest $type")
        hFetchDocs(type)
    }

    /**
     * Runs a storage query, so it must stay off the main thread. Both callers launch it on
     * Dispatchers.IO.
     */
    private suspend fun hFetchDocs(type: String) {
        Timber.d("ViewModel Called")
        val filesFromStorage = DocFetcher.getFilesFromStorage(application, type)
        Timber.d("filesFromStorage ${filesFromStorage.size}")
        val docEntity = ArrayList<DocEntity>()

        if (filesFromStorage.isNotEmpty()) {

            for (file in filesFromStorage) {
                docEntity.add(hConvertToDocEntity(file))
            }
            entityList = sorting.sortDateAscending(docEntity)
        }
        _files.emit(entityList)
    }

    private fun hConvertToDocEntity(customFile: CustomFile): DocEntity = DocEntity().apply {
        // Falls back to the last path segment, so a filePath of /storage/Docs/report.xlsx gives
        // report.xlsx. If filePath is also null, getFileName throws IllegalStateException.
        documentName = customFile.fileName ?: getFileName(customFile.filePath)
        filetype = customFile.fileExtension
        // A file without an id throws IllegalStateException here, which ends the whole hFetchDocs
        // run before anything is emitted.
        fileId = checkNotNull(customFile.fileId)
        documentPath = customFile.filePath
        fileSize = customFile.fileSize
        sizeUnit = customFile.sizeUnit
        dateCreated = customFile.dateCreated
    }

    private fun getFileName(filePath: String?): String {
        val file = File(checkNotNull(filePath))
        return file.name
    }

    suspend fun deleteFromDB(position: Int, documentList: List<DocEntity>) {
        // position indexes entityList, not documentList. An out-of-range position throws
        // IndexOutOfBoundsException.
        val removedEntity = entityList[position]
        val favList = DbHelper.getStringFavDocList()
        val docList = DbHelper.getStringSpecificList()

        Timber.d("${docList?.size}size is ")

        for (i in documentList.indices) {
            // The path is removed only when both stored lists were read and the path is in either
            // of them. A favourite entity also has its favourite flag cleared by id, which must be
            // non-null.
            if (docList != null && favList != null && (docList.contains(removedEntity.documentPath) || favList.contains(
                    removedEntity.documentPath
                ))
            ) {
                DbHelper.removeDocsPth(removedEntity.documentPath)

                if (removedEntity.isFavourite == true) {
                    DbHelper.updateFavouriteDoc(false, removedEntity.id!!)
                }
                Timber.d("path us" + documentList[i].documentPath)
            }
        }
    }

    suspend fun shareMultipleDocs(selectedItemPositions: List<Int>) {
        val uris = ArrayList<Uri?>()
        // Walks the positions from last to first, so the URIs come out in reverse order. For
        // example, [0, 3] adds entityList[3] first and then entityList[0].
        var index = selectedItemPositions.size - 1
        while (index >= 0) {
            Timber.d("${selectedItemPositions.size}size of the selected items")
            val documentPath = entityList[selectedItemPositions[index]].documentPath
            // Entries without a path are skipped rather than failing the whole share.
            if (documentPath != null) {
                // The authority is the package name plus .provider and must match the app's
                // declared FileProvider. getUriForFile throws IllegalArgumentException for a file
                // outside its configured paths.
                val uri: Uri = FileProvider.getUriForFile(
                    application, application.packageName + ".provider", File(documentPath)
                )
                uris.add(uri)
            }
            --index
        }

        val multipleFiles = Intent(Intent.ACTION_SEND_MULTIPLE)
        // A wildcard MIME type is used because the selected files may differ in type.
        multipleFiles.type = "*/*"
        multipleFiles.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        _shareIntent.emit(multipleFiles)
    }

    fun updateMediaStore(docModel: DocEntity) {

        // Not launched in a coroutine, so it runs on the caller's thread.
        DocFetcher.updateMediaStore(docModel,application)
    }

}
