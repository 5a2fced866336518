/*
 * Declares one method that injects a FavoriteLocationFragment's fields.
 */
package com.example.myapplication.ui.fragment;

public interface FavoriteLocationFragment_GeneratedInjector {
  void injectFavoriteLocationFragment(FavoriteLocationFragment favoriteLocationFragment);
}
