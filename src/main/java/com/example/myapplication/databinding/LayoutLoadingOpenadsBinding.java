/*
 * Binds a layout_loading_openads tree whose root is a RelativeLayout containing one required
 * ivProgress image. inflate builds the tree and hands the root to bind. bind finds ivProgress or
 * throws, so a returned instance always carries that image view.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;

public final class LayoutLoadingOpenadsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivProgress;

  private LayoutLoadingOpenadsBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivProgress) {
    this.rootView = rootView;
    this.ivProgress = ivProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingOpenadsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadingOpenadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached so that bind receives the new root and not the parent. If attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.layout_loading_openads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadingOpenadsBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the missing-id message can only name iv_progress.
    missingId: {
      id = R.id.iv_progress;
      AppCompatImageView ivProgress = ViewBindings.findChildViewById(rootView, id);
      if (ivProgress == null) {
        break missingId;
      }

      // Unlike most bindings here, this root is cast to RelativeLayout. A different root type
      // throws ClassCastException.
      return new LayoutLoadingOpenadsBinding((RelativeLayout) rootView, ivProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
