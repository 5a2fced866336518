/*
 * Binds the views of the item_allvpn_data layout to typed fields. inflate builds the tree and
 * calls bind, and bind looks up the eight required views by id and passes them to the private
 * constructor. If any view is missing, bind throws a NullPointerException naming it instead of
 * returning a binding.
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
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

public final class ItemAllvpnDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cvVip;

  @NonNull
  public final ShapeableImageView imageDownArrow;

  @NonNull
  public final ShapeableImageView imageFlag;

  @NonNull
  public final ShapeableImageView imageServerConnectedState;

  @NonNull
  public final MaterialTextView tvCountryName;

  @NonNull
  public final MaterialTextView tvTotalServer;

  @NonNull
  public final MaterialTextView tvVIP;

  /**
   * Typed as plain View, so a view of any class under this id satisfies the lookup in bind.
   */
  @NonNull
  public final View viewLine;

  private ItemAllvpnDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cvVip, @NonNull ShapeableImageView imageDownArrow,
      @NonNull ShapeableImageView imageFlag, @NonNull ShapeableImageView imageServerConnectedState,
      @NonNull MaterialTextView tvCountryName, @NonNull MaterialTextView tvTotalServer,
      @NonNull MaterialTextView tvVIP, @NonNull View viewLine) {
    this.rootView = rootView;
    this.cvVip = cvVip;
    this.imageDownArrow = imageDownArrow;
    this.imageFlag = imageFlag;
    this.imageServerConnectedState = imageServerConnectedState;
    this.tvCountryName = tvCountryName;
    this.tvTotalServer = tvTotalServer;
    this.tvVIP = tvVIP;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAllvpnDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAllvpnDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the item's own root, not the parent, comes back for bind, while
    // the parent still shapes its LayoutParams.
    View root = inflater.inflate(R.layout.item_allvpn_data, parent, false);
    if (attachToParent) {
      // parent must be non-null here; with attachToParent true and a null parent this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAllvpnDataBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Lookup order decides which id is reported: if both imageFlag and tvVIP are missing, the
    // error names imageFlag.
    missingId: {
      id = R.id.cvVip;
      MaterialCardView cvVip = ViewBindings.findChildViewById(rootView, id);
      if (cvVip == null) {
        break missingId;
      }

      id = R.id.imageDownArrow;
      ShapeableImageView imageDownArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageDownArrow == null) {
        break missingId;
      }

      id = R.id.imageFlag;
      ShapeableImageView imageFlag = ViewBindings.findChildViewById(rootView, id);
      if (imageFlag == null) {
        break missingId;
      }

      id = R.id.imageServerConnectedState;
      ShapeableImageView imageServerConnectedState = ViewBindings.findChildViewById(rootView, id);
      if (imageServerConnectedState == null) {
        break missingId;
      }

      id = R.id.tvCountryName;
      MaterialTextView tvCountryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryName == null) {
        break missingId;
      }

      id = R.id.tvTotalServer;
      MaterialTextView tvTotalServer = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalServer == null) {
        break missingId;
      }

      id = R.id.tvVIP;
      MaterialTextView tvVIP = ViewBindings.findChildViewById(rootView, id);
      if (tvVIP == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. A root of another class passes every lookup and then
      // fails this cast with ClassCastException.
      return new ItemAllvpnDataBinding((ConstraintLayout) rootView, cvVip, imageDownArrow,
          imageFlag, imageServerConnectedState, tvCountryName, tvTotalServer, tvVIP, viewLine);
    }

    // id still holds the lookup that broke out of the block, so its resource name identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
