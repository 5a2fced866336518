/*
 * Binds a native_small_view tree to its one required child, a TemplateViewSmall from the ads
 * library, exposed as templateSmallView. inflate creates the tree and passes its root to bind.
 * bind either finds that child or throws a NullPointerException carrying its resource name.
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
import com.galberio.adslib.template.TemplateViewSmall;

public final class NativeSmallViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TemplateViewSmall templateSmallView;

  private NativeSmallViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TemplateViewSmall templateSmallView) {
    this.rootView = rootView;
    this.templateSmallView = templateSmallView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeSmallViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeSmallViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the new root for bind. Adding it to parent is
    // done afterwards and needs parent to be non-null.
    View root = inflater.inflate(R.layout.native_small_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeSmallViewBinding bind(@NonNull View rootView) {
    int id;
    // If the child is missing, the block breaks with id still set to R.id.templateSmallView.
    missingId: {
      id = R.id.templateSmallView;
      TemplateViewSmall templateSmallView = ViewBindings.findChildViewById(rootView, id);
      if (templateSmallView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new NativeSmallViewBinding((ConstraintLayout) rootView, templateSmallView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
