/*
 * Fills three fields of a FavoriteLocationFragment: objectBoxHelper, which it inherits from
 * BaseFragment, a FavoriteAdapter stored as userAdapter, and a DatabaseRepository. injectMembers
 * takes one value from each provider per call and assigns them in that order, and it fills the
 * base field through BaseFragment_MembersInjector's static helper.
 */
package com.example.myapplication.ui.fragment;

import com.example.myapplication.objectbox.ObjectBoxHelper;
import com.example.myapplication.repository.DatabaseRepository;
import com.example.myapplication.ui.adapter.FavoriteAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavoriteLocationFragment_MembersInjector implements MembersInjector<FavoriteLocationFragment> {
  private final Provider<ObjectBoxHelper> objectBoxHelperProvider;

  /**
   * Supplies the FavoriteAdapter that is written to the fragment's userAdapter field.
   */
  private final Provider<FavoriteAdapter> userAdapterProvider;

  private final Provider<DatabaseRepository> databaseRepositoryProvider;

  public FavoriteLocationFragment_MembersInjector(
      Provider<ObjectBoxHelper> objectBoxHelperProvider,
      Provider<FavoriteAdapter> userAdapterProvider,
      Provider<DatabaseRepository> databaseRepositoryProvider) {
    this.objectBoxHelperProvider = objectBoxHelperProvider;
    this.userAdapterProvider = userAdapterProvider;
    this.databaseRepositoryProvider = databaseRepositoryProvider;
  }

  public static MembersInjector<FavoriteLocationFragment> create(
      Provider<ObjectBoxHelper> objectBoxHelperProvider,
      Provider<FavoriteAdapter> userAdapterProvider,
      Provider<DatabaseRepository> databaseRepositoryProvider) {
    return new FavoriteLocationFragment_MembersInjector(objectBoxHelperProvider, userAdapterProvider, databaseRepositoryProvider);
  }

  @Override
  public void injectMembers(FavoriteLocationFragment instance) {
    // Each provider's get runs once per injection, so an unscoped provider gives every injected
    // fragment its own adapter and repository objects.
    BaseFragment_MembersInjector.injectObjectBoxHelper(instance, objectBoxHelperProvider.get());
    injectUserAdapter(instance, userAdapterProvider.get());
    injectDatabaseRepository(instance, databaseRepositoryProvider.get());
  }

  public static void injectUserAdapter(FavoriteLocationFragment instance,
      FavoriteAdapter userAdapter) {
    instance.userAdapter = userAdapter;
  }

  /**
   * Like injectUserAdapter, this static helper sets one field on its own and needs that field to
   * be non-private and reachable from this package.
   */
  public static void injectDatabaseRepository(FavoriteLocationFragment instance,
      DatabaseRepository databaseRepository) {
    instance.databaseRepository = databaseRepository;
  }
}
