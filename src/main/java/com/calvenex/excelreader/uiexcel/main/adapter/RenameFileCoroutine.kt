package com.calvenex.excelreader.uiexcel.main.adapter

import android.widget.EditText
import android.widget.Toast

import com.calvenex.excelreader.exceldbutils.DbHelper
import com.calvenex.excelreader.exceldbutils.entity.DocEntity
import com.calvenex.excelreader.excelutils.ExcelUtils

import java.io.File

/**
 * Renames a document on disk and in the database, unless the typed name matches a stored record;
 * in that case it warns and reopens the rename dialog. On success it patches the adapter's
 * filtered entry, passes it to the adapter callback and redraws. A failed disk rename only shows a
 * toast.
 */
internal class RenameFileCoroutine(
    private val etFileName: EditText,
    private val adapter: ExcelAdapter,
    private val position: Int,
    private val model: DocEntity,
    private val fileName: String,
    private val fileTitle: String,

) {
    suspend operator fun invoke() {

        // The duplicate check uses the raw typed text, which may differ from fileName.
        val list = DbHelper.getCroppedImagesByName(etFileName.text.toString())

        if (list != null && list.isNotEmpty()) {
            Toast.makeText(adapter.context, "File already exist with the same name", Toast.LENGTH_SHORT).show()
            adapter.renameDialog(position)
        } else {
            // The folder is the path up to its last slash, so /a/b/x.pdf gives /a/b.
            val folder = model.documentPath?.substring(0, model.documentPath!!.lastIndexOf("/"))
            val from = File("$folder/", model.documentName)
            val to = File("$folder/", fileName)
            if (from.renameTo(to)) {
                DbHelper.updateDocName(fileName, model.id)
                adapter.filterList!![position].documentName = fileName
                adapter.filterList!![position].fileTitle = fileTitle
                adapter.filterList!![position].documentPath = "$folder/$fileName"
                adapter.docAdapterCallBack?.onClick(adapter.filterList?.get(position))
                adapter.notifyDataSetChanged()
                ExcelUtils.showToast(adapter.context, "File Renamed")
            } else {
                ExcelUtils.showToast(adapter.context, "File failed to rename")
            }
        }

    }

}
