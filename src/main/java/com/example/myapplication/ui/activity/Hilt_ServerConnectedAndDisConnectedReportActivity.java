package com.example.myapplication.ui.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ServerConnectedAndDisConnectedReportActivity extends BaseActivity {

  private boolean injected = false;

  Hilt_ServerConnectedAndDisConnectedReportActivity() {
    super();

    // Registered in the constructor so injection runs when the context becomes available, before
    // code that follows super.onCreate.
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
    if (!injected) {
      // Set before the injection call, so a re-entrant inject() returns early and never injects
      // twice.
      injected = true;
      ((ServerConnectedAndDisConnectedReportActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectServerConnectedAndDisConnectedReportActivity(UnsafeCasts.<ServerConnectedAndDisConnectedReportActivity>unsafeCast(this));
    }
  }
}
