package com.example.myapplication.ui.fragment;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * BaseFragment (Hilt_BaseFragment) builds the component and calls inject() on attach; this
 * override injects SalesPageFragment's own fields, BaseFragment's included.
 */
public abstract class Hilt_SalesPageFragment extends BaseFragment {

  private boolean injected = false;

  Hilt_SalesPageFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((SalesPageFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectSalesPageFragment(UnsafeCasts.<SalesPageFragment>unsafeCast(this));
    }
  }
}
