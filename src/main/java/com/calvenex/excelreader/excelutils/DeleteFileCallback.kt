package com.calvenex.excelreader.excelutils

/**
 * Told after a folder was deleted, so the list can show its empty state.
 */
interface DeleteFileCallback {
    fun folderDeleted()
}
