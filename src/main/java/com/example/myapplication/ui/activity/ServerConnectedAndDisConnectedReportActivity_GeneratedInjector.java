/*
 * Contract the activity's component fulfils. Hilt_ServerConnectedAndDisConnectedReportActivity
 * casts generatedComponent() to it inside inject().
 */
package com.example.myapplication.ui.activity;

public interface ServerConnectedAndDisConnectedReportActivity_GeneratedInjector {
  void injectServerConnectedAndDisConnectedReportActivity(ServerConnectedAndDisConnectedReportActivity serverConnectedAndDisConnectedReportActivity);
}
