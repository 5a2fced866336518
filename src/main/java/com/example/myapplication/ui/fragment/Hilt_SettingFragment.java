package com.example.myapplication.ui.fragment;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * BaseFragment (Hilt_BaseFragment) builds the component and calls inject() on attach; this
 * override injects SettingFragment's own fields, BaseFragment's included.
 */
public abstract class Hilt_SettingFragment extends BaseFragment {

  private boolean injected = false;

  Hilt_SettingFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((SettingFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectSettingFragment(UnsafeCasts.<SettingFragment>unsafeCast(this));
    }
  }
}
