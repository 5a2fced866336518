/*
 * Dagger factory for ObjectBoxHelper: create() returns one shared factory, and both get() and
 * newInstance() build a new helper with its no-argument constructor on every call.
 */
package com.example.myapplication.objectbox;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ObjectBoxHelper_Factory implements Factory<ObjectBoxHelper> {
  @Override
  public ObjectBoxHelper get() {
    return newInstance();
  }

  public static ObjectBoxHelper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ObjectBoxHelper newInstance() {
    return new ObjectBoxHelper();
  }

  // The holder class builds the shared factory only when create() first reads it.
  private static final class InstanceHolder {
    private static final ObjectBoxHelper_Factory INSTANCE = new ObjectBoxHelper_Factory();
  }
}
