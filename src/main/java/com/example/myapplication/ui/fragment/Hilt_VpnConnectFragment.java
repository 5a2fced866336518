package com.example.myapplication.ui.fragment;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * BaseFragment (Hilt_BaseFragment) builds the component and calls inject() on attach; this
 * override injects VpnConnectFragment's own fields, BaseFragment's included.
 */
public abstract class Hilt_VpnConnectFragment extends BaseFragment {

  private boolean injected = false;

  Hilt_VpnConnectFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((VpnConnectFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectVpnConnectFragment(UnsafeCasts.<VpnConnectFragment>unsafeCast(this));
    }
  }
}
