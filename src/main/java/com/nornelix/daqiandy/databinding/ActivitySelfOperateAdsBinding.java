/*
 * Wraps an inflated activity_self_operate_ads layout and holds typed references to eleven of its
 * views plus the ConstraintLayout root. Both inflate overloads build the view tree and pass it to
 * bind. bind resolves every required id in a fixed order and either returns a fully populated
 * instance or throws. Every field is final and set once by the private constructor, so after a
 * successful bind callers can use the views without null checks.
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

public final class ActivitySelfOperateAdsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the supplied view to ConstraintLayout, so
   * a layout whose root is another type fails there with ClassCastException.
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
   * Private, so instances come only from bind, which has already confirmed that none of these
   * arguments is null.
   */
  private ActivitySelfOperateAdsBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivitySelfOperateAdsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated without layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelfOperateAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params for the root.
    // Attachment is done by hand below because inflating with attach true would return the parent,
    // not the layout root that bind needs. attachToParent true requires a non-null parent,
    // otherwise addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_self_operate_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelfOperateAdsBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first missing one ends the lookup.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the failing id. For example, if tv_ad_tag is absent, the nine views already found
    // are dropped and id equals R.id.tv_ad_tag.
    missingId: {
      id = R.id.adPlayer;
      // findChildViewById searches the root's descendants. Its generic result is cast to the
      // declared type on assignment, so a view with the right id but the wrong class throws
      // ClassCastException here rather than taking the missing-view path.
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

      // Reached only when all eleven lookups succeed. The argument order must match the
      // constructor's parameter order, because several parameters share a type and a swap would
      // still compile.
      return new ActivitySelfOperateAdsBinding((ConstraintLayout) rootView, adPlayer, ctClose,
          ctRightClose, ctTime, img, imgClose, imgRightClose, llTip, mpb, tvAdTag, tvTime);
    }
    // Turns the numeric id into its resource name for the message, for example
    // "com.nornelix.daqiandy:id/ct_time".
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with the resource name here keeps a layout/id mismatch at bind time instead of
    // surfacing later as a null field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
