/*
 * Contract that Hilt_VPNCleanUserConsentActivity casts its component to, so it can inject a
 * VPNCleanUserConsentActivity.
 */
package com.example.myapplication.ui.activity;

public interface VPNCleanUserConsentActivity_GeneratedInjector {
  void injectVPNCleanUserConsentActivity(VPNCleanUserConsentActivity vPNCleanUserConsentActivity);
}
