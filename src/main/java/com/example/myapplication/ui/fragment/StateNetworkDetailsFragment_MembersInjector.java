/*
 * Fills a StateNetworkDetailsFragment's objectBoxHelper field, which it inherits from
 * BaseFragment, and its userAdapter field, which holds a StateServerAdapter. injectMembers takes a
 * value from each provider and assigns the base field before the subclass field.
 */
package com.example.myapplication.ui.fragment;

import com.example.myapplication.objectbox.ObjectBoxHelper;
import com.example.myapplication.ui.adapter.StateServerAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StateNetworkDetailsFragment_MembersInjector implements MembersInjector<StateNetworkDetailsFragment> {
  private final Provider<ObjectBoxHelper> objectBoxHelperProvider;

  /**
   * Supplies the StateServerAdapter that is written to the fragment's userAdapter field.
   */
  private final Provider<StateServerAdapter> userAdapterProvider;

  public StateNetworkDetailsFragment_MembersInjector(
      Provider<ObjectBoxHelper> objectBoxHelperProvider,
      Provider<StateServerAdapter> userAdapterProvider) {
    this.objectBoxHelperProvider = objectBoxHelperProvider;
    this.userAdapterProvider = userAdapterProvider;
  }

  public static MembersInjector<StateNetworkDetailsFragment> create(
      Provider<ObjectBoxHelper> objectBoxHelperProvider,
      Provider<StateServerAdapter> userAdapterProvider) {
    return new StateNetworkDetailsFragment_MembersInjector(objectBoxHelperProvider, userAdapterProvider);
  }

  @Override
  public void injectMembers(StateNetworkDetailsFragment instance) {
    // Each provider is queried once per injection, so an unscoped provider gives each fragment a
    // separate adapter.
    BaseFragment_MembersInjector.injectObjectBoxHelper(instance, objectBoxHelperProvider.get());
    injectUserAdapter(instance, userAdapterProvider.get());
  }

  public static void injectUserAdapter(StateNetworkDetailsFragment instance,
      StateServerAdapter userAdapter) {
    // The field is assigned directly, so userAdapter must stay non-private and reachable from this
    // package.
    instance.userAdapter = userAdapter;
  }
}
