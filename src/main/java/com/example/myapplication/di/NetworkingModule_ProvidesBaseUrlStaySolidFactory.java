/*
 * Supplies the second base URL string, from NetworkingModule's providesBaseUrlStaySolid, through
 * the one shared factory instance that every create call returns; a null value is rejected with a
 * NullPointerException.
 */
package com.example.myapplication.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkingModule_ProvidesBaseUrlStaySolidFactory implements Factory<String> {
  @Override
  public String get() {
    // Calls the module on every get, so nothing is stored here.
    return providesBaseUrlStaySolid();
  }

  public static NetworkingModule_ProvidesBaseUrlStaySolidFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String providesBaseUrlStaySolid() {
    return Preconditions.checkNotNullFromProvides(NetworkingModule.INSTANCE.providesBaseUrlStaySolid());
  }

  private static final class InstanceHolder {
    private static final NetworkingModule_ProvidesBaseUrlStaySolidFactory INSTANCE = new NetworkingModule_ProvidesBaseUrlStaySolidFactory();
  }
}
