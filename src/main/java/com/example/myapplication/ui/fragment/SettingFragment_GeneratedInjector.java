/*
 * Declares one method that injects a SettingFragment's fields.
 */
package com.example.myapplication.ui.fragment;

public interface SettingFragment_GeneratedInjector {
  void injectSettingFragment(SettingFragment settingFragment);
}
