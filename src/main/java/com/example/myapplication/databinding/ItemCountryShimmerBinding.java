/*
 * Binds the item_country_shimmer layout, a ConstraintLayout root holding a LinearLayout and a
 * MaterialTextView, to typed fields. Both inflate overloads create the view and pass it to bind.
 * bind finds both children by ID and throws a NullPointerException naming the first one missing.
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

public final class ItemCountryShimmerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by R.id.rvAllVpn under the root, and assigned as a LinearLayout, so the view with that
   * ID must be one.
   */
  @NonNull
  public final LinearLayout rvAllVpn;

  @NonNull
  public final MaterialTextView tvAllLocation;

  private ItemCountryShimmerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout rvAllVpn, @NonNull MaterialTextView tvAllLocation) {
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
  public static ItemCountryShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCountryShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_country_shimmer, parent, false);
    // A null parent is allowed only when attachToParent is false, because addView below is called
    // on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCountryShimmerBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view for the error below.
    int id;
    missingId: {
      // Checked first, so if both children are missing the message names rvAllVpn.
      id = R.id.rvAllVpn;
      LinearLayout rvAllVpn = ViewBindings.findChildViewById(rootView, id);
      if (rvAllVpn == null) {
        break missingId;
      }

      id = R.id.tvAllLocation;
      MaterialTextView tvAllLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvAllLocation == null) {
        break missingId;
      }

      // The root cast comes last, so a root of another type throws ClassCastException only after
      // both lookups succeed.
      return new ItemCountryShimmerBinding((ConstraintLayout) rootView, rvAllVpn, tvAllLocation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
