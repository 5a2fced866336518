/*
 * Supplies FavoriteAdapter objects through Dagger's Factory interface. create always returns one
 * shared factory, and get builds a new adapter on each call.
 */
package com.example.myapplication.ui.adapter;

import dagger.internal.Factory;

public final class FavoriteAdapter_Factory implements Factory<FavoriteAdapter> {
  @Override
  public FavoriteAdapter get() {
    return newInstance();
  }

  public static FavoriteAdapter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FavoriteAdapter newInstance() {
    return new FavoriteAdapter();
  }

  /**
   * The nested holder class builds the shared factory only when create first reads INSTANCE, and
   * JVM class initialization ensures this happens once.
   */
  private static final class InstanceHolder {
    private static final FavoriteAdapter_Factory INSTANCE = new FavoriteAdapter_Factory();
  }
}
