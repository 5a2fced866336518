/*
 * Fills a BaseFragment's objectBoxHelper field with a value taken from the stored provider when
 * injectMembers runs. The static injectObjectBoxHelper is also called first by the
 * FavoriteLocation, Setting, StateNetworkDetails and VpnConnect fragment injectors, so the rule
 * for this base field lives in one place.
 */
package com.example.myapplication.ui.fragment;

import com.example.myapplication.objectbox.ObjectBoxHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<ObjectBoxHelper> objectBoxHelperProvider;

  public BaseFragment_MembersInjector(Provider<ObjectBoxHelper> objectBoxHelperProvider) {
    this.objectBoxHelperProvider = objectBoxHelperProvider;
  }

  public static MembersInjector<BaseFragment> create(
      Provider<ObjectBoxHelper> objectBoxHelperProvider) {
    return new BaseFragment_MembersInjector(objectBoxHelperProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    injectObjectBoxHelper(instance, objectBoxHelperProvider.get());
  }

  public static void injectObjectBoxHelper(BaseFragment instance,
      ObjectBoxHelper objectBoxHelper) {
    // The field is assigned directly, so objectBoxHelper must stay non-private and reachable from
    // this package.
    instance.objectBoxHelper = objectBoxHelper;
  }
}
