/*
 * Contract that Hilt_CreateAccountActivity casts its component to, so it can inject a
 * CreateAccountActivity.
 */
package com.example.myapplication.ui.activity;

public interface CreateAccountActivity_GeneratedInjector {
  void injectCreateAccountActivity(CreateAccountActivity createAccountActivity);
}
