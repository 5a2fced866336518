/*
 * Binds the dailog_delete_conformation layout, two buttons and two text views on a
 * ConstraintLayout, to typed fields for code that shows that confirmation layout. inflate creates
 * the view tree from the resource and passes its root to bind. bind looks up each child by ID and
 * builds the holder only if all four are present. The fields are final, so a holder always refers
 * to the views it was bound with.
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

public final class DailogDeleteConformationBinding implements ViewBinding {
  /**
   * Returned by getRoot. This is the view to display, since the fields below were all found among
   * its descendants.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btContinue;

  @NonNull
  public final AppCompatButton buttonNo;

  @NonNull
  public final MaterialTextView tvConfirmation;

  @NonNull
  public final MaterialTextView tvConfirmationTag;

  private DailogDeleteConformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btContinue, @NonNull AppCompatButton buttonNo,
      @NonNull MaterialTextView tvConfirmation, @NonNull MaterialTextView tvConfirmationTag) {
    this.rootView = rootView;
    this.btContinue = btContinue;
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
  public static DailogDeleteConformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent and false, so the root comes back detached and without parent
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailogDeleteConformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the return value as the layout root. When attachToParent is true, the
    // root is added to parent afterwards.
    View root = inflater.inflate(R.layout.dailog_delete_conformation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailogDeleteConformationBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // A null lookup breaks here and leaves id set to that view's ID, which the throw below turns
    // into a resource name.
    missingId: {
      id = R.id.btContinue;
      AppCompatButton btContinue = ViewBindings.findChildViewById(rootView, id);
      if (btContinue == null) {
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

      // The cast assumes the root is a ConstraintLayout. A different root type fails here with
      // ClassCastException.
      return new DailogDeleteConformationBinding((ConstraintLayout) rootView, btContinue, buttonNo,
          tvConfirmation, tvConfirmationTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
