/*
 * Contract that Hilt_ChooseLocationActivity casts its component to, so it can inject a
 * ChooseLocationActivity.
 */
package com.example.myapplication.ui.activity;

public interface ChooseLocationActivity_GeneratedInjector {
  void injectChooseLocationActivity(ChooseLocationActivity chooseLocationActivity);
}
