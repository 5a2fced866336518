/*
 * Binds a parent_item_horizontal tree in which the root itself serves as llFavourite, and three
 * children are found by id: a RecyclerView and two text views. inflate builds the tree and hands
 * its root to bind. bind casts the root once, then checks each child in order, throwing a
 * NullPointerException naming the first absent one. getRoot and llFavourite return the same
 * object.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;
import com.google.android.material.textview.MaterialTextView;

public final class ParentItemHorizontalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, not a separate child.
   */
  @NonNull
  public final ConstraintLayout llFavourite;

  @NonNull
  public final RecyclerView rvFavouriteNetwork;

  @NonNull
  public final MaterialTextView tvConnectedServer;

  @NonNull
  public final MaterialTextView tvSeeAll;

  private ParentItemHorizontalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout llFavourite, @NonNull RecyclerView rvFavouriteNetwork,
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
  public static ParentItemHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParentItemHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.parent_item_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParentItemHorizontalBinding bind(@NonNull View rootView) {
    int id;
    // The root cast happens before any lookup. A root that is not a ConstraintLayout throws
    // ClassCastException rather than the missing-view exception below.
    missingId: {
      // The root layout itself is the llFavourite view.
      ConstraintLayout llFavourite = (ConstraintLayout) rootView;

      // The id is stored before each lookup so that a break leaves it pointing at the missing
      // child. For example, if only tvSeeAll is absent, id ends as R.id.tvSeeAll.
      id = R.id.rvFavouriteNetwork;
      RecyclerView rvFavouriteNetwork = ViewBindings.findChildViewById(rootView, id);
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

      // llFavourite and the cast root are the same object, passed twice.
      return new ParentItemHorizontalBinding((ConstraintLayout) rootView, llFavourite,
          rvFavouriteNetwork, tvConnectedServer, tvSeeAll);
    }
    // Reached only through a break, with id set to the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
