/*
 * Declares one method that injects a BaseFragment's fields.
 */
package com.example.myapplication.ui.fragment;

public interface BaseFragment_GeneratedInjector {
  void injectBaseFragment(BaseFragment baseFragment);
}
