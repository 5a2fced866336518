/*
 * Binds the fragment_favorite_location layout to typed fields on a ConstraintLayout root: three
 * guidelines, a back-arrow image, a RecyclerView and a title text view. A caller passes a
 * LayoutInflater, and optionally a parent, to inflate, which creates the view tree and hands it to
 * bind. Callers holding a tree already inflated from this layout can call bind directly. bind
 * resolves all six views before constructing, so no field is ever null. No adapter is set on the
 * RecyclerView here.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentFavoriteLocationBinding implements ViewBinding {
  /**
   * Private root kept for getRoot. The other views are found as descendants of it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideLineEnd;

  @NonNull
  public final Guideline guideLineStart;

  @NonNull
  public final Guideline guideLineTop;

  @NonNull
  public final ShapeableImageView imageBackArrow;

  @NonNull
  public final RecyclerView rvFavorite;

  @NonNull
  public final MaterialTextView tvFavoriteLocation;

  /**
   * Parameter order mirrors the lookup order in bind, with the root first.
   */
  private FragmentFavoriteLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideLineEnd, @NonNull Guideline guideLineStart,
      @NonNull Guideline guideLineTop, @NonNull ShapeableImageView imageBackArrow,
      @NonNull RecyclerView rvFavorite, @NonNull MaterialTextView tvFavoriteLocation) {
    this.rootView = rootView;
    this.guideLineEnd = guideLineEnd;
    this.guideLineStart = guideLineStart;
    this.guideLineTop = guideLineTop;
    this.imageBackArrow = imageBackArrow;
    this.rvFavorite = rvFavorite;
    this.tvFavoriteLocation = tvFavoriteLocation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoriteLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoriteLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout parameters that match parent without
    // attaching it. The returned view is therefore the layout root and not parent.
    View root = inflater.inflate(R.layout.fragment_favorite_location, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoriteLocationBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Each lookup stores its ID before searching. When a search fails, id already names the view
    // that was not found.
    missingId: {
      id = R.id.guideLineEnd;
      Guideline guideLineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guideLineEnd == null) {
        break missingId;
      }

      id = R.id.guideLineStart;
      Guideline guideLineStart = ViewBindings.findChildViewById(rootView, id);
      if (guideLineStart == null) {
        break missingId;
      }

      id = R.id.guideLineTop;
      Guideline guideLineTop = ViewBindings.findChildViewById(rootView, id);
      if (guideLineTop == null) {
        break missingId;
      }

      id = R.id.imageBackArrow;
      ShapeableImageView imageBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageBackArrow == null) {
        break missingId;
      }

      id = R.id.rvFavorite;
      RecyclerView rvFavorite = ViewBindings.findChildViewById(rootView, id);
      if (rvFavorite == null) {
        break missingId;
      }

      id = R.id.tvFavoriteLocation;
      MaterialTextView tvFavoriteLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvFavoriteLocation == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. Any other root type throws ClassCastException
      // here, even with all six views present.
      return new FragmentFavoriteLocationBinding((ConstraintLayout) rootView, guideLineEnd,
          guideLineStart, guideLineTop, imageBackArrow, rvFavorite, tvFavoriteLocation);
    }
    // For example, if the three guidelines and imageBackArrow are found but rvFavorite is not,
    // binding stops there. The message names rvFavorite, not tvFavoriteLocation.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
