/*
 * Wraps one private preferences file holding first-run, premium, position and package settings.
 * The constructor opens the file and a single editor that every setter reuses, and each setter
 * writes through commit, which saves synchronously before returning. If the context is null,
 * setters silently do nothing while getters throw, because the lateinit preferences field is never
 * assigned.
 */
package com.calvenex.excelreader.excelutils

import android.content.Context
import android.content.SharedPreferences

class SharedPrefs(context: Context?) {
    private var editor: SharedPreferences.Editor? = null
    private lateinit var sharedPreferences: SharedPreferences

    init {
        if (context != null) {
            sharedPreferences = context.getSharedPreferences("connectPrefs", Context.MODE_PRIVATE)
            editor = sharedPreferences.edit()
            editor?.apply()
        }
    }

    fun getPosition(): Int {
        // Returns 5 when no position has been saved yet.
        return sharedPreferences.getInt("selectedPosition", 5)
    }

    fun setPosition(position: Int) {
        editor?.putInt("selectedPosition", position)
        editor?.commit()
    }

    fun setBoolean(key: String?, bln: Boolean) {
        editor?.putBoolean(key, bln)
        editor?.commit()
    }

    fun getBoolean(key: String?): Boolean {
        // A missing key reads as true here; getBooleanFalse reads the same way but defaults to
        // false.
        return sharedPreferences.getBoolean(key, true)
    }

    fun getBooleanFalse(key: String?): Boolean {
        return sharedPreferences.getBoolean(key, false)
    }

    fun isFirstTime() = sharedPreferences.getBoolean("firstTime", true)

    fun setFirstTime(check: Boolean) {
        editor?.putBoolean("firstTime", check)
        editor?.commit()
    }

    fun setPremium(isPremium: Boolean) {
        editor?.putBoolean("premium", isPremium)
        editor?.commit()
    }

    /**
     * Defaults to false; this key can be written through setBoolean.
     */
    fun isPremiumShow() = sharedPreferences.getBoolean("premiumshow", false)
    fun isPremium() = sharedPreferences.getBoolean("premium", false)
    fun getPackage() = sharedPreferences.getString("selectedPackage", "")
    fun setPackage(open_count: String?) {
        editor?.putString("selectedPackage", open_count)
        editor?.commit()
    }

}
