/*
 * Builds DatabaseRepository objects for Dagger. The Provider of ObjectBoxHelper is kept from
 * construction, and each get() asks it for a helper and passes that helper to newInstance, which
 * calls the repository constructor.
 */
package com.example.myapplication.repository;

import com.example.myapplication.objectbox.ObjectBoxHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DatabaseRepository_Factory implements Factory<DatabaseRepository> {
  private final Provider<ObjectBoxHelper> objectBoxHelperProvider;

  public DatabaseRepository_Factory(Provider<ObjectBoxHelper> objectBoxHelperProvider) {
    this.objectBoxHelperProvider = objectBoxHelperProvider;
  }

  @Override
  public DatabaseRepository get() {
    // A new repository is built on every call, and the provider is queried again each time.
    return newInstance(objectBoxHelperProvider.get());
  }

  public static DatabaseRepository_Factory create(
      Provider<ObjectBoxHelper> objectBoxHelperProvider) {
    return new DatabaseRepository_Factory(objectBoxHelperProvider);
  }

  public static DatabaseRepository newInstance(ObjectBoxHelper objectBoxHelper) {
    return new DatabaseRepository(objectBoxHelper);
  }
}
