package com.example.myapplication.ui.fragment;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * BaseFragment (Hilt_BaseFragment) builds the component and calls inject() on attach; this
 * override injects FavoriteLocationFragment's own fields, BaseFragment's included.
 */
public abstract class Hilt_FavoriteLocationFragment extends BaseFragment {

  private boolean injected = false;

  Hilt_FavoriteLocationFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((FavoriteLocationFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectFavoriteLocationFragment(UnsafeCasts.<FavoriteLocationFragment>unsafeCast(this));
    }
  }
}
