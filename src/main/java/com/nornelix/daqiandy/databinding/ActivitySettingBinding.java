/*
 * Binds the activity_setting layout, whose root is a LinearLayout, to typed fields for
 * twenty-eight of its views and to one nested LayoutTitleBinding for an included title block.
 * Callers obtain an instance from an inflate overload, which builds the tree and passes it to
 * bind, or by calling bind on an existing tree. bind looks up each required id in declaration
 * order, stops at the first miss, and throws with that id's resource name. It builds the nested
 * title binding as soon as the title view is found, so a failure there ends the lookup before the
 * remaining text views are checked. On success, every field is non-null and fixed for the life of
 * the object.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;
import com.nornelix.daqiandy.widgets.SettingItemView;
import com.opensource.svgaplayer.SVGAImageView;

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the supplied view to LinearLayout, so a layout with a
   * different root type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SettingItemView contactUs;

  @NonNull
  public final SettingItemView downloadAppForTv;

  @NonNull
  public final SVGAImageView earnMoneySvga;

  @NonNull
  public final ImageView imageArrow;

  @NonNull
  public final ImageView imgHead;

  @NonNull
  public final ImageView ivCopy;

  @NonNull
  public final LinearLayout llDownload;

  @NonNull
  public final LinearLayout llUploadLogFile;

  @NonNull
  public final LinearLayout llUserInfo;

  /**
   * The sit-prefixed fields are SettingItemView instances, except sitShare, so the layout must
   * declare each of these ids on a SettingItemView or a subclass of it.
   */
  @NonNull
  public final SettingItemView sitAgreement;

  @NonNull
  public final SettingItemView sitDevice;

  @NonNull
  public final SettingItemView sitDownload;

  @NonNull
  public final SettingItemView sitLanguage;

  @NonNull
  public final SettingItemView sitLogOff;

  @NonNull
  public final SettingItemView sitPrivacyPolicy;

  @NonNull
  public final SettingItemView sitQuestion;

  /**
   * Unlike the other sit-prefixed fields, this one is a LinearLayout. Changing its type in the
   * layout means changing this field, the constructor parameter and the lookup together.
   */
  @NonNull
  public final LinearLayout sitShare;

  @NonNull
  public final SettingItemView sitTrash;

  @NonNull
  public final SettingItemView sitUpdate;

  /**
   * Typed as android.widget.Switch, so the view with this id must be that class or a subclass; any
   * other toggle class throws ClassCastException during bind.
   */
  @NonNull
  public final Switch switchParentalControls;

  @NonNull
  public final TextView textView4;

  /**
   * Holds a binding object rather than a view. Its own views are reached through it, and its root
   * is the view found under R.id.title.
   */
  @NonNull
  public final LayoutTitleBinding title;

  @NonNull
  public final TextView tvAccountName;

  @NonNull
  public final TextView tvDefaultHead;

  @NonNull
  public final TextView tvLeftType;

  @NonNull
  public final TextView tvLoginType;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView userId;

  @NonNull
  public final TextView userName;

  /**
   * Private, so bind is the only way to build one, which keeps every field non-null.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView,
      @NonNull SettingItemView contactUs, @NonNull SettingItemView downloadAppForTv,
      @NonNull SVGAImageView earnMoneySvga, @NonNull ImageView imageArrow,
      @NonNull ImageView imgHead, @NonNull ImageView ivCopy, @NonNull LinearLayout llDownload,
      @NonNull LinearLayout llUploadLogFile, @NonNull LinearLayout llUserInfo,
      @NonNull SettingItemView sitAgreement, @NonNull SettingItemView sitDevice,
      @NonNull SettingItemView sitDownload, @NonNull SettingItemView sitLanguage,
      @NonNull SettingItemView sitLogOff, @NonNull SettingItemView sitPrivacyPolicy,
      @NonNull SettingItemView sitQuestion, @NonNull LinearLayout sitShare,
      @NonNull SettingItemView sitTrash, @NonNull SettingItemView sitUpdate,
      @NonNull Switch switchParentalControls, @NonNull TextView textView4,
      @NonNull LayoutTitleBinding title, @NonNull TextView tvAccountName,
      @NonNull TextView tvDefaultHead, @NonNull TextView tvLeftType, @NonNull TextView tvLoginType,
      @NonNull TextView tvLogout, @NonNull TextView userId, @NonNull TextView userName) {
    this.rootView = rootView;
    this.contactUs = contactUs;
    this.downloadAppForTv = downloadAppForTv;
    this.earnMoneySvga = earnMoneySvga;
    this.imageArrow = imageArrow;
    this.imgHead = imgHead;
    this.ivCopy = ivCopy;
    this.llDownload = llDownload;
    this.llUploadLogFile = llUploadLogFile;
    this.llUserInfo = llUserInfo;
    this.sitAgreement = sitAgreement;
    this.sitDevice = sitDevice;
    this.sitDownload = sitDownload;
    this.sitLanguage = sitLanguage;
    this.sitLogOff = sitLogOff;
    this.sitPrivacyPolicy = sitPrivacyPolicy;
    this.sitQuestion = sitQuestion;
    this.sitShare = sitShare;
    this.sitTrash = sitTrash;
    this.sitUpdate = sitUpdate;
    this.switchParentalControls = switchParentalControls;
    this.textView4 = textView4;
    this.title = title;
    this.tvAccountName = tvAccountName;
    this.tvDefaultHead = tvDefaultHead;
    this.tvLeftType = tvLeftType;
    this.tvLoginType = tvLoginType;
    this.tvLogout = tvLogout;
    this.userId = userId;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so no container layout params are applied to the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied only for layout params; inflating with attach true would return the
    // parent instead of this layout's root. With attachToParent true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first missing one ends the lookup.
    int id;
    // A break leaves id naming the failed lookup. For example, if sit_share is absent, the sixteen
    // views already found are discarded and the message reports sit_share.
    missingId: {
      id = R.id.contact_us;
      // findChildViewById searches below rootView, and the result is cast to the declared type on
      // assignment, so a view with this id but the wrong class throws ClassCastException here.
      SettingItemView contactUs = ViewBindings.findChildViewById(rootView, id);
      if (contactUs == null) {
        break missingId;
      }

      id = R.id.download_app_for_tv;
      SettingItemView downloadAppForTv = ViewBindings.findChildViewById(rootView, id);
      if (downloadAppForTv == null) {
        break missingId;
      }

      id = R.id.earn_money_svga;
      SVGAImageView earnMoneySvga = ViewBindings.findChildViewById(rootView, id);
      if (earnMoneySvga == null) {
        break missingId;
      }

      id = R.id.image_arrow;
      ImageView imageArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageArrow == null) {
        break missingId;
      }

      id = R.id.img_head;
      ImageView imgHead = ViewBindings.findChildViewById(rootView, id);
      if (imgHead == null) {
        break missingId;
      }

      id = R.id.iv_copy;
      ImageView ivCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.ll_download;
      LinearLayout llDownload = ViewBindings.findChildViewById(rootView, id);
      if (llDownload == null) {
        break missingId;
      }

      id = R.id.ll_upload_log_file;
      LinearLayout llUploadLogFile = ViewBindings.findChildViewById(rootView, id);
      if (llUploadLogFile == null) {
        break missingId;
      }

      id = R.id.ll_user_info;
      LinearLayout llUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (llUserInfo == null) {
        break missingId;
      }

      id = R.id.sit_agreement;
      SettingItemView sitAgreement = ViewBindings.findChildViewById(rootView, id);
      if (sitAgreement == null) {
        break missingId;
      }

      id = R.id.sit_device;
      SettingItemView sitDevice = ViewBindings.findChildViewById(rootView, id);
      if (sitDevice == null) {
        break missingId;
      }

      id = R.id.sit_download;
      SettingItemView sitDownload = ViewBindings.findChildViewById(rootView, id);
      if (sitDownload == null) {
        break missingId;
      }

      id = R.id.sit_language;
      SettingItemView sitLanguage = ViewBindings.findChildViewById(rootView, id);
      if (sitLanguage == null) {
        break missingId;
      }

      id = R.id.sit_log_off;
      SettingItemView sitLogOff = ViewBindings.findChildViewById(rootView, id);
      if (sitLogOff == null) {
        break missingId;
      }

      id = R.id.sit_privacy_policy;
      SettingItemView sitPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (sitPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.sit_question;
      SettingItemView sitQuestion = ViewBindings.findChildViewById(rootView, id);
      if (sitQuestion == null) {
        break missingId;
      }

      id = R.id.sit_share;
      LinearLayout sitShare = ViewBindings.findChildViewById(rootView, id);
      if (sitShare == null) {
        break missingId;
      }

      id = R.id.sit_trash;
      SettingItemView sitTrash = ViewBindings.findChildViewById(rootView, id);
      if (sitTrash == null) {
        break missingId;
      }

      id = R.id.sit_update;
      SettingItemView sitUpdate = ViewBindings.findChildViewById(rootView, id);
      if (sitUpdate == null) {
        break missingId;
      }

      id = R.id.switch_parental_controls;
      Switch switchParentalControls = ViewBindings.findChildViewById(rootView, id);
      if (switchParentalControls == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.title;
      // Found as a plain View because it is the root of an included layout, not a widget used
      // directly.
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The nested binding is built immediately. Anything LayoutTitleBinding.bind throws
      // propagates out of this method unchanged, before tv_account_name is looked up, and without
      // going through the missing-id message below.
      LayoutTitleBinding binding_title = LayoutTitleBinding.bind(title);

      id = R.id.tv_account_name;
      TextView tvAccountName = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountName == null) {
        break missingId;
      }

      id = R.id.tv_default_head;
      TextView tvDefaultHead = ViewBindings.findChildViewById(rootView, id);
      if (tvDefaultHead == null) {
        break missingId;
      }

      id = R.id.tv_left_type;
      TextView tvLeftType = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftType == null) {
        break missingId;
      }

      id = R.id.tv_login_type;
      TextView tvLoginType = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginType == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.user_id;
      TextView userId = ViewBindings.findChildViewById(rootView, id);
      if (userId == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Reached only after all twenty-nine lookups succeed. The argument order must match the
      // constructor's parameter order, because long runs share a type (for example, ten
      // SettingItemView parameters) and a swap would still compile.
      return new ActivitySettingBinding((LinearLayout) rootView, contactUs, downloadAppForTv,
          earnMoneySvga, imageArrow, imgHead, ivCopy, llDownload, llUploadLogFile, llUserInfo,
          sitAgreement, sitDevice, sitDownload, sitLanguage, sitLogOff, sitPrivacyPolicy,
          sitQuestion, sitShare, sitTrash, sitUpdate, switchParentalControls, textView4,
          binding_title, tvAccountName, tvDefaultHead, tvLeftType, tvLoginType, tvLogout, userId,
          userName);
    }
    // The message names the first id whose lookup returned null, for example
    // "com.nornelix.daqiandy:id/sit_update".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here with the resource name reports a layout/id mismatch at bind time rather than
    // leaving a null in a field marked NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
