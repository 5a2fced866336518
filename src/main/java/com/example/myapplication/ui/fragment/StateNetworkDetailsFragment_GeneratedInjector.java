/*
 * Declares one method that injects a StateNetworkDetailsFragment's fields.
 */
package com.example.myapplication.ui.fragment;

public interface StateNetworkDetailsFragment_GeneratedInjector {
  void injectStateNetworkDetailsFragment(StateNetworkDetailsFragment stateNetworkDetailsFragment);
}
