/*
 * Binds the dailog_vpn_disconnect layout to typed fields: a no button, a yes button and one text
 * view. Callers use inflate to create the layout from its resource, or bind to wrap an existing
 * tree. Both paths end in bind, which checks every child ID before construction. A missing child
 * stops binding with a NullPointerException that names it.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;
import com.google.android.material.textview.MaterialTextView;

public final class DailogVpnDisconnectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonNo;

  @NonNull
  public final AppCompatButton buttonYes;

  @NonNull
  public final MaterialTextView tvDisconnectedTag;

  /**
   * Private, so a holder only exists once bind has found all three child views.
   */
  private DailogVpnDisconnectBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonNo, @NonNull AppCompatButton buttonYes,
      @NonNull MaterialTextView tvDisconnectedTag) {
    this.rootView = rootView;
    this.buttonNo = buttonNo;
    this.buttonYes = buttonYes;
    this.tvDisconnectedTag = tvDisconnectedTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailogVpnDisconnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailogVpnDisconnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout parameters only. The separate addView keeps bind working on the
    // layout root whatever the flag.
    View root = inflater.inflate(R.layout.dailog_vpn_disconnect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailogVpnDisconnectBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Lookups run buttonNo, buttonYes, then tvDisconnectedTag. The first that returns null ends
    // the block and is the one reported.
    missingId: {
      id = R.id.buttonNo;
      AppCompatButton buttonNo = ViewBindings.findChildViewById(rootView, id);
      if (buttonNo == null) {
        break missingId;
      }

      id = R.id.buttonYes;
      AppCompatButton buttonYes = ViewBindings.findChildViewById(rootView, id);
      if (buttonYes == null) {
        break missingId;
      }

      id = R.id.tvDisconnectedTag;
      MaterialTextView tvDisconnectedTag = ViewBindings.findChildViewById(rootView, id);
      if (tvDisconnectedTag == null) {
        break missingId;
      }

      return new DailogVpnDisconnectBinding((ConstraintLayout) rootView, buttonNo, buttonYes,
          tvDisconnectedTag);
    }
    // For example, if both buttons exist but tvDisconnectedTag does not, id is
    // R.id.tvDisconnectedTag and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
