/*
 * Contract that Hilt_SalesScreenActivity casts its component to, so it can inject a
 * SalesScreenActivity.
 */
package com.example.myapplication.ui.activity;

public interface SalesScreenActivity_GeneratedInjector {
  void injectSalesScreenActivity(SalesScreenActivity salesScreenActivity);
}
