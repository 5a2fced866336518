/*
 * Binds an item_whats_new tree to typed fields for its small image, title and content text.
 * inflate builds the tree and passes its root to bind, which looks up each child in a fixed order.
 * bind either returns an instance with all three views found or throws a NullPointerException
 * naming the first absent one. The root is kept for getRoot.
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

public final class ItemWhatsNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView imageSmallRectangle;

  @NonNull
  public final MaterialTextView tvWhatsNewContent;

  @NonNull
  public final MaterialTextView tvWhatsNewTitle;

  private ItemWhatsNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView imageSmallRectangle,
      @NonNull MaterialTextView tvWhatsNewContent, @NonNull MaterialTextView tvWhatsNewTitle) {
    this.rootView = rootView;
    this.imageSmallRectangle = imageSmallRectangle;
    this.tvWhatsNewContent = tvWhatsNewContent;
    this.tvWhatsNewTitle = tvWhatsNewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWhatsNewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the tree is created detached and nothing is added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWhatsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the new root rather than the parent. Any
    // attaching happens on the next lines, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_whats_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWhatsNewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run as image, content, then title. If only tvWhatsNewTitle is missing, the first two
    // succeed, id ends as R.id.tvWhatsNewTitle, and the message names it.
    missingId: {
      id = R.id.imageSmallRectangle;
      ShapeableImageView imageSmallRectangle = ViewBindings.findChildViewById(rootView, id);
      if (imageSmallRectangle == null) {
        break missingId;
      }

      id = R.id.tvWhatsNewContent;
      MaterialTextView tvWhatsNewContent = ViewBindings.findChildViewById(rootView, id);
      if (tvWhatsNewContent == null) {
        break missingId;
      }

      id = R.id.tvWhatsNewTitle;
      MaterialTextView tvWhatsNewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWhatsNewTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed, and the cast requires a ConstraintLayout
      // root.
      return new ItemWhatsNewBinding((ConstraintLayout) rootView, imageSmallRectangle,
          tvWhatsNewContent, tvWhatsNewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
