/*
 * Builds DocViewModel objects for Dagger. The constructor or create() stores two providers. Each
 * get() asks both providers for a value and hands the values to newInstance(), which calls the
 * DocViewModel constructor directly.
 */
package com.calvenex.excelreader.uiexcel.main.fragment.viewmodel;

import com.calvenex.excelreader.excelutils.ExcelApplication;
import com.calvenex.excelreader.uiexcel.main.fragment.repository.Sorting;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DocViewModel_Factory implements Factory<DocViewModel> {
  private final Provider<ExcelApplication> applicationProvider;

  private final Provider<Sorting> sortingProvider;

  public DocViewModel_Factory(Provider<ExcelApplication> applicationProvider,
      Provider<Sorting> sortingProvider) {
    this.applicationProvider = applicationProvider;
    this.sortingProvider = sortingProvider;
  }

  @Override
  public DocViewModel get() {
    // The application provider is queried before the sorting provider, and a new DocViewModel is
    // built on every call rather than cached here.
    return newInstance(applicationProvider.get(), sortingProvider.get());
  }

  public static DocViewModel_Factory create(Provider<ExcelApplication> applicationProvider,
      Provider<Sorting> sortingProvider) {
    return new DocViewModel_Factory(applicationProvider, sortingProvider);
  }

  public static DocViewModel newInstance(ExcelApplication application, Sorting sorting) {
    return new DocViewModel(application, sorting);
  }
}
