package com.calvenex.excelreader.uiexcel.main.model

/**
 * One tile of the category grid. isAd marks a tile that shows the ad label.
 */
class AppMenuModel(val id: String, val title: String, val icon: Int, val isAd: Boolean)
