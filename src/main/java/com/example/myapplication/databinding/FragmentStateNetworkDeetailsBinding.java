/*
 * Binds the views of the fragment_state_network_deetails layout to typed fields, so callers look
 * up each child once instead of searching by id again. Both inflate overloads inflate the layout
 * and pass its root to bind. bind looks up each required child by id in a fixed order, and either
 * builds the instance through the private constructor or throws naming the first id it could not
 * find. Every field is final and set once, so an instance always holds all of its views. getRoot
 * returns the layout's top-level ConstraintLayout.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds one reference per required child of the layout, and bind is the only way to get an
 * instance because the constructor is private.
 */
public final class FragmentStateNetworkDeetailsBinding implements ViewBinding {
  /**
   * Top-level view of the inflated layout; it is kept private and handed out only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideLineEnd;

  @NonNull
  public final Guideline guideLineStart;

  @NonNull
  public final Guideline guideLineTop;

  @NonNull
  public final ShapeableImageView imageBackArroww;

  @NonNull
  public final ShapeableImageView imageFlag;

  @NonNull
  public final ShapeableImageView imageSearch;

  @NonNull
  public final RecyclerView rvAllVpn;

  @NonNull
  public final EditText svCountryName;

  @NonNull
  public final MaterialTextView tvAllCountryLocation;

  @NonNull
  public final MaterialTextView tvCancel;

  @NonNull
  public final MaterialTextView tvCountryName;

  @NonNull
  public final MaterialTextView tvNoFavoriteData;

  @NonNull
  public final MaterialTextView tvStateCount;

  /**
   * Receives views that bind has already checked to be non-null, so it only stores them.
   */
  private FragmentStateNetworkDeetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideLineEnd, @NonNull Guideline guideLineStart,
      @NonNull Guideline guideLineTop, @NonNull ShapeableImageView imageBackArroww,
      @NonNull ShapeableImageView imageFlag, @NonNull ShapeableImageView imageSearch,
      @NonNull RecyclerView rvAllVpn, @NonNull EditText svCountryName,
      @NonNull MaterialTextView tvAllCountryLocation, @NonNull MaterialTextView tvCancel,
      @NonNull MaterialTextView tvCountryName, @NonNull MaterialTextView tvNoFavoriteData,
      @NonNull MaterialTextView tvStateCount) {
    this.rootView = rootView;
    this.guideLineEnd = guideLineEnd;
    this.guideLineStart = guideLineStart;
    this.guideLineTop = guideLineTop;
    this.imageBackArroww = imageBackArroww;
    this.imageFlag = imageFlag;
    this.imageSearch = imageSearch;
    this.rvAllVpn = rvAllVpn;
    this.svCountryName = svCountryName;
    this.tvAllCountryLocation = tvAllCountryLocation;
    this.tvCancel = tvCancel;
    this.tvCountryName = tvCountryName;
    this.tvNoFavoriteData = tvNoFavoriteData;
    this.tvStateCount = tvStateCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no parent to build LayoutParams for, so the root's layout_
   * attributes go unused until the caller adds the returned view somewhere.
   */
  @NonNull
  public static FragmentStateNetworkDeetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStateNetworkDeetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so the inflater can build LayoutParams that suit it. attachToRoot
    // stays false so inflate returns the layout's own root rather than the parent, and attaching
    // is done by hand just below.
    View root = inflater.inflate(R.layout.fragment_state_network_deetails, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the attach, so if a view is missing the root is already in the parent
    // when bind throws.
    return bind(root);
  }

  /**
   * Accepts any view, but the view must be a ConstraintLayout that contains every id looked up
   * below, or this method throws.
   */
  @NonNull
  public static FragmentStateNetworkDeetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Each step sets id before it searches, so after a break id still names the view that failed.
    // Only the first missing view is reported. For example, if imageFlag is absent, the three
    // guidelines and imageBackArroww are found, id becomes R.id.imageFlag, the block is left, and
    // the views already found are dropped.
    missingId: {
      id = R.id.guideLineEnd;
      Guideline guideLineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guideLineEnd == null) {
        break missingId;
      }

      id = R.id.guideLineStart;
      Guideline guideLineStart = ViewBindings.findChildViewById(rootView, id);
      if (guideLineStart == null) {
        break missingId;
      }

      id = R.id.guideLineTop;
      Guideline guideLineTop = ViewBindings.findChildViewById(rootView, id);
      if (guideLineTop == null) {
        break missingId;
      }

      id = R.id.imageBackArroww;
      ShapeableImageView imageBackArroww = ViewBindings.findChildViewById(rootView, id);
      if (imageBackArroww == null) {
        break missingId;
      }

      id = R.id.imageFlag;
      ShapeableImageView imageFlag = ViewBindings.findChildViewById(rootView, id);
      if (imageFlag == null) {
        break missingId;
      }

      id = R.id.imageSearch;
      ShapeableImageView imageSearch = ViewBindings.findChildViewById(rootView, id);
      if (imageSearch == null) {
        break missingId;
      }

      id = R.id.rvAllVpn;
      RecyclerView rvAllVpn = ViewBindings.findChildViewById(rootView, id);
      if (rvAllVpn == null) {
        break missingId;
      }

      id = R.id.svCountryName;
      EditText svCountryName = ViewBindings.findChildViewById(rootView, id);
      if (svCountryName == null) {
        break missingId;
      }

      id = R.id.tvAllCountryLocation;
      MaterialTextView tvAllCountryLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvAllCountryLocation == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      MaterialTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvCountryName;
      MaterialTextView tvCountryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryName == null) {
        break missingId;
      }

      id = R.id.tvNoFavoriteData;
      MaterialTextView tvNoFavoriteData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoFavoriteData == null) {
        break missingId;
      }

      id = R.id.tvStateCount;
      MaterialTextView tvStateCount = ViewBindings.findChildViewById(rootView, id);
      if (tvStateCount == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The cast also requires the root itself
      // to be a ConstraintLayout, or it throws ClassCastException.
      return new FragmentStateNetworkDeetailsBinding((ConstraintLayout) rootView, guideLineEnd,
          guideLineStart, guideLineTop, imageBackArroww, imageFlag, imageSearch, rvAllVpn,
          svCountryName, tvAllCountryLocation, tvCancel, tvCountryName, tvNoFavoriteData,
          tvStateCount);
    }
    // Turns the int id into its resource name, so the message names the layout id rather than a
    // raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
