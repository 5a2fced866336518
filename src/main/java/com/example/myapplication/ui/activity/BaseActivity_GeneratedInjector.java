/*
 * Contract for injecting a BaseActivity; a component implementing it fills that activity's fields.
 */
package com.example.myapplication.ui.activity;

public interface BaseActivity_GeneratedInjector {
  void injectBaseActivity(BaseActivity baseActivity);
}
