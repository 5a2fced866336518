/*
 * Contract that Hilt_LoginAndSignUpSuccessActivity casts its component to, so it can inject a
 * LoginAndSignUpSuccessActivity.
 */
package com.example.myapplication.ui.activity;

public interface LoginAndSignUpSuccessActivity_GeneratedInjector {
  void injectLoginAndSignUpSuccessActivity(LoginAndSignUpSuccessActivity loginAndSignUpSuccessActivity);
}
