/*
 * Contract that Hilt_NotificationMainActivity casts its component to, so it can inject a
 * NotificationMainActivity.
 */
package com.example.myapplication.ui.activity;

public interface NotificationMainActivity_GeneratedInjector {
  void injectNotificationMainActivity(NotificationMainActivity notificationMainActivity);
}
