package com.calvenex.excelreader.uiexcel.main.fragment.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SharedViewModel_HiltModules {
  private SharedViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must match the StringKey in BindsModule exactly, since the key set and the ViewModel map
      // are joined by this string.
      return "com.calvenex.excelreader.uiexcel.main.fragment.viewmodel.SharedViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.calvenex.excelreader.uiexcel.main.fragment.viewmodel.SharedViewModel")
    public abstract ViewModel binds(SharedViewModel vm);
  }
}
