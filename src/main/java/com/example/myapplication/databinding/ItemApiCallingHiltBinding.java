/*
 * Binds the views of the item_api_calling_hilt layout to typed fields: an ImageView, two text
 * views and the root container. Both inflate overloads build the layout and hand the root to bind.
 * bind looks up each child by ID and throws a NullPointerException naming the first one missing.
 * bind can also be called directly on a root inflated elsewhere.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;

public final class ItemApiCallingHiltBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root returned by getRoot(); bind assigns it from the root rather than
   * searching for it.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView imageViewAvatar;

  @NonNull
  public final AppCompatTextView textViewUserEmail;

  @NonNull
  public final AppCompatTextView textViewUserName;

  private ItemApiCallingHiltBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView imageViewAvatar,
      @NonNull AppCompatTextView textViewUserEmail, @NonNull AppCompatTextView textViewUserName) {
    this.rootView = rootView;
    this.container = container;
    this.imageViewAvatar = imageViewAvatar;
    this.textViewUserEmail = textViewUserEmail;
    this.textViewUserName = textViewUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemApiCallingHiltBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemApiCallingHiltBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params. The view is
    // attached, if at all, by the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_api_calling_hilt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemApiCallingHiltBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view for the error below.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any ID is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.imageViewAvatar;
      ImageView imageViewAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAvatar == null) {
        break missingId;
      }

      id = R.id.textViewUserEmail;
      AppCompatTextView textViewUserEmail = ViewBindings.findChildViewById(rootView, id);
      if (textViewUserEmail == null) {
        break missingId;
      }

      id = R.id.textViewUserName;
      AppCompatTextView textViewUserName = ViewBindings.findChildViewById(rootView, id);
      if (textViewUserName == null) {
        break missingId;
      }

      return new ItemApiCallingHiltBinding((ConstraintLayout) rootView, container, imageViewAvatar,
          textViewUserEmail, textViewUserName);
    }
    // id holds the last ID assigned before the break, which is the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
