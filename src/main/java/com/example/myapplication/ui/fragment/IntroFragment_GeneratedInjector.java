/*
 * Declares one method that injects an IntroFragment's fields.
 */
package com.example.myapplication.ui.fragment;

public interface IntroFragment_GeneratedInjector {
  void injectIntroFragment(IntroFragment introFragment);
}
