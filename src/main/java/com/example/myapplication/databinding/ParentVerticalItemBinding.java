/*
 * Binds a parent_vertical_item tree holding a RecyclerView and a text view, exposed as rvAllVpn
 * and tvAllLocation. inflate creates the tree and passes its root to bind. bind finds both
 * children or throws, so a returned instance never has a null field.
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

public final class ParentVerticalItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvAllVpn;

  @NonNull
  public final MaterialTextView tvAllLocation;

  private ParentVerticalItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvAllVpn, @NonNull MaterialTextView tvAllLocation) {
    this.rootView = rootView;
    this.rvAllVpn = rvAllVpn;
    this.tvAllLocation = tvAllLocation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParentVerticalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParentVerticalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because true would return the parent instead of the new root that
    // bind needs. The later addView requires a non-null parent.
    View root = inflater.inflate(R.layout.parent_vertical_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParentVerticalItemBinding bind(@NonNull View rootView) {
    int id;
    // rvAllVpn is checked first, so if both are missing, the exception names rvAllVpn. The shared
    // id variable records the failed lookup.
    missingId: {
      id = R.id.rvAllVpn;
      RecyclerView rvAllVpn = ViewBindings.findChildViewById(rootView, id);
      if (rvAllVpn == null) {
        break missingId;
      }

      id = R.id.tvAllLocation;
      MaterialTextView tvAllLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvAllLocation == null) {
        break missingId;
      }

      // All children were found by this point, and the root must be a ConstraintLayout for the
      // cast to succeed.
      return new ParentVerticalItemBinding((ConstraintLayout) rootView, rvAllVpn, tvAllLocation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
