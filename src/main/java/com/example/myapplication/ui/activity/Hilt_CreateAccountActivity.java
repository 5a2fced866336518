/*
 * Base for CreateAccountActivity that injects dependencies when the activity first gets a Context.
 * The constructor adds a listener that calls inject(). inject() gets the component through
 * GeneratedComponentManagerHolder and hands this instance to
 * CreateAccountActivity_GeneratedInjector.
 */
package com.example.myapplication.ui.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CreateAccountActivity extends BaseActivity {

  private boolean injected = false;

  Hilt_CreateAccountActivity() {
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
    // Only the first call injects. The flag is raised before the injector call so repeats are
    // skipped.
    if (!injected) {
      injected = true;
      ((CreateAccountActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectCreateAccountActivity(UnsafeCasts.<CreateAccountActivity>unsafeCast(this));
    }
  }
}
