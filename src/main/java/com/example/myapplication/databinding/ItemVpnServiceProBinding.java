/*
 * Binds an item_vpn_service_pro tree, checking that it holds imageMark and tvPremiumBenefits and
 * exposing both as final fields. inflate creates the tree and hands its root to bind, and bind
 * throws if either child is missing. As a result, a returned instance never holds a null view.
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

public final class ItemVpnServiceProBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView imageMark;

  @NonNull
  public final MaterialTextView tvPremiumBenefits;

  private ItemVpnServiceProBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView imageMark, @NonNull MaterialTextView tvPremiumBenefits) {
    this.rootView = rootView;
    this.imageMark = imageMark;
    this.tvPremiumBenefits = tvPremiumBenefits;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVpnServiceProBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVpnServiceProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the new root, which bind needs.
    // Attaching then happens separately and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_vpn_service_pro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVpnServiceProBinding bind(@NonNull View rootView) {
    int id;
    // image_Mark is checked first, so if both children are missing, the exception names
    // image_Mark. The id variable carries whichever lookup failed out of the block.
    missingId: {
      id = R.id.image_Mark;
      ShapeableImageView imageMark = ViewBindings.findChildViewById(rootView, id);
      if (imageMark == null) {
        break missingId;
      }

      id = R.id.tvPremiumBenefits;
      MaterialTextView tvPremiumBenefits = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumBenefits == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemVpnServiceProBinding((ConstraintLayout) rootView, imageMark,
          tvPremiumBenefits);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
