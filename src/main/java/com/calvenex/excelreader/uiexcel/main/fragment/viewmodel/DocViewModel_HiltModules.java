package com.calvenex.excelreader.uiexcel.main.fragment.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DocViewModel_HiltModules {
  private DocViewModel_HiltModules() {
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
      return "com.calvenex.excelreader.uiexcel.main.fragment.viewmodel.DocViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.calvenex.excelreader.uiexcel.main.fragment.viewmodel.DocViewModel")
    public abstract ViewModel binds(DocViewModel vm);
  }
}
