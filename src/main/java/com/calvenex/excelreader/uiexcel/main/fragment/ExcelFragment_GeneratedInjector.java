package com.calvenex.excelreader.uiexcel.main.fragment;

/**
 * Implemented by the Hilt component to fill this fragment's injected fields.
 */
public interface ExcelFragment_GeneratedInjector {
  void injectExcelFragment(ExcelFragment excelFragment);
}
