package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;

/**
 * Holds the views of R.layout.activity_reward_center, the reward-center page: progress and the page.
 */
public final class ActivityRewardCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar pbSubTitleProgressBar;

  @NonNull
  public final WebView wvWebView;

  private ActivityRewardCenterBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar pbSubTitleProgressBar, @NonNull WebView wvWebView) {
    this.rootView = rootView;
    this.pbSubTitleProgressBar = pbSubTitleProgressBar;
    this.wvWebView = wvWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRewardCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRewardCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_reward_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRewardCenterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pb_sub_title_progress_bar;
      ProgressBar pbSubTitleProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (pbSubTitleProgressBar == null) {
        break missingId;
      }

      id = R.id.wv_web_view;
      WebView wvWebView = ViewBindings.findChildViewById(rootView, id);
      if (wvWebView == null) {
        break missingId;
      }

      return new ActivityRewardCenterBinding((LinearLayout) rootView, pbSubTitleProgressBar, wvWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
