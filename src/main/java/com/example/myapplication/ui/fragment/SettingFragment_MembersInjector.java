/*
 * Sets two fields of a SettingFragment: objectBoxHelper, which it inherits from BaseFragment, and
 * userAdapter, which holds a SettingAdapter. Each injectMembers call takes a value from each
 * provider.
 */
package com.example.myapplication.ui.fragment;

import com.example.myapplication.objectbox.ObjectBoxHelper;
import com.example.myapplication.ui.adapter.SettingAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingFragment_MembersInjector implements MembersInjector<SettingFragment> {
  private final Provider<ObjectBoxHelper> objectBoxHelperProvider;

  /**
   * Supplies the SettingAdapter that is written to the fragment's userAdapter field.
   */
  private final Provider<SettingAdapter> userAdapterProvider;

  public SettingFragment_MembersInjector(Provider<ObjectBoxHelper> objectBoxHelperProvider,
      Provider<SettingAdapter> userAdapterProvider) {
    this.objectBoxHelperProvider = objectBoxHelperProvider;
    this.userAdapterProvider = userAdapterProvider;
  }

  public static MembersInjector<SettingFragment> create(
      Provider<ObjectBoxHelper> objectBoxHelperProvider,
      Provider<SettingAdapter> userAdapterProvider) {
    return new SettingFragment_MembersInjector(objectBoxHelperProvider, userAdapterProvider);
  }

  @Override
  public void injectMembers(SettingFragment instance) {
    // The base field is filled first through BaseFragment_MembersInjector's static helper, so one
    // call fills fields on both class levels.
    BaseFragment_MembersInjector.injectObjectBoxHelper(instance, objectBoxHelperProvider.get());
    injectUserAdapter(instance, userAdapterProvider.get());
  }

  public static void injectUserAdapter(SettingFragment instance, SettingAdapter userAdapter) {
    // The field is assigned directly, so userAdapter must stay non-private and reachable from this
    // package.
    instance.userAdapter = userAdapter;
  }
}
