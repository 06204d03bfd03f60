/*
 * Builds SharedViewModel objects for Dagger by keeping one SharedPrefs provider. On each get(), it
 * passes the provider's current value to newInstance(), which calls the constructor.
 */
package com.calvenex.excelreader.uiexcel.main.fragment.viewmodel;

import com.calvenex.excelreader.excelutils.SharedPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharedViewModel_Factory implements Factory<SharedViewModel> {
  private final Provider<SharedPrefs> sharedPreferenceProvider;

  public SharedViewModel_Factory(Provider<SharedPrefs> sharedPreferenceProvider) {
    this.sharedPreferenceProvider = sharedPreferenceProvider;
  }

  @Override
  public SharedViewModel get() {
    // Nothing is cached here, so every call yields a new SharedViewModel.
    return newInstance(sharedPreferenceProvider.get());
  }

  public static SharedViewModel_Factory create(Provider<SharedPrefs> sharedPreferenceProvider) {
    return new SharedViewModel_Factory(sharedPreferenceProvider);
  }

  public static SharedViewModel newInstance(SharedPrefs sharedPreference) {
    return new SharedViewModel(sharedPreference);
  }
}
