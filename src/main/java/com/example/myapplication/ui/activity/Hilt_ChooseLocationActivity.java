/*
 * Base for ChooseLocationActivity that injects its fields once a Context is available. The
 * constructor registers a listener that calls inject(), which casts this to
 * GeneratedComponentManagerHolder and passes the activity to
 * ChooseLocationActivity_GeneratedInjector.
 */
package com.example.myapplication.ui.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ChooseLocationActivity extends BaseActivity {

  private boolean injected = false;

  Hilt_ChooseLocationActivity() {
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
    // Setting the flag first makes every call after the first do nothing, so fields are never
    // replaced.
    if (!injected) {
      injected = true;
      ((ChooseLocationActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectChooseLocationActivity(UnsafeCasts.<ChooseLocationActivity>unsafeCast(this));
    }
  }
}
