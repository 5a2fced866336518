/*
 * Binds the dialog_logout layout, a log-out button, a no button and two text views, to typed
 * fields on a ConstraintLayout root. inflate builds the tree from the resource and passes the root
 * to bind. bind resolves every child by ID and creates the holder only when all four are found.
 * Holders carry no state beyond these final references.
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

public final class DialogLogoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btLogOut;

  @NonNull
  public final AppCompatButton buttonNo;

  @NonNull
  public final MaterialTextView tvConfirmation;

  @NonNull
  public final MaterialTextView tvConfirmationTag;

  /**
   * Private, so the only way to get an instance is through bind, after each argument has been
   * checked for null.
   */
  private DialogLogoutBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btLogOut,
      @NonNull AppCompatButton buttonNo, @NonNull MaterialTextView tvConfirmation,
      @NonNull MaterialTextView tvConfirmationTag) {
    this.rootView = rootView;
    this.btLogOut = btLogOut;
    this.buttonNo = buttonNo;
    this.tvConfirmation = tvConfirmation;
    this.tvConfirmationTag = tvConfirmationTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false. The inflated root is left unattached and
    // without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is the layout root. Attaching, if requested,
    // is done below.
    View root = inflater.inflate(R.layout.dialog_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLogoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block is the only path to the throw. Finishing all four lookups
    // returns instead.
    missingId: {
      id = R.id.btLogOut;
      AppCompatButton btLogOut = ViewBindings.findChildViewById(rootView, id);
      if (btLogOut == null) {
        break missingId;
      }

      id = R.id.buttonNo;
      AppCompatButton buttonNo = ViewBindings.findChildViewById(rootView, id);
      if (buttonNo == null) {
        break missingId;
      }

      id = R.id.tvConfirmation;
      MaterialTextView tvConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmation == null) {
        break missingId;
      }

      id = R.id.tvConfirmationTag;
      MaterialTextView tvConfirmationTag = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmationTag == null) {
        break missingId;
      }

      return new DialogLogoutBinding((ConstraintLayout) rootView, btLogOut, buttonNo, tvConfirmation,
          tvConfirmationTag);
    }
    // getResourceName converts the last ID tried, the one that came back null, into a readable
    // name for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
