/*
 * Fills both fields a ChooseLocationActivity needs: the objectBoxHelper it inherits from
 * BaseActivity and its own parentAdapter, each taken from a separate Provider. The constructor and
 * create only store the providers. Values are fetched when injectMembers runs, with one get() per
 * provider per call, so each call may hand over fresh instances if the providers create them.
 */
package com.example.myapplication.ui.activity;

import com.example.myapplication.objectbox.ObjectBoxHelper;
import com.example.myapplication.ui.adapter.ItemManageAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ChooseLocationActivity_MembersInjector implements MembersInjector<ChooseLocationActivity> {
  private final Provider<ObjectBoxHelper> objectBoxHelperProvider;

  private final Provider<ItemManageAdapter> parentAdapterProvider;

  public ChooseLocationActivity_MembersInjector(Provider<ObjectBoxHelper> objectBoxHelperProvider,
      Provider<ItemManageAdapter> parentAdapterProvider) {
    this.objectBoxHelperProvider = objectBoxHelperProvider;
    this.parentAdapterProvider = parentAdapterProvider;
  }

  public static MembersInjector<ChooseLocationActivity> create(
      Provider<ObjectBoxHelper> objectBoxHelperProvider,
      Provider<ItemManageAdapter> parentAdapterProvider) {
    return new ChooseLocationActivity_MembersInjector(objectBoxHelperProvider, parentAdapterProvider);
  }

  @Override
  public void injectMembers(ChooseLocationActivity instance) {
    // The inherited field goes through BaseActivity's static injector first, so it is set exactly
    // as for any other BaseActivity subclass, and then the subclass field is set.
    BaseActivity_MembersInjector.injectObjectBoxHelper(instance, objectBoxHelperProvider.get());
    injectParentAdapter(instance, parentAdapterProvider.get());
  }

  public static void injectParentAdapter(ChooseLocationActivity instance,
      ItemManageAdapter parentAdapter) {
    instance.parentAdapter = parentAdapter;
  }
}
