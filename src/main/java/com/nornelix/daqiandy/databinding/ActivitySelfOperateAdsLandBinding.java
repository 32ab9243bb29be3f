/*
 * Binds the activity_self_operate_ads_land layout to eleven typed view fields plus its
 * ConstraintLayout root. It uses the same fields, constructor shape and lookup order as
 * ActivitySelfOperateAdsBinding, and only the inflated layout resource differs. A caller inflates
 * through either inflate overload or hands an existing tree to bind, which checks each required id
 * in turn. The result is either a fully populated, immutable holder or an exception naming the
 * first id not found, so this layout must define all eleven ids with matching view types.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;
import com.nornelix.daqiandy.widgets.MyProgressView;
import com.nornelix.daqiandy.widgets.player.AdvertisePlayer;

public final class ActivitySelfOperateAdsLandBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the root to ConstraintLayout, so any other root type
   * throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdvertisePlayer adPlayer;

  @NonNull
  public final ConstraintLayout ctClose;

  @NonNull
  public final ConstraintLayout ctRightClose;

  @NonNull
  public final ConstraintLayout ctTime;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgRightClose;

  @NonNull
  public final LinearLayout llTip;

  @NonNull
  public final MyProgressView mpb;

  @NonNull
  public final TextView tvAdTag;

  @NonNull
  public final TextView tvTime;

  /**
   * Reachable only through bind, which guarantees every argument is non-null before calling.
   */
  private ActivitySelfOperateAdsLandBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdvertisePlayer adPlayer, @NonNull ConstraintLayout ctClose,
      @NonNull ConstraintLayout ctRightClose, @NonNull ConstraintLayout ctTime,
      @NonNull ImageView img, @NonNull ImageView imgClose, @NonNull ImageView imgRightClose,
      @NonNull LinearLayout llTip, @NonNull MyProgressView mpb, @NonNull TextView tvAdTag,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.adPlayer = adPlayer;
    this.ctClose = ctClose;
    this.ctRightClose = ctRightClose;
    this.ctTime = ctTime;
    this.img = img;
    this.imgClose = imgClose;
    this.imgRightClose = imgRightClose;
    this.llTip = llTip;
    this.mpb = mpb;
    this.tvAdTag = tvAdTag;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelfOperateAdsLandBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelfOperateAdsLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params, and attachment is done separately so that root
    // is always the layout's own root for bind. A true attachToParent with a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_self_operate_ads_land, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelfOperateAdsLandBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first missing one ends the lookup.
    int id;
    // Breaking out of this block leaves id set to the lookup that failed. For instance, a missing
    // img_close stops after five views were found and reports R.id.img_close.
    missingId: {
      id = R.id.adPlayer;
      // The found view is cast to the declared type on assignment, so an id that exists on a view
      // of another class throws ClassCastException rather than reaching the missing-id path.
      AdvertisePlayer adPlayer = ViewBindings.findChildViewById(rootView, id);
      if (adPlayer == null) {
        break missingId;
      }

      id = R.id.ct_close;
      ConstraintLayout ctClose = ViewBindings.findChildViewById(rootView, id);
      if (ctClose == null) {
        break missingId;
      }

      id = R.id.ct_right_close;
      ConstraintLayout ctRightClose = ViewBindings.findChildViewById(rootView, id);
      if (ctRightClose == null) {
        break missingId;
      }

      id = R.id.ct_time;
      ConstraintLayout ctTime = ViewBindings.findChildViewById(rootView, id);
      if (ctTime == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.img_right_close;
      ImageView imgRightClose = ViewBindings.findChildViewById(rootView, id);
      if (imgRightClose == null) {
        break missingId;
      }

      id = R.id.ll_tip;
      LinearLayout llTip = ViewBindings.findChildViewById(rootView, id);
      if (llTip == null) {
        break missingId;
      }

      id = R.id.mpb;
      MyProgressView mpb = ViewBindings.findChildViewById(rootView, id);
      if (mpb == null) {
        break missingId;
      }

      id = R.id.tv_ad_tag;
      TextView tvAdTag = ViewBindings.findChildViewById(rootView, id);
      if (tvAdTag == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Only reached after all eleven lookups return non-null. Arguments must stay in parameter
      // order, because same-typed neighbours such as ctClose and ctRightClose would swap silently.
      return new ActivitySelfOperateAdsLandBinding((ConstraintLayout) rootView, adPlayer, ctClose,
          ctRightClose, ctTime, img, imgClose, imgRightClose, llTip, mpb, tvAdTag, tvTime);
    }
    // getResourceName renders the id in package:type/entry form for the message, and throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
