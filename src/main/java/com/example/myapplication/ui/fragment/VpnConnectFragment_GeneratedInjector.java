/*
 * Declares one method that injects a VpnConnectFragment's fields.
 */
package com.example.myapplication.ui.fragment;

public interface VpnConnectFragment_GeneratedInjector {
  void injectVpnConnectFragment(VpnConnectFragment vpnConnectFragment);
}
