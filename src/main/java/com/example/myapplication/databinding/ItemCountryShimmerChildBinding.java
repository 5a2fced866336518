/*
 * Binds the six child views of the item_country_shimmer_child layout to typed final fields under a
 * ConstraintLayout root: two images, three text views and a divider. The inflate overloads create
 * the layout and delegate to bind, which must find every child by ID. The first ID not found is
 * reported by resource name in a NullPointerException, and no binding is built.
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

public final class ItemCountryShimmerChildBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView imageDownArrow;

  @NonNull
  public final ShapeableImageView imageFlag;

  @NonNull
  public final MaterialTextView tvConnected;

  @NonNull
  public final MaterialTextView tvCountryName;

  @NonNull
  public final MaterialTextView tvTotalServer;

  /**
   * A plain View, found by R.id.viewLine, the same ID the country server row uses. The lookup runs
   * only under this binding's root, so the shared ID does not clash.
   */
  @NonNull
  public final View viewLine;

  private ItemCountryShimmerChildBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView imageDownArrow, @NonNull ShapeableImageView imageFlag,
      @NonNull MaterialTextView tvConnected, @NonNull MaterialTextView tvCountryName,
      @NonNull MaterialTextView tvTotalServer, @NonNull View viewLine) {
    this.rootView = rootView;
    this.imageDownArrow = imageDownArrow;
    this.imageFlag = imageFlag;
    this.tvConnected = tvConnected;
    this.tvCountryName = tvCountryName;
    this.tvTotalServer = tvTotalServer;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCountryShimmerChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCountryShimmerChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build layout params; the view stays detached until the
    // optional addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_country_shimmer_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCountryShimmerChildBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view for the error below.
    int id;
    missingId: {
      // Lookups run in field order, and id is set before each one. If imageFlag and tvConnected
      // are both missing, the break comes at imageFlag and only that ID is reported.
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

      id = R.id.tvConnected;
      MaterialTextView tvConnected = ViewBindings.findChildViewById(rootView, id);
      if (tvConnected == null) {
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

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, after the lookups. A root of another type
      // throws ClassCastException instead of the NullPointerException used for missing children.
      return new ItemCountryShimmerChildBinding((ConstraintLayout) rootView, imageDownArrow,
          imageFlag, tvConnected, tvCountryName, tvTotalServer, viewLine);
    }
    // Only a break reaches this line, so id always names a view that findChildViewById returned as
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
