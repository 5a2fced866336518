/*
 * Base for LoginAndSignUpSuccessActivity that injects dependencies at the moment the activity gets
 * a Context. The constructor adds a listener that calls inject(). inject() reaches the component
 * through GeneratedComponentManagerHolder and hands this instance to
 * LoginAndSignUpSuccessActivity_GeneratedInjector.
 */
package com.example.myapplication.ui.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LoginAndSignUpSuccessActivity extends BaseActivity {

  private boolean injected = false;

  Hilt_LoginAndSignUpSuccessActivity() {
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
    // Injection runs at most once per instance. The flag is set first, so later calls return
    // without doing anything.
    if (!injected) {
      injected = true;
      ((LoginAndSignUpSuccessActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectLoginAndSignUpSuccessActivity(UnsafeCasts.<LoginAndSignUpSuccessActivity>unsafeCast(this));
    }
  }
}
