/*
 * Base for NotificationMainActivity that runs dependency injection when a Context becomes
 * available. The constructor adds a listener that calls inject(). inject() gets the component
 * through GeneratedComponentManagerHolder and hands this instance to
 * NotificationMainActivity_GeneratedInjector.
 */
package com.example.myapplication.ui.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_NotificationMainActivity extends BaseActivity {

  private boolean injected = false;

  Hilt_NotificationMainActivity() {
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
    // Only the first call injects. Raising the flag before the injector call makes every repeat do
    // nothing.
    if (!injected) {
      injected = true;
      ((NotificationMainActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectNotificationMainActivity(UnsafeCasts.<NotificationMainActivity>unsafeCast(this));
    }
  }
}
