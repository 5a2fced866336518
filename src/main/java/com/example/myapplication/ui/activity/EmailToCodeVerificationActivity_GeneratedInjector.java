/*
 * Contract that Hilt_EmailToCodeVerificationActivity casts its component to, so it can inject an
 * EmailToCodeVerificationActivity.
 */
package com.example.myapplication.ui.activity;

public interface EmailToCodeVerificationActivity_GeneratedInjector {
  void injectEmailToCodeVerificationActivity(EmailToCodeVerificationActivity emailToCodeVerificationActivity);
}
