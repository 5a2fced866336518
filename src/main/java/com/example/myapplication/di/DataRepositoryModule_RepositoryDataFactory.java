/*
 * Supplies a DatabaseRepository by passing the ObjectBoxHelper from its provider to the
 * repositoryData method of the DataRepositoryModule singleton. get resolves the helper on every
 * call, and the static repositoryData fails with a NullPointerException if the module returns
 * null.
 */
package com.example.myapplication.di;

import com.example.myapplication.objectbox.ObjectBoxHelper;
import com.example.myapplication.repository.DatabaseRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataRepositoryModule_RepositoryDataFactory implements Factory<DatabaseRepository> {
  private final Provider<ObjectBoxHelper> objectBoxHelperProvider;

  public DataRepositoryModule_RepositoryDataFactory(
      Provider<ObjectBoxHelper> objectBoxHelperProvider) {
    this.objectBoxHelperProvider = objectBoxHelperProvider;
  }

  @Override
  public DatabaseRepository get() {
    // The helper is resolved at get time rather than at construction, so building the factory does
    // not build the helper.
    return repositoryData(objectBoxHelperProvider.get());
  }

  public static DataRepositoryModule_RepositoryDataFactory create(
      Provider<ObjectBoxHelper> objectBoxHelperProvider) {
    return new DataRepositoryModule_RepositoryDataFactory(objectBoxHelperProvider);
  }

  public static DatabaseRepository repositoryData(ObjectBoxHelper objectBoxHelper) {
    return Preconditions.checkNotNullFromProvides(DataRepositoryModule.INSTANCE.repositoryData(objectBoxHelper));
  }
}
