/*
 * Wraps the user-consent layout, a ConstraintLayout root holding an agree button, three
 * guidelines, four text views, a divider view and a WebView, so callers get typed, non-null
 * references. inflate builds the tree from R.layout.activity_vpnclean_user_conset and passes it to
 * bind, or bind is called directly on an existing tree. bind looks up ten children by ID and takes
 * layoutAgree from the root itself. It throws at the first missing view, so a returned binding
 * always has every field set, and getRoot hands back the root for display.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityVpncleanUserConsetBinding implements ViewBinding {
  /**
   * Private, so getRoot is the only access to the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final and assigned once in the constructor, and each is non-null after
   * bind returns.
   */
  @NonNull
  public final MaterialButton btIAgree;

  @NonNull
  public final Guideline guideLineEnd;

  @NonNull
  public final Guideline guideLineStart;

  @NonNull
  public final Guideline guideLineTop;

  /**
   * layoutAgree is the root object itself, the same instance getRoot returns, not a separate
   * nested layout.
   */
  @NonNull
  public final ConstraintLayout layoutAgree;

  @NonNull
  public final MaterialTextView tvAnd;

  @NonNull
  public final MaterialTextView tvPrivacy;

  @NonNull
  public final MaterialTextView tvTerms;

  @NonNull
  public final MaterialTextView tvVpnCleanUserConset;

  @NonNull
  public final View viewLine2;

  @NonNull
  public final WebView webView;

  /**
   * Private, so instances come only from bind, after every lookup has passed its null check.
   */
  private ActivityVpncleanUserConsetBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btIAgree, @NonNull Guideline guideLineEnd,
      @NonNull Guideline guideLineStart, @NonNull Guideline guideLineTop,
      @NonNull ConstraintLayout layoutAgree, @NonNull MaterialTextView tvAnd,
      @NonNull MaterialTextView tvPrivacy, @NonNull MaterialTextView tvTerms,
      @NonNull MaterialTextView tvVpnCleanUserConset, @NonNull View viewLine2,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.btIAgree = btIAgree;
    this.guideLineEnd = guideLineEnd;
    this.guideLineStart = guideLineStart;
    this.guideLineTop = guideLineTop;
    this.layoutAgree = layoutAgree;
    this.tvAnd = tvAnd;
    this.tvPrivacy = tvPrivacy;
    this.tvTerms = tvTerms;
    this.tvVpnCleanUserConset = tvVpnCleanUserConset;
    this.viewLine2 = viewLine2;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root is neither attached nor given layout params from a container.
   */
  @NonNull
  public static ActivityVpncleanUserConsetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVpncleanUserConsetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout root rather than the
    // parent, as bind needs.
    View root = inflater.inflate(R.layout.activity_vpnclean_user_conset, parent, false);
    // With attachToParent true, parent must be non-null, because addView on null throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVpncleanUserConsetBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it identifies the missing view.
    int id;
    missingId: {
      // Lookups stop at the first failure in this order, so if both tvTerms and webView were
      // absent, only tvTerms would be reported.
      id = R.id.btIAgree;
      MaterialButton btIAgree = ViewBindings.findChildViewById(rootView, id);
      if (btIAgree == null) {
        break missingId;
      }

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

      // layoutAgree is not looked up. It is rootView cast to ConstraintLayout with no null check,
      // and the cast throws ClassCastException if the root is another type.
      ConstraintLayout layoutAgree = (ConstraintLayout) rootView;

      id = R.id.tvAnd;
      MaterialTextView tvAnd = ViewBindings.findChildViewById(rootView, id);
      if (tvAnd == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      MaterialTextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tvTerms;
      MaterialTextView tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      id = R.id.tvVpnCleanUserConset;
      MaterialTextView tvVpnCleanUserConset = ViewBindings.findChildViewById(rootView, id);
      if (tvVpnCleanUserConset == null) {
        break missingId;
      }

      id = R.id.viewLine2;
      View viewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine2 == null) {
        break missingId;
      }

      // This is the last lookup. The binding is constructed only if all ten lookups found their
      // views.
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // This repeats the cast already done for layoutAgree on the same object, so it cannot fail
      // here.
      return new ActivityVpncleanUserConsetBinding((ConstraintLayout) rootView, btIAgree,
          guideLineEnd, guideLineStart, guideLineTop, layoutAgree, tvAnd, tvPrivacy, tvTerms,
          tvVpnCleanUserConset, viewLine2, webView);
    }
    // Reached only through a break. The ID in id is converted to its resource name, so a missing
    // webView gives a message ending in ":id/webView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
