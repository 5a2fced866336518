/*
 * Base for SalesScreenActivity that injects dependencies once the activity has a Context. The
 * constructor registers a listener that calls inject(). inject() casts this to
 * GeneratedComponentManagerHolder, takes its component and passes the activity to
 * SalesScreenActivity_GeneratedInjector.
 */
package com.example.myapplication.ui.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SalesScreenActivity extends BaseActivity {

  private boolean injected = false;

  Hilt_SalesScreenActivity() {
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
    // The flag is set before injecting, so a second callback or direct call does nothing.
    if (!injected) {
      injected = true;
      ((SalesScreenActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectSalesScreenActivity(UnsafeCasts.<SalesScreenActivity>unsafeCast(this));
    }
  }
}
