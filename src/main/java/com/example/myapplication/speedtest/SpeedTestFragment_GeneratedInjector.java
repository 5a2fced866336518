/*
 * Declares the method that injects dependencies into a SpeedTestFragment instance.
 */
package com.example.myapplication.speedtest;

public interface SpeedTestFragment_GeneratedInjector {
  void injectSpeedTestFragment(SpeedTestFragment speedtestFragment);
}
