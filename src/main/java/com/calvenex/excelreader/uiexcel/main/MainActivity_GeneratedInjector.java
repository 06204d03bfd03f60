package com.calvenex.excelreader.uiexcel.main;

/**
 * Takes the MainActivity whose dependencies are injected.
 */
public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
