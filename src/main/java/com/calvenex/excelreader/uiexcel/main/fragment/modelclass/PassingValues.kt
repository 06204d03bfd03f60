package com.calvenex.excelreader.uiexcel.main.fragment.modelclass

/**
 * A category chosen on the grid: its document type and its drawer position.
 */
data class PassingValues(val type: String?, val position: Int?)
