package com.calvenex.excelreader.uiexcel.main.fragment.repository

import com.calvenex.excelreader.exceldbutils.entity.DocEntity
import java.io.File

/**
 * Each sort returns a new list and leaves the given one as it was. Date and size are read from the
 * file itself (last modified, length in bytes); a missing file counts as 0.
 */
class Sorting {
    fun sortDateAscending(list: List<DocEntity>): MutableList<DocEntity> =
        list.sortedBy { file(it).lastModified() }.toMutableList()

    fun sortDateDescending(list: List<DocEntity>): MutableList<DocEntity> =
        list.sortedByDescending { file(it).lastModified() }.toMutableList()

    fun sortNameAscending(list: List<DocEntity>): MutableList<DocEntity> =
        list.sortedWith(compareBy<DocEntity, String>(String.CASE_INSENSITIVE_ORDER) { it.documentName ?: "" }).toMutableList()

    fun sortNameDescending(list: List<DocEntity>): MutableList<DocEntity> =
        list.sortedWith(compareByDescending<DocEntity, String>(String.CASE_INSENSITIVE_ORDER) { it.documentName ?: "" }).toMutableList()

    fun sortSizeAscending(list: List<DocEntity>): MutableList<DocEntity> =
        list.sortedBy { file(it).length() }.toMutableList()

    fun sortSizeDescending(list: List<DocEntity>): MutableList<DocEntity> =
        list.sortedByDescending { file(it).length() }.toMutableList()

    private fun file(doc: DocEntity) = File(doc.documentPath ?: "")
}
