/*
 * Binds the two children of the fragment_swipe_three layout, an image and a text view, to typed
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

public final class FragmentSwipeThreeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView imageSwipeThree;

  @NonNull
  public final MaterialTextView tvVpnClean;

  /**
   * Private, so instances come only from bind after both views were found.
   */
  private FragmentSwipeThreeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView imageSwipeThree, @NonNull MaterialTextView tvVpnClean) {
    this.rootView = rootView;
    this.imageSwipeThree = imageSwipeThree;
    this.tvVpnClean = tvVpnClean;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSwipeThreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed only so LayoutParams match it; attachToRoot is false so the layout's own
   * root comes back. It is added by hand when attachToParent is true, which then requires a
   * non-null parent.
   */
  @NonNull
  public static FragmentSwipeThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_swipe_three, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSwipeThreeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // id is assigned before each lookup, so after a break it names the view that was not found.
    // For example, if imageSwipeThree is absent, the block exits with id equal to
    // R.id.imageSwipeThree, and tvVpnClean is never searched.
    missingId: {
      id = R.id.imageSwipeThree;
      ShapeableImageView imageSwipeThree = ViewBindings.findChildViewById(rootView, id);
      if (imageSwipeThree == null) {
        break missingId;
      }

      // The same tvVpnClean id may appear in other layouts; the lookup is limited to this root, so
      // only this layout's view is bound.
      id = R.id.tvVpnClean;
      MaterialTextView tvVpnClean = ViewBindings.findChildViewById(rootView, id);
      if (tvVpnClean == null) {
        break missingId;
      }

      // Requires the root itself to be a ConstraintLayout, otherwise the cast throws
      // ClassCastException.
      return new FragmentSwipeThreeBinding((ConstraintLayout) rootView, imageSwipeThree,
          tvVpnClean);
    }
    // Resolves the int id to its resource name for a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
