/*
 * Wraps a template_native_ads_medium tree that has no child fields, only its ConstraintLayout
 * root. inflate builds the tree and bind wraps the root without any id lookups. The only failures
 * bind raises are a null root or a root of another type.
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

public final class TemplateNativeAdsMediumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private TemplateNativeAdsMediumBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateNativeAdsMediumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateNativeAdsMediumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.template_native_ads_medium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateNativeAdsMediumBinding bind(@NonNull View rootView) {
    // Without child lookups, this check is the only guard against a null root before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a ConstraintLayout.
    return new TemplateNativeAdsMediumBinding((ConstraintLayout) rootView);
  }
}
