/*
 * Binds a parent_item_basic tree that pairs a RecyclerView with a text view, exposed as
 * rvBasicCountry and tvBasicCountry. inflate creates the tree and sends its root to bind. bind
 * looks up both children, throwing if either is absent, and wraps them with the root in one
 * immutable object.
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

public final class ParentItemBasicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvBasicCountry;

  @NonNull
  public final MaterialTextView tvBasicCountry;

  private ParentItemBasicBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvBasicCountry, @NonNull MaterialTextView tvBasicCountry) {
    this.rootView = rootView;
    this.rvBasicCountry = rvBasicCountry;
    this.tvBasicCountry = tvBasicCountry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParentItemBasicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParentItemBasicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned value is the new root. Attaching is done separately, and
    // parent must not be null if attachToParent is true.
    View root = inflater.inflate(R.layout.parent_item_basic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParentItemBasicBinding bind(@NonNull View rootView) {
    int id;
    // rvBasicCountry is looked up before tvBasicCountry, so when both are missing, only
    // rvBasicCountry is named. id keeps whichever lookup failed.
    missingId: {
      id = R.id.rvBasicCountry;
      RecyclerView rvBasicCountry = ViewBindings.findChildViewById(rootView, id);
      if (rvBasicCountry == null) {
        break missingId;
      }

      id = R.id.tvBasicCountry;
      MaterialTextView tvBasicCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvBasicCountry == null) {
        break missingId;
      }

      // Reached only with both children found, and a non-ConstraintLayout root throws
      // ClassCastException at the cast.
      return new ParentItemBasicBinding((ConstraintLayout) rootView, rvBasicCountry,
          tvBasicCountry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
