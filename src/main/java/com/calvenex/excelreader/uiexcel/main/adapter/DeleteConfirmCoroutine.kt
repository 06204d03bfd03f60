/*
 * Invoking this suspends while the adapter deletes the document at the stored position.
 */
package com.calvenex.excelreader.uiexcel.main.adapter

internal class DeleteConfirmCoroutine(
    private val adapter: ExcelAdapter,
    private val position: Int
) {
    suspend operator fun invoke() {
        adapter.deleteDocument(position)
    }

}
