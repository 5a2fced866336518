/*
 * Base for AppleLoginActivity that injects its dependencies once the activity has a Context. The
 * constructor registers a listener that calls inject(). inject() casts this to
 * GeneratedComponentManagerHolder, gets its component and passes this instance to
 * AppleLoginActivity_GeneratedInjector.
 */
package com.example.myapplication.ui.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AppleLoginActivity extends BaseActivity {

  private boolean injected = false;

  Hilt_AppleLoginActivity() {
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
    // The flag is set before the injector runs, so any later call does nothing.
    if (!injected) {
      injected = true;
      ((AppleLoginActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectAppleLoginActivity(UnsafeCasts.<AppleLoginActivity>unsafeCast(this));
    }
  }
}
