/*
 * Binds the two children of the fragment_swipe_one layout, an image and a text view, to typed
 * fields. inflate inflates the layout and passes its root to bind, which looks up both ids in
 * turn. bind either builds the instance or throws NullPointerException naming the first missing
 * id, so every field of a returned instance is non-null.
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

public final class FragmentSwipeOneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView imageSwipeOne;

  @NonNull
  public final MaterialTextView tvVpnClean;

  /**
   * Private, so instances come only from bind after both views were found.
   */
  private FragmentSwipeOneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView imageSwipeOne, @NonNull MaterialTextView tvVpnClean) {
    this.rootView = rootView;
    this.imageSwipeOne = imageSwipeOne;
    this.tvVpnClean = tvVpnClean;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSwipeOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed only for LayoutParams; attachToRoot is false so the layout's own root
   * comes back, and it is added by hand when attachToParent is true, which then requires a
   * non-null parent.
   */
  @NonNull
  public static FragmentSwipeOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_swipe_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSwipeOneBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // id is set before each lookup, so after a break it holds the id that was not found. For
    // example, a layout lacking tvVpnClean leaves id at R.id.tvVpnClean, and the thrown message
    // names that id.
    missingId: {
      id = R.id.imageSwipeOne;
      ShapeableImageView imageSwipeOne = ViewBindings.findChildViewById(rootView, id);
      if (imageSwipeOne == null) {
        break missingId;
      }

      // Other layouts may use the same tvVpnClean id; the search covers only this root, so only
      // this layout's view is bound.
      id = R.id.tvVpnClean;
      MaterialTextView tvVpnClean = ViewBindings.findChildViewById(rootView, id);
      if (tvVpnClean == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentSwipeOneBinding((ConstraintLayout) rootView, imageSwipeOne, tvVpnClean);
    }
    // Resolves the int id to its resource name for a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
