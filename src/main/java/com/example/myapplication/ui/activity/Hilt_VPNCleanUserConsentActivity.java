/*
 * Base for VPNCleanUserConsentActivity that injects its fields once a Context is available. The
 * constructor adds a listener that calls inject(). inject() gets the component through
 * GeneratedComponentManagerHolder and hands this instance to
 * VPNCleanUserConsentActivity_GeneratedInjector.
 */
package com.example.myapplication.ui.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_VPNCleanUserConsentActivity extends BaseActivity {

  private boolean injected = false;

  Hilt_VPNCleanUserConsentActivity() {
    super();

    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
       @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // Only the first call injects, because the flag is set before the injector call and every
    // later call is skipped.
    if (!injected) {
      injected = true;
      ((VPNCleanUserConsentActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectVPNCleanUserConsentActivity(UnsafeCasts.<VPNCleanUserConsentActivity>unsafeCast(this));
    }
  }
}
