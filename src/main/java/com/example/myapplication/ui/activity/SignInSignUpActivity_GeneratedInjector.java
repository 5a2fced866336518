/*
 * Contract that Hilt_SignInSignUpActivity casts its component to, so it can inject a
 * SignInSignUpActivity.
 */
package com.example.myapplication.ui.activity;

public interface SignInSignUpActivity_GeneratedInjector {
  void injectSignInSignUpActivity(SignInSignUpActivity signInSignUpActivity);
}
