package com.example.myapplication.ui.fragment;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * BaseFragment (Hilt_BaseFragment) builds the component and calls inject() on attach; this
 * override injects StateNetworkDetailsFragment's own fields, BaseFragment's included.
 */
public abstract class Hilt_StateNetworkDetailsFragment extends BaseFragment {

  private boolean injected = false;

  Hilt_StateNetworkDetailsFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((StateNetworkDetailsFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectStateNetworkDetailsFragment(UnsafeCasts.<StateNetworkDetailsFragment>unsafeCast(this));
    }
  }
}
