/*
 * Gives Dagger a Factory for StateServerAdapter. The factory holds no state, so create returns a
 * single shared factory object.
 */
package com.example.myapplication.ui.adapter;

import dagger.internal.Factory;

public final class StateServerAdapter_Factory implements Factory<StateServerAdapter> {
  @Override
  public StateServerAdapter get() {
    return newInstance();
  }

  public static StateServerAdapter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StateServerAdapter newInstance() {
    // Each call builds a new adapter, so every get produces a separate instance.
    return new StateServerAdapter();
  }

  private static final class InstanceHolder {
    private static final StateServerAdapter_Factory INSTANCE = new StateServerAdapter_Factory();
  }
}
