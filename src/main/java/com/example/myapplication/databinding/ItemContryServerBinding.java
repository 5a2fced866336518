/*
 * Binds the views of the item_contry_server layout to typed final fields: two cards, four images,
 * three text views and a divider. Both inflate overloads end in bind. bind looks up ten children
 * by ID in declaration order and builds the binding only if all ten are present. Otherwise it
 * throws a NullPointerException naming the first absent ID. The root must be a ConstraintLayout
 * and is not among the looked-up children, so it is reached only through getRoot().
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

public final class ItemContryServerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cvStreaming;

  @NonNull
  public final MaterialCardView cvVip;

  /**
   * Bound from the resource ID image_connected_location; unlike the other IDs here, its name
   * differs from the field name.
   */
  @NonNull
  public final ShapeableImageView imageConnectedLocation;

  @NonNull
  public final ShapeableImageView imageExclamationMarkRound;

  @NonNull
  public final ShapeableImageView imageFavorite;

  @NonNull
  public final ShapeableImageView imageFlag;

  @NonNull
  public final MaterialTextView tvStateName;

  @NonNull
  public final MaterialTextView tvStreaming;

  @NonNull
  public final MaterialTextView tvVIP;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewLine;

  /**
   * Called only by bind, once all ten lookups have returned non-null views.
   */
  private ItemContryServerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cvStreaming, @NonNull MaterialCardView cvVip,
      @NonNull ShapeableImageView imageConnectedLocation,
      @NonNull ShapeableImageView imageExclamationMarkRound,
      @NonNull ShapeableImageView imageFavorite, @NonNull ShapeableImageView imageFlag,
      @NonNull MaterialTextView tvStateName, @NonNull MaterialTextView tvStreaming,
      @NonNull MaterialTextView tvVIP, @NonNull View viewLine) {
    this.rootView = rootView;
    this.cvStreaming = cvStreaming;
    this.cvVip = cvVip;
    this.imageConnectedLocation = imageConnectedLocation;
    this.imageExclamationMarkRound = imageExclamationMarkRound;
    this.imageFavorite = imageFavorite;
    this.imageFlag = imageFlag;
    this.tvStateName = tvStateName;
    this.tvStreaming = tvStreaming;
    this.tvVIP = tvVIP;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContryServerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContryServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here means the inflater only reads the parent's layout params. Attachment happens in
    // the explicit addView call, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_contry_server, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContryServerBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view for the error below.
    int id;
    missingId: {
      // Each lookup writes id before searching, so a null result breaks out with id naming that
      // view. If cvStreaming is found but cvVip is not, the second check breaks and the message
      // names the cvVip resource.
      id = R.id.cvStreaming;
      MaterialCardView cvStreaming = ViewBindings.findChildViewById(rootView, id);
      if (cvStreaming == null) {
        break missingId;
      }

      id = R.id.cvVip;
      MaterialCardView cvVip = ViewBindings.findChildViewById(rootView, id);
      if (cvVip == null) {
        break missingId;
      }

      // The only snake_case ID in this lookup list; a failure here is reported under that
      // underscore form.
      id = R.id.image_connected_location;
      ShapeableImageView imageConnectedLocation = ViewBindings.findChildViewById(rootView, id);
      if (imageConnectedLocation == null) {
        break missingId;
      }

      id = R.id.imageExclamationMarkRound;
      ShapeableImageView imageExclamationMarkRound = ViewBindings.findChildViewById(rootView, id);
      if (imageExclamationMarkRound == null) {
        break missingId;
      }

      id = R.id.imageFavorite;
      ShapeableImageView imageFavorite = ViewBindings.findChildViewById(rootView, id);
      if (imageFavorite == null) {
        break missingId;
      }

      id = R.id.imageFlag;
      ShapeableImageView imageFlag = ViewBindings.findChildViewById(rootView, id);
      if (imageFlag == null) {
        break missingId;
      }

      id = R.id.tvStateName;
      MaterialTextView tvStateName = ViewBindings.findChildViewById(rootView, id);
      if (tvStateName == null) {
        break missingId;
      }

      id = R.id.tvStreaming;
      MaterialTextView tvStreaming = ViewBindings.findChildViewById(rootView, id);
      if (tvStreaming == null) {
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

      // The root is cast only after all lookups pass, so a missing child is reported before a
      // wrong root type would be.
      return new ItemContryServerBinding((ConstraintLayout) rootView, cvStreaming, cvVip,
          imageConnectedLocation, imageExclamationMarkRound, imageFavorite, imageFlag, tvStateName,
          tvStreaming, tvVIP, viewLine);
    }
    // The resource name comes from the root's own Resources, turning the stored numeric ID into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
