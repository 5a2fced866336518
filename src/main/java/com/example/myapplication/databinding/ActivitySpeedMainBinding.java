/*
 * Binds the speed-test layout, whose LinearLayout root holds buttons, a card, a progress bar,
 * several nested linear layouts and many text views, so callers get typed, non-null references to
 * all of them. inflate builds the tree from R.layout.activity_speed_main and passes it to bind, or
 * bind is called directly on a tree that is already inflated. bind looks up 23 children by ID in a
 * fixed order and takes one more field, rlMain, straight from the root. If any lookup fails, it
 * throws before constructing anything. A returned binding is therefore complete, and getRoot hands
 * back the root for display.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;
import com.google.android.material.button.MaterialButton;

public final class ActivitySpeedMainBinding implements ViewBinding {
  /**
   * Private, so getRoot is the only accessor for the root.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * All 24 public fields are final and set only in the constructor. Once bind returns, each one is
   * non-null and can be used without checks.
   */
  @NonNull
  public final MaterialButton btnStartButton;

  @NonNull
  public final AppCompatButton circularProgressButton;

  @NonNull
  public final CardView cvLocationName;

  @NonNull
  public final ImageView igBackIcon;

  @NonNull
  public final LinearLayout llBackIcon;

  @NonNull
  public final LinearLayoutCompat llDownloadBack;

  @NonNull
  public final LinearLayoutCompat llPingBack;

  @NonNull
  public final LinearLayout llSpeedCounting;

  @NonNull
  public final LinearLayoutCompat llUploadBack;

  @NonNull
  public final LinearLayout lnlPing;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * rlMain is the root object itself, not a separate child, so changes made through it also apply
   * to the view returned by getRoot.
   */
  @NonNull
  public final LinearLayout rlMain;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView txDownloadTextView;

  @NonNull
  public final TextView txHostName;

  @NonNull
  public final TextView txMbPerSecond;

  @NonNull
  public final TextView txPingTextView;

  @NonNull
  public final TextView txTotalDownloadSpeed;

  @NonNull
  public final TextView txTotalSpeed;

  @NonNull
  public final TextView txTotalUploadSpeed;

  @NonNull
  public final TextView txUploadTextView;

  @NonNull
  public final AppCompatTextView txtSpeedText;

  /**
   * Private, so the only route to an instance is through bind, after every view has passed its
   * null check.
   */
  private ActivitySpeedMainBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnStartButton, @NonNull AppCompatButton circularProgressButton,
      @NonNull CardView cvLocationName, @NonNull ImageView igBackIcon,
      @NonNull LinearLayout llBackIcon, @NonNull LinearLayoutCompat llDownloadBack,
      @NonNull LinearLayoutCompat llPingBack, @NonNull LinearLayout llSpeedCounting,
      @NonNull LinearLayoutCompat llUploadBack, @NonNull LinearLayout lnlPing,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout rlMain, @NonNull TextView textView,
      @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView txDownloadTextView, @NonNull TextView txHostName,
      @NonNull TextView txMbPerSecond, @NonNull TextView txPingTextView,
      @NonNull TextView txTotalDownloadSpeed, @NonNull TextView txTotalSpeed,
      @NonNull TextView txTotalUploadSpeed, @NonNull TextView txUploadTextView,
      @NonNull AppCompatTextView txtSpeedText) {
    this.rootView = rootView;
    this.btnStartButton = btnStartButton;
    this.circularProgressButton = circularProgressButton;
    this.cvLocationName = cvLocationName;
    this.igBackIcon = igBackIcon;
    this.llBackIcon = llBackIcon;
    this.llDownloadBack = llDownloadBack;
    this.llPingBack = llPingBack;
    this.llSpeedCounting = llSpeedCounting;
    this.llUploadBack = llUploadBack;
    this.lnlPing = lnlPing;
    this.progressBar = progressBar;
    this.rlMain = rlMain;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.txDownloadTextView = txDownloadTextView;
    this.txHostName = txHostName;
    this.txMbPerSecond = txMbPerSecond;
    this.txPingTextView = txPingTextView;
    this.txTotalDownloadSpeed = txTotalDownloadSpeed;
    this.txTotalSpeed = txTotalSpeed;
    this.txTotalUploadSpeed = txTotalUploadSpeed;
    this.txUploadTextView = txUploadTextView;
    this.txtSpeedText = txtSpeedText;
  }

  /**
   * Returns the same LinearLayout object that rlMain refers to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attachment, so the root gets no layout params from a container.
   */
  @NonNull
  public static ActivitySpeedMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpeedMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root rather than
    // parent, which bind requires. A non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_speed_main, parent, false);
    // With attachToParent true, parent must be non-null, because addView on null throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpeedMainBinding bind(@NonNull View rootView) {
    // id is updated before every lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      // Checks stop at the first missing view in this order. If both cvLocationName and txHostName
      // were absent, only cvLocationName would appear in the exception message.
      id = R.id.btnStartButton;
      MaterialButton btnStartButton = ViewBindings.findChildViewById(rootView, id);
      if (btnStartButton == null) {
        break missingId;
      }

      id = R.id.circularProgressButton;
      AppCompatButton circularProgressButton = ViewBindings.findChildViewById(rootView, id);
      if (circularProgressButton == null) {
        break missingId;
      }

      id = R.id.cvLocationName;
      CardView cvLocationName = ViewBindings.findChildViewById(rootView, id);
      if (cvLocationName == null) {
        break missingId;
      }

      id = R.id.igBackIcon;
      ImageView igBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (igBackIcon == null) {
        break missingId;
      }

      id = R.id.llBackIcon;
      LinearLayout llBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (llBackIcon == null) {
        break missingId;
      }

      id = R.id.llDownloadBack;
      LinearLayoutCompat llDownloadBack = ViewBindings.findChildViewById(rootView, id);
      if (llDownloadBack == null) {
        break missingId;
      }

      id = R.id.llPingBack;
      LinearLayoutCompat llPingBack = ViewBindings.findChildViewById(rootView, id);
      if (llPingBack == null) {
        break missingId;
      }

      id = R.id.llSpeedCounting;
      LinearLayout llSpeedCounting = ViewBindings.findChildViewById(rootView, id);
      if (llSpeedCounting == null) {
        break missingId;
      }

      id = R.id.llUploadBack;
      LinearLayoutCompat llUploadBack = ViewBindings.findChildViewById(rootView, id);
      if (llUploadBack == null) {
        break missingId;
      }

      id = R.id.lnlPing;
      LinearLayout lnlPing = ViewBindings.findChildViewById(rootView, id);
      if (lnlPing == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // rlMain is not searched for. It is the root view cast to LinearLayout, the one field with
      // no null check, and the cast throws ClassCastException if the root is a different type.
      LinearLayout rlMain = (LinearLayout) rootView;

      // The plain textView IDs are checked like any other, so a missing textView2 is reported by
      // its resource name ending in ":id/textView2".
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.txDownloadTextView;
      TextView txDownloadTextView = ViewBindings.findChildViewById(rootView, id);
      if (txDownloadTextView == null) {
        break missingId;
      }

      id = R.id.txHostName;
      TextView txHostName = ViewBindings.findChildViewById(rootView, id);
      if (txHostName == null) {
        break missingId;
      }

      id = R.id.txMbPerSecond;
      TextView txMbPerSecond = ViewBindings.findChildViewById(rootView, id);
      if (txMbPerSecond == null) {
        break missingId;
      }

      id = R.id.txPingTextView;
      TextView txPingTextView = ViewBindings.findChildViewById(rootView, id);
      if (txPingTextView == null) {
        break missingId;
      }

      id = R.id.txTotalDownloadSpeed;
      TextView txTotalDownloadSpeed = ViewBindings.findChildViewById(rootView, id);
      if (txTotalDownloadSpeed == null) {
        break missingId;
      }

      id = R.id.txTotalSpeed;
      TextView txTotalSpeed = ViewBindings.findChildViewById(rootView, id);
      if (txTotalSpeed == null) {
        break missingId;
      }

      id = R.id.txTotalUploadSpeed;
      TextView txTotalUploadSpeed = ViewBindings.findChildViewById(rootView, id);
      if (txTotalUploadSpeed == null) {
        break missingId;
      }

      id = R.id.txUploadTextView;
      TextView txUploadTextView = ViewBindings.findChildViewById(rootView, id);
      if (txUploadTextView == null) {
        break missingId;
      }

      // This is the last of the 23 lookups. The constructor below runs only if every one of them
      // found its view.
      id = R.id.txtSpeedText;
      AppCompatTextView txtSpeedText = ViewBindings.findChildViewById(rootView, id);
      if (txtSpeedText == null) {
        break missingId;
      }

      // This casts rootView a second time. The rlMain cast on the same object has already
      // succeeded, so this cast cannot fail.
      return new ActivitySpeedMainBinding((LinearLayout) rootView, btnStartButton,
          circularProgressButton, cvLocationName, igBackIcon, llBackIcon, llDownloadBack,
          llPingBack, llSpeedCounting, llUploadBack, lnlPing, progressBar, rlMain, textView,
          textView2, textView3, txDownloadTextView, txHostName, txMbPerSecond, txPingTextView,
          txTotalDownloadSpeed, txTotalSpeed, txTotalUploadSpeed, txUploadTextView, txtSpeedText);
    }
    // Reached only through a break. getResourceName converts the numeric ID held in id into its
    // readable name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
