/*
 * Base for SplashMainActivity that injects dependencies when the activity first gets a Context.
 * The constructor registers a listener that calls inject(). inject() casts this to
 * GeneratedComponentManagerHolder and passes the activity to SplashMainActivity_GeneratedInjector.
 */
package com.example.myapplication.ui.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SplashMainActivity extends BaseActivity {

  private boolean injected = false;

  Hilt_SplashMainActivity() {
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
    // The flag is raised before the injector runs, so repeated calls leave fields as they are.
    if (!injected) {
      injected = true;
      ((SplashMainActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectSplashMainActivity(UnsafeCasts.<SplashMainActivity>unsafeCast(this));
    }
  }
}
