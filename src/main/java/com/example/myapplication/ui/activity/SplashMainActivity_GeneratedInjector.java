/*
 * Contract that Hilt_SplashMainActivity casts its component to, so it can inject a
 * SplashMainActivity.
 */
package com.example.myapplication.ui.activity;

public interface SplashMainActivity_GeneratedInjector {
  void injectSplashMainActivity(SplashMainActivity splashMainActivity);
}
