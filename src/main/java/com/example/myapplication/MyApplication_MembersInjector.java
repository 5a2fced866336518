/*
 * Fills the sharedPref field of MyApplication. The provider is stored at construction and queried
 * on each injectMembers call, which passes the result to the static setter that callers can also
 * use directly.
 */
package com.example.myapplication;

import com.example.myapplication.utils.SharedPref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyApplication_MembersInjector implements MembersInjector<MyApplication> {
  private final Provider<SharedPref> sharedPrefProvider;

  public MyApplication_MembersInjector(Provider<SharedPref> sharedPrefProvider) {
    this.sharedPrefProvider = sharedPrefProvider;
  }

  public static MembersInjector<MyApplication> create(Provider<SharedPref> sharedPrefProvider) {
    return new MyApplication_MembersInjector(sharedPrefProvider);
  }

  @Override
  public void injectMembers(MyApplication instance) {
    // Each call invokes get(), so whether the same SharedPref is reused depends on the provider's
    // scope.
    injectSharedPref(instance, sharedPrefProvider.get());
  }

  public static void injectSharedPref(MyApplication instance, SharedPref sharedPref) {
    instance.sharedPref = sharedPref;
  }
}
