/*
 * Hands a selected type and position from one screen to another through a SharedFlow, and also
 * stores the position in SharedPrefs. Each hSetData call emits first and saves afterwards, within
 * one viewModelScope coroutine.
 */
package com.calvenex.excelreader.uiexcel.main.fragment.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calvenex.excelreader.excelutils.SharedPrefs
import com.calvenex.excelreader.uiexcel.main.fragment.modelclass.PassingValues
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

@HiltViewModel
class SharedViewModel @Inject constructor(
    private val sharedPreference: SharedPrefs
) : ViewModel() {
    /**
     * No replay or buffer: with no collector the value is dropped. With collectors, emit waits
     * until each has taken it, so setPosition runs only after that.
     */
    private val _passingValue = MutableSharedFlow<PassingValues>()
    var passingValue: SharedFlow<PassingValues> = _passingValue.asSharedFlow()

    fun hSetData(type: String, position: Int) {
        viewModelScope.launch {
            _passingValue.emit(PassingValues(type, position))
            sharedPreference.setPosition(position)
        }
    }
}
