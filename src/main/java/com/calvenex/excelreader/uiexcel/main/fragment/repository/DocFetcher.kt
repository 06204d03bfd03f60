package com.calvenex.excelreader.uiexcel.main.fragment.repository

import android.content.Context
import android.media.MediaScannerConnection
import android.os.Environment
import com.calvenex.excelreader.exceldbutils.entity.DocEntity
import com.calvenex.excelreader.uiexcel.main.fragment.modelclass.CustomFile
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

object DocFetcher {
    /**
     * The extensions each list type shows; "all" shows every one of them.
     */
    private val extensions = mapOf(
        "xlsx" to listOf("xls", "xlsx"),
        "doc" to listOf("doc", "docx"),
        "pptx" to listOf("ppt", "pptx"),
        "pdf" to listOf("pdf"),
        "txt" to listOf("txt"),
        "zip" to listOf("zip"),
        "rar" to listOf("rar")
    )

    /**
     * Walks external storage, with every folder below it, for the files of type. An unknown type
     * finds nothing. Extensions match in any case.
     */
    fun getFilesFromStorage(context: Context, type: String): List<CustomFile> {
        val wanted = if (type == "all") extensions.values.flatten() else extensions[type].orEmpty()
        val files = ArrayList<CustomFile>()
        Environment.getExternalStorageDirectory().walkTopDown()
            .filter { it.isFile && it.extension.lowercase() in wanted }
            .forEach { files.add(toCustomFile(it, files.size.toLong())) }
        return files
    }

    /**
     * Sizes below 1024 Kb stay in Kb, larger ones are given in MB. The date is the last-modified
     * time, in the format the PDF viewer shows.
     */
    private fun toCustomFile(file: File, id: Long): CustomFile {
        val sizeKb = file.length() / 1024
        val sdf = SimpleDateFormat("h:mm a dd MMMM yyyy")
        sdf.timeZone = TimeZone.getDefault()
        return CustomFile(
            fileName = file.name,
            filePath = file.path,
            fileExtension = file.extension.lowercase(),
            fileId = id,
            fileSize = if (sizeKb < 1024) sizeKb else sizeKb / 1024,
            sizeUnit = if (sizeKb < 1024) "Kb" else "MB",
            dateCreated = sdf.format(Date(file.lastModified()))
        )
    }

    /**
     * Asks the media scanner to scan the document's path again, e.g. after a rename.
     */
    fun updateMediaStore(doc: DocEntity, context: Context) {
        MediaScannerConnection.scanFile(context, arrayOf(doc.documentPath), null, null)
    }
}
