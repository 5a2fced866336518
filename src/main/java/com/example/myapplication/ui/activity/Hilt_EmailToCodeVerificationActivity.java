/*
 * Base for EmailToCodeVerificationActivity that injects its dependencies once a Context is
 * available. The constructor registers a listener that calls inject(). inject() casts this to
 * GeneratedComponentManagerHolder, takes its component and passes the activity to
 * EmailToCodeVerificationActivity_GeneratedInjector.
 */
package com.example.myapplication.ui.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_EmailToCodeVerificationActivity extends BaseActivity {

  private boolean injected = false;

  Hilt_EmailToCodeVerificationActivity() {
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
    // The flag is set before injecting, so a second callback or direct call leaves the existing
    // fields untouched.
    if (!injected) {
      injected = true;
      ((EmailToCodeVerificationActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectEmailToCodeVerificationActivity(UnsafeCasts.<EmailToCodeVerificationActivity>unsafeCast(this));
    }
  }
}
