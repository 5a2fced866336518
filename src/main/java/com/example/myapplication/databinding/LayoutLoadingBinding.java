/*
 * Binds a layout_loading tree whose root view is itself the layoutLoading field, so there are no
 * child lookups and no missing-view path. inflate builds the tree and bind wraps its root. Both
 * getRoot and layoutLoading return the same object.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.myapplication.R;

public final class LayoutLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutLoading;

  private LayoutLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutLoading) {
    this.rootView = rootView;
    this.layoutLoading = layoutLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadingBinding bind(@NonNull View rootView) {
    // Explicit check so that a null root fails with a named NullPointerException rather than at
    // the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same root object fills both the rootView and layoutLoading fields.
    ConstraintLayout layoutLoading = (ConstraintLayout) rootView;

    return new LayoutLoadingBinding((ConstraintLayout) rootView, layoutLoading);
  }
}
