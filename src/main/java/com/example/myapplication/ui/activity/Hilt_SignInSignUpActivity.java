/*
 * Base for SignInSignUpActivity that injects its fields once a Context is available. The
 * constructor adds a listener that calls inject(). inject() reaches the component through
 * GeneratedComponentManagerHolder and hands this instance to
 * SignInSignUpActivity_GeneratedInjector.
 */
package com.example.myapplication.ui.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SignInSignUpActivity extends BaseActivity {

  private boolean injected = false;

  Hilt_SignInSignUpActivity() {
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
    // Injection happens once. The flag is set first so later calls return at once.
    if (!injected) {
      injected = true;
      ((SignInSignUpActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectSignInSignUpActivity(UnsafeCasts.<SignInSignUpActivity>unsafeCast(this));
    }
  }
}
