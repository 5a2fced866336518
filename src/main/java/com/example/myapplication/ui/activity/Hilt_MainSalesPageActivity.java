/*
 * Base for MainSalesPageActivity that injects its fields once a Context is available. The
 * constructor registers a listener that calls inject(). inject() casts this to
 * GeneratedComponentManagerHolder and passes the activity to
 * MainSalesPageActivity_GeneratedInjector.
 */
package com.example.myapplication.ui.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MainSalesPageActivity extends BaseActivity {

  private boolean injected = false;

  Hilt_MainSalesPageActivity() {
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
    // Because the flag is set before the injector call, repeat calls are ignored and fields are
    // never replaced.
    if (!injected) {
      injected = true;
      ((MainSalesPageActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectMainSalesPageActivity(UnsafeCasts.<MainSalesPageActivity>unsafeCast(this));
    }
  }
}
