/*
 * Exposes the views of the activity_notification_main layout as typed fields: a button, an image,
 * three text views and three Guideline views. inflate creates the layout and hands its root to
 * bind, which resolves all eight views by id and only then constructs the binding. If any view is
 * missing, bind throws an exception naming its id. getRoot returns the ConstraintLayout root so it
 * can be shown or attached.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityNotificationMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonAllowNotification;

  @NonNull
  public final Guideline guideLineEnd;

  @NonNull
  public final Guideline guideLineStart;

  @NonNull
  public final Guideline guideLineTop;

  @NonNull
  public final ShapeableImageView imageNotification;

  @NonNull
  public final MaterialTextView tvAllowNotification;

  @NonNull
  public final MaterialTextView tvAllowNotificationTag;

  @NonNull
  public final MaterialTextView tvNotNow;

  /**
   * Private, so every instance is built by bind with all eight views already found; the fields
   * never change afterwards.
   */
  private ActivityNotificationMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonAllowNotification, @NonNull Guideline guideLineEnd,
      @NonNull Guideline guideLineStart, @NonNull Guideline guideLineTop,
      @NonNull ShapeableImageView imageNotification,
      @NonNull MaterialTextView tvAllowNotification,
      @NonNull MaterialTextView tvAllowNotificationTag, @NonNull MaterialTextView tvNotNow) {
    this.rootView = rootView;
    this.buttonAllowNotification = buttonAllowNotification;
    this.guideLineEnd = guideLineEnd;
    this.guideLineStart = guideLineStart;
    this.guideLineTop = guideLineTop;
    this.imageNotification = imageNotification;
    this.tvAllowNotification = tvAllowNotification;
    this.tvAllowNotificationTag = tvAllowNotificationTag;
    this.tvNotNow = tvNotNow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root is detached and the
    // inflater ignores the layout_ attributes of its root element.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. A given parent only shapes the layout params, and addView
    // attaches the root afterwards. With attachToParent true, parent must not be null, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_notification_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookup order decides which id is reported: with both imageNotification and tvNotNow
    // absent, the message names imageNotification only, because the block is left at that first
    // null.
    missingId: {
      id = R.id.buttonAllowNotification;
      MaterialButton buttonAllowNotification = ViewBindings.findChildViewById(rootView, id);
      if (buttonAllowNotification == null) {
        break missingId;
      }

      // Guideline views are required just like the visible ones, so a layout without this
      // guideline makes bind throw even if no code reads the field.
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

      id = R.id.imageNotification;
      ShapeableImageView imageNotification = ViewBindings.findChildViewById(rootView, id);
      if (imageNotification == null) {
        break missingId;
      }

      id = R.id.tvAllowNotification;
      MaterialTextView tvAllowNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvAllowNotification == null) {
        break missingId;
      }

      id = R.id.tvAllowNotificationTag;
      MaterialTextView tvAllowNotificationTag = ViewBindings.findChildViewById(rootView, id);
      if (tvAllowNotificationTag == null) {
        break missingId;
      }

      id = R.id.tvNotNow;
      MaterialTextView tvNotNow = ViewBindings.findChildViewById(rootView, id);
      if (tvNotNow == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new ActivityNotificationMainBinding((ConstraintLayout) rootView,
          buttonAllowNotification, guideLineEnd, guideLineStart, guideLineTop, imageNotification,
          tvAllowNotification, tvAllowNotificationTag, tvNotNow);
    }
    // getResourceName turns the int id into its package:type/entry name so the message identifies
    // the view. It throws NotFoundException if these Resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
