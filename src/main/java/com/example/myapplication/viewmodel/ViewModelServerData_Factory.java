/*
 * Dagger factory that builds a ViewModelServerData from a DatabaseRepository. It holds a Provider
 * rather than the repository itself, so each get() asks the provider for a repository at that
 * moment and passes it to newInstance. create() builds a new factory each time, unlike
 * SharedPref_Factory, which reuses one instance.
 */
package com.example.myapplication.viewmodel;

import com.example.myapplication.repository.DatabaseRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ViewModelServerData_Factory implements Factory<ViewModelServerData> {
  private final Provider<DatabaseRepository> databaseRepositoryProvider;

  public ViewModelServerData_Factory(Provider<DatabaseRepository> databaseRepositoryProvider) {
    this.databaseRepositoryProvider = databaseRepositoryProvider;
  }

  @Override
  public ViewModelServerData get() {
    return newInstance(databaseRepositoryProvider.get());
  }

  public static ViewModelServerData_Factory create(
      Provider<DatabaseRepository> databaseRepositoryProvider) {
    return new ViewModelServerData_Factory(databaseRepositoryProvider);
  }

  public static ViewModelServerData newInstance(DatabaseRepository databaseRepository) {
    return new ViewModelServerData(databaseRepository);
  }
}
