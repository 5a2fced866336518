/*
 * Produces SettingAdapter objects for Dagger through its Factory interface. create returns one
 * shared, stateless factory, and get builds a new adapter every time.
 */
package com.example.myapplication.ui.adapter;

import dagger.internal.Factory;

public final class SettingAdapter_Factory implements Factory<SettingAdapter> {
  @Override
  public SettingAdapter get() {
    return newInstance();
  }

  public static SettingAdapter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SettingAdapter newInstance() {
    return new SettingAdapter();
  }

  /**
   * The holder class defers building the factory until create first uses it.
   */
  private static final class InstanceHolder {
    private static final SettingAdapter_Factory INSTANCE = new SettingAdapter_Factory();
  }
}
