/*
 * Base for BottomNavigationActivity that wires dependency injection to the point when a Context
 * becomes available. The constructor adds a listener that calls inject(). inject() reaches the
 * activity's component through GeneratedComponentManagerHolder and hands this instance to
 * BottomNavigationActivity_GeneratedInjector.
 */
package com.example.myapplication.ui.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_BottomNavigationActivity extends BaseActivity {

  private boolean injected = false;

  Hilt_BottomNavigationActivity() {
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
    // Guards against injecting twice, whether from a repeated callback or a direct call.
    if (!injected) {
      injected = true;
      ((BottomNavigationActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectBottomNavigationActivity(UnsafeCasts.<BottomNavigationActivity>unsafeCast(this));
    }
  }
}
