/*
 * Declares an empty public final class with no fields or methods.
 */
package com.example.myapplication;

public final class MyApplication_ComponentTreeDeps {
}
