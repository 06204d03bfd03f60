package com.calvenex.excelreader.uiexcel.main.fragment.modelclass

/**
 * A document found on storage. fileExtension is lower case without the dot; fileSize is in
 * sizeUnit ("Kb" or "MB").
 */
data class CustomFile(
    val fileName: String?,
    val filePath: String?,
    val fileExtension: String?,
    val fileId: Long?,
    val fileSize: Long,
    val sizeUnit: String?,
    val dateCreated: String?
)
