/*
 * Binds the item_favorite_shimmer layout to typed fields: the root ConstraintLayout, a
 * LinearLayout and two MaterialTextViews. Both inflate overloads create the view and pass it to
 * bind. bind resolves three children by ID and either builds the binding or throws a
 * NullPointerException naming the first missing ID.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;
import com.google.android.material.textview.MaterialTextView;

public final class ItemFavoriteShimmerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root returned by getRoot(); bind takes it from the root rather than from a
   * lookup.
   */
  @NonNull
  public final ConstraintLayout llFavourite;

  @NonNull
  public final LinearLayout rvFavouriteNetwork;

  @NonNull
  public final MaterialTextView tvConnectedServer;

  @NonNull
  public final MaterialTextView tvSeeAll;

  private ItemFavoriteShimmerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout llFavourite, @NonNull LinearLayout rvFavouriteNetwork,
      @NonNull MaterialTextView tvConnectedServer, @NonNull MaterialTextView tvSeeAll) {
    this.rootView = rootView;
    this.llFavourite = llFavourite;
    this.rvFavouriteNetwork = rvFavouriteNetwork;
    this.tvConnectedServer = tvConnectedServer;
    this.tvSeeAll = tvSeeAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavoriteShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFavoriteShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the view detached during inflation while still using the parent's layout params;
    // the addView below requires a non-null parent.
    View root = inflater.inflate(R.layout.item_favorite_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFavoriteShimmerBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view for the error below.
    int id;
    missingId: {
      // Cast before any ID is checked, so a root that is not a ConstraintLayout throws
      // ClassCastException before any missing child could be reported.
      ConstraintLayout llFavourite = (ConstraintLayout) rootView;

      id = R.id.rvFavouriteNetwork;
      LinearLayout rvFavouriteNetwork = ViewBindings.findChildViewById(rootView, id);
      if (rvFavouriteNetwork == null) {
        break missingId;
      }

      id = R.id.tvConnectedServer;
      MaterialTextView tvConnectedServer = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectedServer == null) {
        break missingId;
      }

      id = R.id.tvSeeAll;
      MaterialTextView tvSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeAll == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as llFavourite, so both fields point at the same
      // view.
      return new ItemFavoriteShimmerBinding((ConstraintLayout) rootView, llFavourite,
          rvFavouriteNetwork, tvConnectedServer, tvSeeAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
