/*
 * Declares one method that takes a MyApplication instance to inject members into.
 */
package com.example.myapplication;

public interface MyApplication_GeneratedInjector {
  void injectMyApplication(MyApplication myApplication);
}
