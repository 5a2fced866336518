/*
 * Hands out ItemManageAdapter objects through Dagger's Factory interface. Because the adapter
 * takes no constructor arguments, one shared factory object is enough.
 */
package com.example.myapplication.ui.adapter;

import dagger.internal.Factory;

public final class ItemManageAdapter_Factory implements Factory<ItemManageAdapter> {
  @Override
  public ItemManageAdapter get() {
    return newInstance();
  }

  public static ItemManageAdapter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ItemManageAdapter newInstance() {
    // Each call makes a new adapter, so repeated get calls never return the same instance.
    return new ItemManageAdapter();
  }

  private static final class InstanceHolder {
    private static final ItemManageAdapter_Factory INSTANCE = new ItemManageAdapter_Factory();
  }
}
