/*
 * Contract that Hilt_AppleLoginActivity casts its component to, so it can inject an
 * AppleLoginActivity.
 */
package com.example.myapplication.ui.activity;

public interface AppleLoginActivity_GeneratedInjector {
  void injectAppleLoginActivity(AppleLoginActivity appleLoginActivity);
}
