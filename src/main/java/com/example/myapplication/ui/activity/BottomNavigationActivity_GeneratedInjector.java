/*
 * Contract that Hilt_BottomNavigationActivity casts its component to, so it can inject a
 * BottomNavigationActivity.
 */
package com.example.myapplication.ui.activity;

public interface BottomNavigationActivity_GeneratedInjector {
  void injectBottomNavigationActivity(BottomNavigationActivity bottomNavigationActivity);
}
