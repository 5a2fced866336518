/*
 * Binds the item_favorite_shimmer_child layout to typed references. inflate builds the view tree
 * from that layout resource and hands its root to bind. bind looks up seven child views by id and
 * passes them, with the root, to the private constructor. Callers can either inflate a fresh tree
 * or call bind on a tree they already hold. A missing child stops binding with a
 * NullPointerException that names its resource id, so a returned object always has every field
 * set.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

public final class ItemFavoriteShimmerChildBinding implements ViewBinding {
  /**
   * Root of the inflated layout, which getRoot returns; bind requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView imageExclamationMarkRound;

  @NonNull
  public final ShapeableImageView imageFavorite;

  @NonNull
  public final ShapeableImageView imageFlag;

  @NonNull
  public final MaterialTextView tvCountryName;

  @NonNull
  public final MaterialTextView tvStateName;

  @NonNull
  public final MaterialTextView tvStreaming;

  @NonNull
  public final MaterialTextView tvVIP;

  /**
   * Private, so bind is the only way to get an instance, and each argument it passes has already
   * passed a null check.
   */
  private ItemFavoriteShimmerChildBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView imageExclamationMarkRound,
      @NonNull ShapeableImageView imageFavorite, @NonNull ShapeableImageView imageFlag,
      @NonNull MaterialTextView tvCountryName, @NonNull MaterialTextView tvStateName,
      @NonNull MaterialTextView tvStreaming, @NonNull MaterialTextView tvVIP) {
    this.rootView = rootView;
    this.imageExclamationMarkRound = imageExclamationMarkRound;
    this.imageFavorite = imageFavorite;
    this.imageFlag = imageFlag;
    this.tvCountryName = tvCountryName;
    this.tvStateName = tvStateName;
    this.tvStreaming = tvStreaming;
    this.tvVIP = tvVIP;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavoriteShimmerChildBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so LayoutInflater cannot resolve the root's layout params against a
    // parent, and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFavoriteShimmerChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true. The parent still supplies
    // layout params, and the addView below attaches the root. This way bind receives the root, not
    // the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.item_favorite_shimmer_child, parent, false);
    // A null parent with attachToParent true fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFavoriteShimmerChildBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing required view.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the error path
    // while id still holds the failing view's id. For example, if tvStateName is absent, the first
    // four lookups pass and id is R.id.tvStateName when the break runs.
    missingId: {
      id = R.id.imageExclamationMarkRound;
      // findChildViewById searches below rootView and returns null when no descendant has this id.
      ShapeableImageView imageExclamationMarkRound = ViewBindings.findChildViewById(rootView, id);
      if (imageExclamationMarkRound == null) {
        break missingId;
      }

      id = R.id.imageFavorite;
      ShapeableImageView imageFavorite = ViewBindings.findChildViewById(rootView, id);
      if (imageFavorite == null) {
        break missingId;
      }

      id = R.id.imageFlag;
      ShapeableImageView imageFlag = ViewBindings.findChildViewById(rootView, id);
      if (imageFlag == null) {
        break missingId;
      }

      id = R.id.tvCountryName;
      MaterialTextView tvCountryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryName == null) {
        break missingId;
      }

      id = R.id.tvStateName;
      MaterialTextView tvStateName = ViewBindings.findChildViewById(rootView, id);
      if (tvStateName == null) {
        break missingId;
      }

      id = R.id.tvStreaming;
      MaterialTextView tvStreaming = ViewBindings.findChildViewById(rootView, id);
      if (tvStreaming == null) {
        break missingId;
      }

      id = R.id.tvVIP;
      MaterialTextView tvVIP = ViewBindings.findChildViewById(rootView, id);
      if (tvVIP == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ItemFavoriteShimmerChildBinding((ConstraintLayout) rootView,
          imageExclamationMarkRound, imageFavorite, imageFlag, tvCountryName, tvStateName,
          tvStreaming, tvVIP);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message identifies
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
