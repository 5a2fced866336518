/*
 * Registers ViewModelServerData in Hilt's view-model map with the same two-module pattern.
 * BindsModule binds the injected instance as a ViewModel under its class key. KeyModule puts that
 * class key into the key set by returning true. Both modules hold only static or abstract members
 * and have private constructors.
 */
package com.example.myapplication.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ViewModelServerData_HiltModules {
  private ViewModelServerData_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ViewModelServerData.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ViewModelServerData vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ViewModelServerData.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
