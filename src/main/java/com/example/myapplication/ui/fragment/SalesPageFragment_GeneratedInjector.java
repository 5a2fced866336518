/*
 * Declares one method that injects a SalesPageFragment's fields.
 */
package com.example.myapplication.ui.fragment;

public interface SalesPageFragment_GeneratedInjector {
  void injectSalesPageFragment(SalesPageFragment salesPageFragment);
}
