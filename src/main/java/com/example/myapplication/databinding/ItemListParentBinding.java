/*
 * Binds the item_list_parent layout, whose root is a LinearLayoutCompat. inflate builds the tree,
 * and bind resolves six child views by id, including two RecyclerViews, then passes them to the
 * private constructor. mainView is the root itself, so it and getRoot() return the same view. A
 * missing child throws a NullPointerException naming its id.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;
import com.google.android.material.textview.MaterialTextView;

public final class ItemListParentBinding implements ViewBinding {
  /**
   * Typed as LinearLayoutCompat, so getRoot returns that type, and bind requires the layout root
   * to be one.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * A LinearLayoutCompat nested below the root and found by id, distinct from mainView.
   */
  @NonNull
  public final LinearLayoutCompat llFavourite;

  /**
   * The same object as rootView; bind casts the root rather than looking it up.
   */
  @NonNull
  public final LinearLayoutCompat mainView;

  @NonNull
  public final RecyclerView rvAllVpn;

  @NonNull
  public final RecyclerView rvFavouriteNetwork;

  @NonNull
  public final MaterialTextView tvAllLocation;

  @NonNull
  public final MaterialTextView tvConnectedServer;

  @NonNull
  public final MaterialTextView tvSeeAll;

  private ItemListParentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat llFavourite, @NonNull LinearLayoutCompat mainView,
      @NonNull RecyclerView rvAllVpn, @NonNull RecyclerView rvFavouriteNetwork,
      @NonNull MaterialTextView tvAllLocation, @NonNull MaterialTextView tvConnectedServer,
      @NonNull MaterialTextView tvSeeAll) {
    this.rootView = rootView;
    this.llFavourite = llFavourite;
    this.mainView = mainView;
    this.rvAllVpn = rvAllVpn;
    this.rvFavouriteNetwork = rvFavouriteNetwork;
    this.tvAllLocation = tvAllLocation;
    this.tvConnectedServer = tvConnectedServer;
    this.tvSeeAll = tvSeeAll;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListParentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout params are not resolved against a parent, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the layout root rather than the parent; the
    // addView below attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_list_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListParentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.llFavourite;
      LinearLayoutCompat llFavourite = ViewBindings.findChildViewById(rootView, id);
      if (llFavourite == null) {
        break missingId;
      }

      // This cast runs after llFavourite is found, so a root of another type throws
      // ClassCastException only once that lookup has passed. id is unchanged by the cast.
      LinearLayoutCompat mainView = (LinearLayoutCompat) rootView;

      // Example trace: if rvAllVpn is absent, llFavourite and mainView are set, id becomes
      // R.id.rvAllVpn, and the break carries that id to the error path.
      id = R.id.rvAllVpn;
      RecyclerView rvAllVpn = ViewBindings.findChildViewById(rootView, id);
      if (rvAllVpn == null) {
        break missingId;
      }

      id = R.id.rvFavouriteNetwork;
      RecyclerView rvFavouriteNetwork = ViewBindings.findChildViewById(rootView, id);
      if (rvFavouriteNetwork == null) {
        break missingId;
      }

      id = R.id.tvAllLocation;
      MaterialTextView tvAllLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvAllLocation == null) {
        break missingId;
      }

      id = R.id.tvConnectedServer;
      MaterialTextView tvConnectedServer = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectedServer == null) {
        break missingId;
      }

      id = R.id.tvSeeAll;
      MaterialTextView tvSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeAll == null) {
        break missingId;
      }

      // rootView is passed as both the root and mainView, so those fields share one view.
      return new ItemListParentBinding((LinearLayoutCompat) rootView, llFavourite, mainView,
          rvAllVpn, rvFavouriteNetwork, tvAllLocation, tvConnectedServer, tvSeeAll);
    }
    // The name comes from the last id assigned, which is the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
