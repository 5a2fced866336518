package com.example.myapplication.ui.fragment;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * BaseFragment (Hilt_BaseFragment) builds the component and calls inject() on attach; this
 * override injects IntroFragment's own fields, BaseFragment's included.
 */
public abstract class Hilt_IntroFragment extends BaseFragment {

  private boolean injected = false;

  Hilt_IntroFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((IntroFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectIntroFragment(UnsafeCasts.<IntroFragment>unsafeCast(this));
    }
  }
}
