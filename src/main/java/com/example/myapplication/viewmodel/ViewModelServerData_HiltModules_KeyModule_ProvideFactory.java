package com.example.myapplication.viewmodel;

import dagger.internal.Factory;

/**
 * Only one factory is ever created, through InstanceHolder, and it returns the same key-set entry
 * each time.
 */
public final class ViewModelServerData_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ViewModelServerData_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ViewModelServerData_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ViewModelServerData_HiltModules_KeyModule_ProvideFactory INSTANCE = new ViewModelServerData_HiltModules_KeyModule_ProvideFactory();
  }
}
