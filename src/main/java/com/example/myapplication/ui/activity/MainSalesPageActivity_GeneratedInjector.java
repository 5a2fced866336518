/*
 * Contract that Hilt_MainSalesPageActivity casts its component to, so it can inject a
 * MainSalesPageActivity.
 */
package com.example.myapplication.ui.activity;

public interface MainSalesPageActivity_GeneratedInjector {
  void injectMainSalesPageActivity(MainSalesPageActivity mainSalesPageActivity);
}
