/*
 * Binds the item_recent_connected_server layout to typed references. inflate builds the tree and
 * hands it to bind, which resolves three child views by id and wraps them with the root.
 * itemBackGround is the root ConstraintLayout itself rather than a searched child, so it and
 * getRoot() are the same object. A missing child fails with a NullPointerException naming its
 * resource id.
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

public final class ItemRecentConnectedServerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView imageFlag;

  /**
   * The same object as rootView; bind assigns it by casting the root.
   */
  @NonNull
  public final ConstraintLayout itemBackGround;

  @NonNull
  public final MaterialTextView tvCountryName;

  @NonNull
  public final MaterialTextView tvStateName;

  private ItemRecentConnectedServerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView imageFlag, @NonNull ConstraintLayout itemBackGround,
      @NonNull MaterialTextView tvCountryName, @NonNull MaterialTextView tvStateName) {
    this.rootView = rootView;
    this.imageFlag = imageFlag;
    this.itemBackGround = itemBackGround;
    this.tvCountryName = tvCountryName;
    this.tvStateName = tvStateName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecentConnectedServerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout params are not resolved against a parent, and the
    // root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecentConnectedServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind gets the layout root; the manual addView attaches it
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_recent_connected_server, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecentConnectedServerBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.imageFlag;
      ShapeableImageView imageFlag = ViewBindings.findChildViewById(rootView, id);
      if (imageFlag == null) {
        break missingId;
      }

      // This cast leaves id alone and throws ClassCastException if the root is not a
      // ConstraintLayout, after imageFlag has been found.
      ConstraintLayout itemBackGround = (ConstraintLayout) rootView;

      // Example trace: if tvCountryName is missing, imageFlag and itemBackGround are set, id is
      // R.id.tvCountryName, and the break reports that name.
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

      // rootView is passed twice, as the root and as itemBackGround, so both fields hold one view.
      return new ItemRecentConnectedServerBinding((ConstraintLayout) rootView, imageFlag,
          itemBackGround, tvCountryName, tvStateName);
    }
    // getResourceName turns the failing int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
