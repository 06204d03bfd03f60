package com.calvenex.excelreader.uiexcel.main.adapter

import com.calvenex.excelreader.exceldbutils.DbHelper
import com.calvenex.excelreader.exceldbutils.entity.DocEntity
import com.calvenex.excelreader.excelutils.ExcelApplication
import com.calvenex.excelreader.excelutils.ExcelUtils

/**
 * Clears a document's favourite flag in the database and on the held entity, then shows a toast,
 * redraws the adapter and shows an ad.
 */
internal class RemoveFavouriteCoroutine(private val model: DocEntity, private val adapter: ExcelAdapter) {

    suspend operator fun invoke() {
        DbHelper.updateFavouriteDoc(false, model.id)
        // Mirrors the database change on the entity so the following redraw reflects it.
        model.favourite = false
        ExcelUtils.showToast(adapter.context, "Removed from favourites")
        adapter.notifyDataSetChanged()
        ExcelApplication.showOnlyFbAd()
    }
}
