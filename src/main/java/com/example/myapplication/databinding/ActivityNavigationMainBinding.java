/*
 * Wraps the activity_navigation_main layout so its views are reached through typed fields instead
 * of repeated lookups. Both inflate methods inflate the layout and pass the root to bind, and bind
 * can also be called on a root inflated elsewhere. bind finds five child views by id and builds
 * the object only when all of them exist. getRoot then returns the ConstraintLayout root.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.imageview.ShapeableImageView;

public final class ActivityNavigationMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ShapeableImageView networkSpeedMain;

  @NonNull
  public final ShapeableImageView settingMain;

  @NonNull
  public final ShapeableImageView vpnConnectMain;

  /**
   * Private, so instances come only from bind after every lookup has passed; the final fields are
   * set once here.
   */
  private ActivityNavigationMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavView,
      @NonNull FragmentContainerView fragmentContainer,
      @NonNull ShapeableImageView networkSpeedMain, @NonNull ShapeableImageView settingMain,
      @NonNull ShapeableImageView vpnConnectMain) {
    this.rootView = rootView;
    this.bottomNavView = bottomNavView;
    this.fragmentContainer = fragmentContainer;
    this.networkSpeedMain = networkSpeedMain;
    this.settingMain = settingMain;
    this.vpnConnectMain = vpnConnectMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNavigationMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root comes back unattached and the inflater ignores the layout_
    // attributes of the layout's root element.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNavigationMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so a non-null parent only supplies layout params
    // and addView attaches the root below. If attachToParent is true and parent is null, addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_navigation_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNavigationMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Only one view can be reported, and it follows this lookup order: if both settingMain and
    // vpnConnectMain are absent, the message names settingMain.
    missingId: {
      id = R.id.bottomNavView;
      BottomNavigationView bottomNavView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavView == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.networkSpeedMain;
      ShapeableImageView networkSpeedMain = ViewBindings.findChildViewById(rootView, id);
      if (networkSpeedMain == null) {
        break missingId;
      }

      id = R.id.settingMain;
      ShapeableImageView settingMain = ViewBindings.findChildViewById(rootView, id);
      if (settingMain == null) {
        break missingId;
      }

      id = R.id.vpnConnectMain;
      ShapeableImageView vpnConnectMain = ViewBindings.findChildViewById(rootView, id);
      if (vpnConnectMain == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a ConstraintLayout.
      return new ActivityNavigationMainBinding((ConstraintLayout) rootView, bottomNavView,
          fragmentContainer, networkSpeedMain, settingMain, vpnConnectMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
