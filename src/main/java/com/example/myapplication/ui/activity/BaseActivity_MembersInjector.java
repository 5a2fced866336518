/*
 * Sets the objectBoxHelper field of a BaseActivity from a Provider. The constructor and create
 * only store the provider, and each injectMembers call takes one value from it. The static
 * injectObjectBoxHelper is also called by subclass injectors such as
 * ChooseLocationActivity_MembersInjector, so the inherited field is filled the same way
 * everywhere.
 */
package com.example.myapplication.ui.activity;

import com.example.myapplication.objectbox.ObjectBoxHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<ObjectBoxHelper> objectBoxHelperProvider;

  public BaseActivity_MembersInjector(Provider<ObjectBoxHelper> objectBoxHelperProvider) {
    this.objectBoxHelperProvider = objectBoxHelperProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<ObjectBoxHelper> objectBoxHelperProvider) {
    return new BaseActivity_MembersInjector(objectBoxHelperProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    injectObjectBoxHelper(instance, objectBoxHelperProvider.get());
  }

  // Assigns the field directly, so objectBoxHelper must stay visible to this package and not be
  // private.
  public static void injectObjectBoxHelper(BaseActivity instance,
      ObjectBoxHelper objectBoxHelper) {
    instance.objectBoxHelper = objectBoxHelper;
  }
}
