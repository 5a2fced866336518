/*
 * Builds RecentNetworkAdapter objects for Dagger. On each get call it takes a SharedPref from the
 * stored provider and passes it to the adapter's constructor.
 */
package com.example.myapplication.ui.adapter;

import com.example.myapplication.utils.SharedPref;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecentNetworkAdapter_Factory implements Factory<RecentNetworkAdapter> {
  private final Provider<SharedPref> sharedPrefProvider;

  public RecentNetworkAdapter_Factory(Provider<SharedPref> sharedPrefProvider) {
    this.sharedPrefProvider = sharedPrefProvider;
  }

  @Override
  public RecentNetworkAdapter get() {
    // The provider is asked on every call, so whether adapters share one SharedPref depends on how
    // that provider is scoped.
    return newInstance(sharedPrefProvider.get());
  }

  public static RecentNetworkAdapter_Factory create(Provider<SharedPref> sharedPrefProvider) {
    // create returns a new factory on each call because each factory holds its own provider.
    return new RecentNetworkAdapter_Factory(sharedPrefProvider);
  }

  public static RecentNetworkAdapter newInstance(SharedPref sharedPref) {
    return new RecentNetworkAdapter(sharedPref);
  }
}
