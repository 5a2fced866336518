/*
 * Binds the views of the bottom_shit_information layout to typed fields, so callers reach its
 * close image and its country and state text views without their own lookups. Callers either call
 * inflate, which builds the layout and hands its root to bind, or call bind directly on a view
 * tree already inflated from that layout. bind finds every child by ID and builds the holder only
 * when all six exist. Otherwise it throws, naming the first missing ID. The object holds no other
 * state, and its fields are fixed once constructed.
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

public final class BottomShitInformationBinding implements ViewBinding {
  /**
   * The root is kept private and exposed through getRoot. bind casts it to ConstraintLayout, so a
   * root of any other type fails with ClassCastException before construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView imageCross;

  @NonNull
  public final MaterialTextView tvCountry;

  @NonNull
  public final MaterialTextView tvCountryName;

  @NonNull
  public final MaterialTextView tvStateLocation;

  @NonNull
  public final MaterialTextView tvStateLocationName;

  @NonNull
  public final MaterialTextView tvStateLocationTag;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private BottomShitInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView imageCross, @NonNull MaterialTextView tvCountry,
      @NonNull MaterialTextView tvCountryName, @NonNull MaterialTextView tvStateLocation,
      @NonNull MaterialTextView tvStateLocationName, @NonNull MaterialTextView tvStateLocationTag) {
    this.rootView = rootView;
    this.imageCross = imageCross;
    this.tvCountry = tvCountry;
    this.tvCountryName = tvCountryName;
    this.tvStateLocation = tvStateLocation;
    this.tvStateLocationName = tvStateLocationName;
    this.tvStateLocationTag = tvStateLocationTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomShitInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomShitInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false even when asked to attach, so parent only supplies layout parameters.
    // The root is added separately below, so the returned view stays the layout root rather than
    // the parent.
    View root = inflater.inflate(R.layout.bottom_shit_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomShitInformationBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Leaving this block by break skips the return and falls through to the throw. Reaching the
    // code after the block therefore means one lookup came back null.
    missingId: {
      id = R.id.imageCross;
      // findChildViewById searches the descendants of rootView and returns null when the ID is
      // absent.
      ShapeableImageView imageCross = ViewBindings.findChildViewById(rootView, id);
      if (imageCross == null) {
        break missingId;
      }

      id = R.id.tvCountry;
      MaterialTextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tvCountryName;
      MaterialTextView tvCountryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryName == null) {
        break missingId;
      }

      id = R.id.tvStateLocation;
      MaterialTextView tvStateLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvStateLocation == null) {
        break missingId;
      }

      id = R.id.tvStateLocationName;
      MaterialTextView tvStateLocationName = ViewBindings.findChildViewById(rootView, id);
      if (tvStateLocationName == null) {
        break missingId;
      }

      id = R.id.tvStateLocationTag;
      MaterialTextView tvStateLocationTag = ViewBindings.findChildViewById(rootView, id);
      if (tvStateLocationTag == null) {
        break missingId;
      }

      return new BottomShitInformationBinding((ConstraintLayout) rootView, imageCross, tvCountry,
          tvCountryName, tvStateLocation, tvStateLocationName, tvStateLocationTag);
    }
    // id still holds the first ID that failed. For example, if imageCross is found but tvCountry
    // is not, the message ends with the resource name of tvCountry in package:id/tvCountry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
