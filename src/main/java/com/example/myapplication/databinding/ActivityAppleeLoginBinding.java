/*
 * Binds the activity_applee_login layout to typed fields. inflate builds the view tree and hands
 * its root to bind. bind looks up the included loading layout and the WebView by id, then wraps
 * them in a holder whose fields never change. If a lookup finds nothing, bind throws a
 * NullPointerException naming that id rather than return a partly filled binding.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;

public final class ActivityAppleeLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutLoadingBinding includeLoading;

  @NonNull
  public final WebView webViewAppleLogin;

  private ActivityAppleeLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutLoadingBinding includeLoading, @NonNull WebView webViewAppleLogin) {
    this.rootView = rootView;
    this.includeLoading = includeLoading;
    this.webViewAppleLogin = webViewAppleLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppleeLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppleeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when a parent is given, so the parent only supplies
    // layout params; any attaching happens in the addView below.
    View root = inflater.inflate(R.layout.activity_applee_login, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; the one-argument inflate passes
      // null with false and never reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppleeLoginBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block; id then names the missing view.
    int id;
    missingId: {
      id = R.id.includeLoading;
      View includeLoading = ViewBindings.findChildViewById(rootView, id);
      if (includeLoading == null) {
        break missingId;
      }
      // The included layout's root goes to LayoutLoadingBinding.bind, so its views are reached as
      // includeLoading fields, not through this class.
      LayoutLoadingBinding binding_includeLoading = LayoutLoadingBinding.bind(includeLoading);

      id = R.id.webViewAppleLogin;
      WebView webViewAppleLogin = ViewBindings.findChildViewById(rootView, id);
      if (webViewAppleLogin == null) {
        break missingId;
      }

      return new ActivityAppleeLoginBinding((ConstraintLayout) rootView, binding_includeLoading,
          webViewAppleLogin);
    }
    // Reached only through a break; the message then reads like Missing required view with ID:
    // <package>:id/webViewAppleLogin.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
