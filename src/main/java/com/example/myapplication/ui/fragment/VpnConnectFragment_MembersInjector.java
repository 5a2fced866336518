/*
 * Fills a VpnConnectFragment's objectBoxHelper field, which it inherits from BaseFragment, and its
 * userAdapter field, which holds a RecentNetworkAdapter. The base field is set through
 * BaseFragment_MembersInjector's shared static helper, then the subclass field is set.
 */
package com.example.myapplication.ui.fragment;

import com.example.myapplication.objectbox.ObjectBoxHelper;
import com.example.myapplication.ui.adapter.RecentNetworkAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VpnConnectFragment_MembersInjector implements MembersInjector<VpnConnectFragment> {
  private final Provider<ObjectBoxHelper> objectBoxHelperProvider;

  /**
   * Supplies the RecentNetworkAdapter that is written to the fragment's userAdapter field.
   */
  private final Provider<RecentNetworkAdapter> userAdapterProvider;

  public VpnConnectFragment_MembersInjector(Provider<ObjectBoxHelper> objectBoxHelperProvider,
      Provider<RecentNetworkAdapter> userAdapterProvider) {
    this.objectBoxHelperProvider = objectBoxHelperProvider;
    this.userAdapterProvider = userAdapterProvider;
  }

  public static MembersInjector<VpnConnectFragment> create(
      Provider<ObjectBoxHelper> objectBoxHelperProvider,
      Provider<RecentNetworkAdapter> userAdapterProvider) {
    return new VpnConnectFragment_MembersInjector(objectBoxHelperProvider, userAdapterProvider);
  }

  @Override
  public void injectMembers(VpnConnectFragment instance) {
    BaseFragment_MembersInjector.injectObjectBoxHelper(instance, objectBoxHelperProvider.get());
    // This runs after the base field is set, and each call to injectMembers asks both providers
    // for values again.
    injectUserAdapter(instance, userAdapterProvider.get());
  }

  public static void injectUserAdapter(VpnConnectFragment instance,
      RecentNetworkAdapter userAdapter) {
    // The field is assigned directly, so userAdapter must stay non-private and reachable from this
    // package.
    instance.userAdapter = userAdapter;
  }
}
