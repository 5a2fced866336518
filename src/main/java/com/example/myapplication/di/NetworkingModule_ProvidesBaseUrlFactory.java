/*
 * Supplies the base URL string from NetworkingModule's providesBaseUrl through one shared factory
 * instance; a null URL causes a NullPointerException.
 */
package com.example.myapplication.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkingModule_ProvidesBaseUrlFactory implements Factory<String> {
  @Override
  public String get() {
    return providesBaseUrl();
  }

  public static NetworkingModule_ProvidesBaseUrlFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String providesBaseUrl() {
    return Preconditions.checkNotNullFromProvides(NetworkingModule.INSTANCE.providesBaseUrl());
  }

  /**
   * Created once, on first use of create, relying on class initialization for thread safety.
   */
  private static final class InstanceHolder {
    private static final NetworkingModule_ProvidesBaseUrlFactory INSTANCE = new NetworkingModule_ProvidesBaseUrlFactory();
  }
}
