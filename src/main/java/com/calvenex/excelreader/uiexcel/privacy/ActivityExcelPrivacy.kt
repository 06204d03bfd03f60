package com.calvenex.excelreader.uiexcel.privacy

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.calvenex.excelreader.R

/**
 * The privacy policy screen opened from the drawer: the policy text under a toolbar whose back
 * arrow closes the screen.
 */
class ActivityExcelPrivacy : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_excel_privacy)
        val toolbar = findViewById<Toolbar>(R.id.toolbar_privacy)
        toolbar.setNavigationOnClickListener { finish() }
    }
}
