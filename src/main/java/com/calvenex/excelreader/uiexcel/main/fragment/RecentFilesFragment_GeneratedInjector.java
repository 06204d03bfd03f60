package com.calvenex.excelreader.uiexcel.main.fragment;

/**
 * Implemented by the Hilt component to fill this fragment's injected fields.
 */
public interface RecentFilesFragment_GeneratedInjector {
  void injectRecentFilesFragment(RecentFilesFragment recentFilesFragment);
}
