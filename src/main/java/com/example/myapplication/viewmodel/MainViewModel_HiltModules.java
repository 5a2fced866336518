package com.example.myapplication.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MainViewModel_HiltModules {
  private MainViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts MainViewModel into the ViewModel map under its fully qualified name. The key must equal
     * the string in KeyModule.
     */
    @Binds
    @IntoMap
    @StringKey("com.example.myapplication.viewmodel.MainViewModel")
    public abstract ViewModel binds(MainViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the same name to the key set, so the view model bound above can be found by it.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.example.myapplication.viewmodel.MainViewModel";
    }
  }
}
