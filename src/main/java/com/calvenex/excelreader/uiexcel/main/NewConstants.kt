/*
 * Groups lowercase string constants matching file extensions, plus an "all" value, under one
 * object.
 */
package com.calvenex.excelreader.uiexcel.main

object NewConstants {
    const val ALL = "all"
    const val DOC = "doc"
    const val XLSX = "xlsx"
    const val PPTX = "pptx"
    const val ZIP = "zip"
    const val RAR = "rar"
    const val PDF = "pdf"
    const val TXT = "txt"
}
