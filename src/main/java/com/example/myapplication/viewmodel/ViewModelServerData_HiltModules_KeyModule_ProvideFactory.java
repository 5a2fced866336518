package com.example.myapplication.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Only one factory is ever created, through InstanceHolder, and it returns the same key string
 * each time.
 */
public final class ViewModelServerData_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ViewModelServerData_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws NullPointerException if KeyModule.provide() ever returns null.
    return Preconditions.checkNotNullFromProvides(ViewModelServerData_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ViewModelServerData_HiltModules_KeyModule_ProvideFactory INSTANCE = new ViewModelServerData_HiltModules_KeyModule_ProvideFactory();
  }
}
