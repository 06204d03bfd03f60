package com.calvenex.excelreader.excelutils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

object ExcelFilePaths {
    /**
     * The file path behind a file:// or content:// URI. A content URI without a readable _data
     * column is copied into the cache folder under its display name, and that copy's path is
     * returned. Null when the content cannot be read.
     */
    fun getFilePath(uri: Uri, context: Context): String? {
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.scheme, ignoreCase = true)) {
            return uri.path
        }
        return queryColumn(context, uri, "_data") ?: copyToCache(context, uri)
    }

    private fun queryColumn(context: Context, uri: Uri, column: String): String? {
        return try {
            context.contentResolver.query(uri, arrayOf(column), null, null, null)?.use { cursor ->
                val index = cursor.getColumnIndex(column)
                if (index >= 0 && cursor.moveToFirst()) cursor.getString(index) else null
            }
        } catch (e: Exception) {
            null
        }
    }

    private fun copyToCache(context: Context, uri: Uri): String? {
        val name = queryColumn(context, uri, OpenableColumns.DISPLAY_NAME)
            ?: uri.lastPathSegment?.substringAfterLast('/')
            ?: return null
        return try {
            val file = File(context.cacheDir, name)
            val input = context.contentResolver.openInputStream(uri) ?: return null
            input.use { inStream -> file.outputStream().use { inStream.copyTo(it) } }
            file.path
        } catch (e: Exception) {
            null
        }
    }
}
