/*
 * Holds typed references to the views that the fragment_vpn_connect layout must contain, so
 * callers use fields instead of repeated id lookups. Callers either use one of the inflate
 * methods, which build the view tree from the layout, or call bind on a tree that already exists.
 * Both paths end in bind, which looks up each required child by id and passes all of them to the
 * private constructor. Because only bind calls the constructor, a binding object exists only after
 * every listed view was found. When any view is missing, bind throws instead of returning a
 * partial binding.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.galberio.adslib.template.TemplateViewSmall;

/**
 * Every field is final and set once in the constructor, so the references stay fixed for the life
 * of the object.
 */
public final class FragmentVpnConnectBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same view that was passed to bind, cast
   * there to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardViewChangeLocation;

  @NonNull
  public final ConstraintLayout clRecentServerList;

  @NonNull
  public final CardView cvServerConnect;

  @NonNull
  public final MaterialCardView cvStreaming;

  @NonNull
  public final Guideline guideLineEnd;

  @NonNull
  public final Guideline guideLineStart;

  @NonNull
  public final Guideline guideLineTop;

  @NonNull
  public final ShapeableImageView imageDown;

  @NonNull
  public final ShapeableImageView imageFlagConnectedServer;

  @NonNull
  public final ShapeableImageView imageHand;

  @NonNull
  public final ShapeableImageView imageLogo;

  @NonNull
  public final ShapeableImageView imagePowerIcon;

  @NonNull
  public final ShapeableImageView imageRocket;

  @NonNull
  public final ShapeableImageView imageRocketSmallConnecting;

  @NonNull
  public final ShapeableImageView imageStart;

  @NonNull
  public final ShapeableImageView imageStart2;

  @NonNull
  public final ShapeableImageView imageStart3;

  @NonNull
  public final ShapeableImageView imageStop;

  @NonNull
  public final LinearLayout llLocationNameChangeLocation;

  @NonNull
  public final ConstraintLayout rippleAnimationLayout;

  @NonNull
  public final ConstraintLayout rlConnecting;

  @NonNull
  public final RecyclerView rvRecentNetwork;

  @NonNull
  public final TemplateViewSmall templateSmallView;

  @NonNull
  public final MaterialTextView tvChangeLocation;

  @NonNull
  public final MaterialTextView tvConnected;

  @NonNull
  public final MaterialTextView tvConnectedServer;

  @NonNull
  public final MaterialTextView tvConnectedServerCountryName;

  @NonNull
  public final MaterialTextView tvConnectedServerStateName;

  @NonNull
  public final MaterialTextView tvConnecting;

  /**
   * Typed as Chronometer, not MaterialTextView, despite the tv prefix. The layout element under
   * this id must be a Chronometer for the assignment in bind to succeed.
   */
  @NonNull
  public final Chronometer tvCountDown;

  @NonNull
  public final MaterialTextView tvDisconnected;

  @NonNull
  public final MaterialTextView tvGetPro;

  @NonNull
  public final MaterialTextView tvOptimalLocation;

  @NonNull
  public final MaterialTextView tvOptimalLocationConnected;

  @NonNull
  public final MaterialTextView tvSeeAll;

  @NonNull
  public final MaterialTextView tvStreaming;

  @NonNull
  public final MaterialTextView tvVpnClean;

  /**
   * Private, so only bind creates instances. The argument order matches both the field order and
   * the order in which bind looks the views up, and each argument is a view already found beneath
   * the root.
   */
  private FragmentVpnConnectBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardViewChangeLocation, @NonNull ConstraintLayout clRecentServerList,
      @NonNull CardView cvServerConnect, @NonNull MaterialCardView cvStreaming,
      @NonNull Guideline guideLineEnd, @NonNull Guideline guideLineStart,
      @NonNull Guideline guideLineTop, @NonNull ShapeableImageView imageDown,
      @NonNull ShapeableImageView imageFlagConnectedServer, @NonNull ShapeableImageView imageHand,
      @NonNull ShapeableImageView imageLogo, @NonNull ShapeableImageView imagePowerIcon,
      @NonNull ShapeableImageView imageRocket,
      @NonNull ShapeableImageView imageRocketSmallConnecting,
      @NonNull ShapeableImageView imageStart, @NonNull ShapeableImageView imageStart2,
      @NonNull ShapeableImageView imageStart3, @NonNull ShapeableImageView imageStop,
      @NonNull LinearLayout llLocationNameChangeLocation,
      @NonNull ConstraintLayout rippleAnimationLayout, @NonNull ConstraintLayout rlConnecting,
      @NonNull RecyclerView rvRecentNetwork, @NonNull TemplateViewSmall templateSmallView,
      @NonNull MaterialTextView tvChangeLocation, @NonNull MaterialTextView tvConnected,
      @NonNull MaterialTextView tvConnectedServer,
      @NonNull MaterialTextView tvConnectedServerCountryName,
      @NonNull MaterialTextView tvConnectedServerStateName,
      @NonNull MaterialTextView tvConnecting, @NonNull Chronometer tvCountDown,
      @NonNull MaterialTextView tvDisconnected, @NonNull MaterialTextView tvGetPro,
      @NonNull MaterialTextView tvOptimalLocation,
      @NonNull MaterialTextView tvOptimalLocationConnected,
      @NonNull MaterialTextView tvSeeAll, @NonNull MaterialTextView tvStreaming,
      @NonNull MaterialTextView tvVpnClean) {
    // Plain assignments with no checks, because bind has already rejected every null before it
    // calls this constructor.
    this.rootView = rootView;
    this.cardViewChangeLocation = cardViewChangeLocation;
    this.clRecentServerList = clRecentServerList;
    this.cvServerConnect = cvServerConnect;
    this.cvStreaming = cvStreaming;
    this.guideLineEnd = guideLineEnd;
    this.guideLineStart = guideLineStart;
    this.guideLineTop = guideLineTop;
    this.imageDown = imageDown;
    this.imageFlagConnectedServer = imageFlagConnectedServer;
    this.imageHand = imageHand;
    this.imageLogo = imageLogo;
    this.imagePowerIcon = imagePowerIcon;
    this.imageRocket = imageRocket;
    this.imageRocketSmallConnecting = imageRocketSmallConnecting;
    this.imageStart = imageStart;
    this.imageStart2 = imageStart2;
    this.imageStart3 = imageStart3;
    this.imageStop = imageStop;
    this.llLocationNameChangeLocation = llLocationNameChangeLocation;
    this.rippleAnimationLayout = rippleAnimationLayout;
    this.rlConnecting = rlConnecting;
    this.rvRecentNetwork = rvRecentNetwork;
    this.templateSmallView = templateSmallView;
    this.tvChangeLocation = tvChangeLocation;
    this.tvConnected = tvConnected;
    this.tvConnectedServer = tvConnectedServer;
    this.tvConnectedServerCountryName = tvConnectedServerCountryName;
    this.tvConnectedServerStateName = tvConnectedServerStateName;
    this.tvConnecting = tvConnecting;
    this.tvCountDown = tvCountDown;
    this.tvDisconnected = tvDisconnected;
    this.tvGetPro = tvGetPro;
    this.tvOptimalLocation = tvOptimalLocation;
    this.tvOptimalLocationConnected = tvOptimalLocationConnected;
    this.tvSeeAll = tvSeeAll;
    this.tvStreaming = tvStreaming;
    this.tvVpnClean = tvVpnClean;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root every time. On the inflate path this is the view built from the
    // layout, not the parent it may have been added to.
    return rootView;
  }

  /**
   * With a null parent the inflater cannot create LayoutParams for the layout's top element, so
   * its size attributes are dropped until the caller attaches the view with params of its own.
   */
  @NonNull
  public static FragmentVpnConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because parent.addView
   * is called directly. A null parent with attachToParent true throws NullPointerException.
   */
  @NonNull
  public static FragmentVpnConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching. The parent still supplies fitting LayoutParams,
    // and inflate then returns the layout's own root instead of the parent, which is the view bind
    // needs.
    View root = inflater.inflate(R.layout.fragment_vpn_connect, parent, false);
    if (attachToParent) {
      // Adding after inflation places the root after the parent's existing children.
      parent.addView(root);
    }
    // bind runs after any attach. If a view is missing, the exception comes after the root has
    // already been added to the parent.
    return bind(root);
  }

  /**
   * The root passed in must be a ConstraintLayout. Each child must be found beneath it under the
   * listed ids, with the declared classes.
   */
  @NonNull
  public static FragmentVpnConnectBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so after a break id names the view that failed. Because
    // of this order, a layout missing both imageHand and tvSeeAll reports imageHand, since
    // imageHand is checked first.
    missingId: {
      id = R.id.cardViewChangeLocation;
      // findChildViewById searches the children of rootView, not rootView itself, and its result
      // is cast to the declared local type. If the view under this id has a different class, the
      // assignment throws ClassCastException rather than breaking out.
      CardView cardViewChangeLocation = ViewBindings.findChildViewById(rootView, id);
      if (cardViewChangeLocation == null) {
        break missingId;
      }

      id = R.id.clRecentServerList;
      ConstraintLayout clRecentServerList = ViewBindings.findChildViewById(rootView, id);
      if (clRecentServerList == null) {
        break missingId;
      }

      id = R.id.cvServerConnect;
      CardView cvServerConnect = ViewBindings.findChildViewById(rootView, id);
      if (cvServerConnect == null) {
        break missingId;
      }

      id = R.id.cvStreaming;
      MaterialCardView cvStreaming = ViewBindings.findChildViewById(rootView, id);
      if (cvStreaming == null) {
        break missingId;
      }

      // Guidelines are looked up like any other view, so removing one of the three from the layout
      // makes bind fail here.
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

      id = R.id.imageDown;
      ShapeableImageView imageDown = ViewBindings.findChildViewById(rootView, id);
      if (imageDown == null) {
        break missingId;
      }

      id = R.id.imageFlagConnectedServer;
      ShapeableImageView imageFlagConnectedServer = ViewBindings.findChildViewById(rootView, id);
      if (imageFlagConnectedServer == null) {
        break missingId;
      }

      id = R.id.imageHand;
      ShapeableImageView imageHand = ViewBindings.findChildViewById(rootView, id);
      if (imageHand == null) {
        break missingId;
      }

      id = R.id.imageLogo;
      ShapeableImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.imagePowerIcon;
      ShapeableImageView imagePowerIcon = ViewBindings.findChildViewById(rootView, id);
      if (imagePowerIcon == null) {
        break missingId;
      }

      id = R.id.imageRocket;
      ShapeableImageView imageRocket = ViewBindings.findChildViewById(rootView, id);
      if (imageRocket == null) {
        break missingId;
      }

      id = R.id.imageRocketSmallConnecting;
      ShapeableImageView imageRocketSmallConnecting = ViewBindings.findChildViewById(rootView, id);
      if (imageRocketSmallConnecting == null) {
        break missingId;
      }

      id = R.id.imageStart;
      ShapeableImageView imageStart = ViewBindings.findChildViewById(rootView, id);
      if (imageStart == null) {
        break missingId;
      }

      id = R.id.imageStart2;
      ShapeableImageView imageStart2 = ViewBindings.findChildViewById(rootView, id);
      if (imageStart2 == null) {
        break missingId;
      }

      id = R.id.imageStart3;
      ShapeableImageView imageStart3 = ViewBindings.findChildViewById(rootView, id);
      if (imageStart3 == null) {
        break missingId;
      }

      id = R.id.imageStop;
      ShapeableImageView imageStop = ViewBindings.findChildViewById(rootView, id);
      if (imageStop == null) {
        break missingId;
      }

      id = R.id.llLocationNameChangeLocation;
      LinearLayout llLocationNameChangeLocation = ViewBindings.findChildViewById(rootView, id);
      if (llLocationNameChangeLocation == null) {
        break missingId;
      }

      id = R.id.rippleAnimationLayout;
      ConstraintLayout rippleAnimationLayout = ViewBindings.findChildViewById(rootView, id);
      if (rippleAnimationLayout == null) {
        break missingId;
      }

      id = R.id.rlConnecting;
      ConstraintLayout rlConnecting = ViewBindings.findChildViewById(rootView, id);
      if (rlConnecting == null) {
        break missingId;
      }

      // Only the RecyclerView itself is bound. Its item views are not looked up or checked here.
      id = R.id.rvRecentNetwork;
      RecyclerView rvRecentNetwork = ViewBindings.findChildViewById(rootView, id);
      if (rvRecentNetwork == null) {
        break missingId;
      }

      id = R.id.templateSmallView;
      TemplateViewSmall templateSmallView = ViewBindings.findChildViewById(rootView, id);
      if (templateSmallView == null) {
        break missingId;
      }

      id = R.id.tvChangeLocation;
      MaterialTextView tvChangeLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeLocation == null) {
        break missingId;
      }

      id = R.id.tvConnected;
      MaterialTextView tvConnected = ViewBindings.findChildViewById(rootView, id);
      if (tvConnected == null) {
        break missingId;
      }

      id = R.id.tvConnectedServer;
      MaterialTextView tvConnectedServer = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectedServer == null) {
        break missingId;
      }

      id = R.id.tvConnectedServerCountryName;
      MaterialTextView tvConnectedServerCountryName = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectedServerCountryName == null) {
        break missingId;
      }

      id = R.id.tvConnectedServerStateName;
      MaterialTextView tvConnectedServerStateName = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectedServerStateName == null) {
        break missingId;
      }

      id = R.id.tvConnecting;
      MaterialTextView tvConnecting = ViewBindings.findChildViewById(rootView, id);
      if (tvConnecting == null) {
        break missingId;
      }

      id = R.id.tvCountDown;
      Chronometer tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tvDisconnected;
      MaterialTextView tvDisconnected = ViewBindings.findChildViewById(rootView, id);
      if (tvDisconnected == null) {
        break missingId;
      }

      id = R.id.tvGetPro;
      MaterialTextView tvGetPro = ViewBindings.findChildViewById(rootView, id);
      if (tvGetPro == null) {
        break missingId;
      }

      id = R.id.tvOptimalLocation;
      MaterialTextView tvOptimalLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvOptimalLocation == null) {
        break missingId;
      }

      id = R.id.tvOptimalLocationConnected;
      MaterialTextView tvOptimalLocationConnected = ViewBindings.findChildViewById(rootView, id);
      if (tvOptimalLocationConnected == null) {
        break missingId;
      }

      id = R.id.tvSeeAll;
      MaterialTextView tvSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeAll == null) {
        break missingId;
      }

      id = R.id.tvStreaming;
      MaterialTextView tvStreaming = ViewBindings.findChildViewById(rootView, id);
      if (tvStreaming == null) {
        break missingId;
      }

      // This is the last required view. Reaching the return below means all 37 lookups succeeded.
      id = R.id.tvVpnClean;
      MaterialTextView tvVpnClean = ViewBindings.findChildViewById(rootView, id);
      if (tvVpnClean == null) {
        break missingId;
      }

      // The root's class is checked only here. A root that is not a ConstraintLayout passes every
      // lookup and then fails this cast with ClassCastException, not with the missing-view error.
      return new FragmentVpnConnectBinding((ConstraintLayout) rootView, cardViewChangeLocation,
          clRecentServerList, cvServerConnect, cvStreaming, guideLineEnd, guideLineStart,
          guideLineTop, imageDown, imageFlagConnectedServer, imageHand, imageLogo, imagePowerIcon,
          imageRocket, imageRocketSmallConnecting, imageStart, imageStart2, imageStart3, imageStop,
          llLocationNameChangeLocation, rippleAnimationLayout, rlConnecting, rvRecentNetwork,
          templateSmallView, tvChangeLocation, tvConnected, tvConnectedServer,
          tvConnectedServerCountryName, tvConnectedServerStateName, tvConnecting, tvCountDown,
          tvDisconnected, tvGetPro, tvOptimalLocation, tvOptimalLocationConnected, tvSeeAll,
          tvStreaming, tvVpnClean);
    }

    // Runs only after a break, while id still holds the failed lookup's id. getResourceName turns
    // it into its full package:type/entry name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers that guard against a missing layout view must
    // catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
