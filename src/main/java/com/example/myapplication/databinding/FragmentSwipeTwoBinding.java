/*
 * Binds the two children of the fragment_swipe_two layout, an image and a text view, to typed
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

public final class FragmentSwipeTwoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView imageSwipeTwo;

  @NonNull
  public final MaterialTextView tvVpnClean;

  /**
   * Private, so instances come only from bind after both views were found.
   */
  private FragmentSwipeTwoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView imageSwipeTwo, @NonNull MaterialTextView tvVpnClean) {
    this.rootView = rootView;
    this.imageSwipeTwo = imageSwipeTwo;
    this.tvVpnClean = tvVpnClean;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSwipeTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed only for LayoutParams; attachToRoot is false so the layout's own root
   * returns. It is added by hand when attachToParent is true, which then requires a non-null
   * parent.
   */
  @NonNull
  public static FragmentSwipeTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_swipe_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSwipeTwoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Each lookup first stores its id, so after a break id holds the id of the missing view. For
    // example, if imageSwipeTwo is absent, the block ends at once with id equal to
    // R.id.imageSwipeTwo, and tvVpnClean is never searched.
    missingId: {
      id = R.id.imageSwipeTwo;
      ShapeableImageView imageSwipeTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageSwipeTwo == null) {
        break missingId;
      }

      // Other layouts may use the same tvVpnClean id; the search covers only this root, so only
      // this layout's view is bound.
      id = R.id.tvVpnClean;
      MaterialTextView tvVpnClean = ViewBindings.findChildViewById(rootView, id);
      if (tvVpnClean == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout itself, or this cast throws ClassCastException.
      return new FragmentSwipeTwoBinding((ConstraintLayout) rootView, imageSwipeTwo, tvVpnClean);
    }
    // Turns the int id into its resource name so the thrown message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
