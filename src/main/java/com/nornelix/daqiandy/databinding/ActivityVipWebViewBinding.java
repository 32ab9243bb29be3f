/*
 * Gives typed, final references to the views of the activity_vip_web_view layout, so screen code
 * can reach each one without its own id lookups. A caller gets an instance from one of the inflate
 * overloads, which inflate the layout and pass its root to bind, or calls bind directly on a root
 * it already has. bind looks up every required id in a fixed order and hands the views to the
 * private constructor only when all of them are present. The first absent id ends the lookup with
 * an exception naming it. Nothing here changes after construction, so one instance stays tied to
 * one inflated view tree.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.base.view.BaseWebView;
import com.nornelix.daqiandy.R;
import com.nornelix.daqiandy.ui.vip.VipBubbleLayout;

/**
 * Each public field points at a view under the root returned by getRoot. The fields are assigned
 * once, in the constructor, and never reassigned, so holding the binding keeps the whole view tree
 * reachable for as long as the binding lives.
 */
public final class ActivityVipWebViewBinding implements ViewBinding {
    /**
     * Marked non-null because bind refuses to construct the binding when this or any other
     * looked-up view is absent; the same holds for every field below.
     */
    @NonNull
    public final TextView activityRuleTip;

    @NonNull
    public final TextView benefitDoc1;

    @NonNull
    public final TextView benefitDoc2;

    @NonNull
    public final TextView benefitHour;

    @NonNull
    public final TextView benefitMinute;

    @NonNull
    public final TextView benefitMoney;

    @NonNull
    public final TextView benefitSecond;

    @NonNull
    public final TextView benefitTip1;

    @NonNull
    public final TextView benefitTip2;

    @NonNull
    public final TextView canExchangePlan;

    @NonNull
    public final ConstraintLayout clExchangeNow;

    @NonNull
    public final ConstraintLayout ctlVip;

    @NonNull
    public final TextView exchangeNow;

    @NonNull
    public final TextView exchangePlanDays;

    @NonNull
    public final FrameLayout flWeb;

    @NonNull
    public final ImageView icExchangePlanTip;

    @NonNull
    public final ImageView imgCopy;

    @NonNull
    public final ImageView imgHeadLogout;

    @NonNull
    public final ImageView imgMessage;

    @NonNull
    public final ImageView imgVipPremium;

    /**
     * Typed as the app's own VipBubbleLayout, so the view at layout_vip_bubble must be of that
     * class, or the assignment in bind fails with a cast error.
     */
    @NonNull
    public final VipBubbleLayout layoutVipBubble;

    @NonNull
    public final LinearLayout linearLayout4;

    /**
     * Despite the ll prefix this is an ImageView, matching the lookup of R.id.ll_back in bind, so
     * code that treats it as a LinearLayout will not compile.
     */
    @NonNull
    public final ImageView llBack;

    @NonNull
    public final LinearLayout llBottom;

    @NonNull
    public final LinearLayout llError;

    /**
     * Likewise this is a ConstraintLayout, not a LinearLayout, because bind resolves R.id.ll_head
     * to that type.
     */
    @NonNull
    public final ConstraintLayout llHead;

    @NonNull
    public final LinearLayout llLogin;

    @NonNull
    public final LinearLayout llPayPage;

    @NonNull
    public final LinearLayout llPremiumRedeemCode;

    @NonNull
    public final TextView myGoldCoinBalance;

    @NonNull
    public final ConstraintLayout notifiedLayout;

    @NonNull
    public final NestedScrollView ntsVip;

    @NonNull
    public final TextView playNow;

    @NonNull
    public final TextView priceMonth;

    @NonNull
    public final TextView purchaseOrExchangeVipTip;

    @NonNull
    public final RecyclerView recyclerVipExtraBenefit;

    @NonNull
    public final RecyclerView recyclerVipPurchase;

    @NonNull
    public final RecyclerView rlvHelper;

    @NonNull
    public final RecyclerView rlvPremium;

    @NonNull
    public final TextView specialPriceActivityLineTip;

    @NonNull
    public final ConstraintLayout specialPriceActivityRoot;

    @NonNull
    public final TextView textView10;

    @NonNull
    public final TextView textView6;

    @NonNull
    public final TextView textView9;

    @NonNull
    public final LinearLayout tipLinear;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvLoginCancel;

    @NonNull
    public final TextView tvLoginRetry;

    @NonNull
    public final TextView tvOrderHistory;

    @NonNull
    public final TextView tvRed;

    @NonNull
    public final TextView tvRetry;

    @NonNull
    public final TextView tvType1;

    @NonNull
    public final TextView tvType2;

    @NonNull
    public final TextView tvType3;

    @NonNull
    public final TextView tvUserName;

    @NonNull
    public final TextView userGoldBalance;

    /**
     * Declared only as View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View viewBg1;

    @NonNull
    public final View viewBg2;

    @NonNull
    public final TextView vipLineTime;

    @NonNull
    public final ProgressBar vipPb;

    /**
     * Of the app's BaseWebView type; its lookup is the last one bind performs before constructing
     * the binding.
     */
    @NonNull
    public final BaseWebView vipWeb;

    /**
     * Private and exposed only through getRoot. bind casts the root to FrameLayout before storing
     * it, so this holds the top of the same tree the other fields were found in.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Private, so bind is the only way to build an instance; it does no checks of its own and
     * relies on bind having rejected every null. Many parameters share the TextView type, so the
     * argument order in bind must match this list exactly, or two views would be swapped without
     * any compile error.
     */
    private ActivityVipWebViewBinding(
            @NonNull FrameLayout rootView,
            @NonNull TextView activityRuleTip,
            @NonNull TextView benefitDoc1,
            @NonNull TextView benefitDoc2,
            @NonNull TextView benefitHour,
            @NonNull TextView benefitMinute,
            @NonNull TextView benefitMoney,
            @NonNull TextView benefitSecond,
            @NonNull TextView benefitTip1,
            @NonNull TextView benefitTip2,
            @NonNull TextView canExchangePlan,
            @NonNull ConstraintLayout clExchangeNow,
            @NonNull ConstraintLayout ctlVip,
            @NonNull TextView exchangeNow,
            @NonNull TextView exchangePlanDays,
            @NonNull FrameLayout flWeb,
            @NonNull ImageView icExchangePlanTip,
            @NonNull ImageView imgCopy,
            @NonNull ImageView imgHeadLogout,
            @NonNull ImageView imgMessage,
            @NonNull ImageView imgVipPremium,
            @NonNull VipBubbleLayout layoutVipBubble,
            @NonNull LinearLayout linearLayout4,
            @NonNull ImageView llBack,
            @NonNull LinearLayout llBottom,
            @NonNull LinearLayout llError,
            @NonNull ConstraintLayout llHead,
            @NonNull LinearLayout llLogin,
            @NonNull LinearLayout llPayPage,
            @NonNull LinearLayout llPremiumRedeemCode,
            @NonNull TextView myGoldCoinBalance,
            @NonNull ConstraintLayout notifiedLayout,
            @NonNull NestedScrollView ntsVip,
            @NonNull TextView playNow,
            @NonNull TextView priceMonth,
            @NonNull TextView purchaseOrExchangeVipTip,
            @NonNull RecyclerView recyclerVipExtraBenefit,
            @NonNull RecyclerView recyclerVipPurchase,
            @NonNull RecyclerView rlvHelper,
            @NonNull RecyclerView rlvPremium,
            @NonNull TextView specialPriceActivityLineTip,
            @NonNull ConstraintLayout specialPriceActivityRoot,
            @NonNull TextView textView10,
            @NonNull TextView textView6,
            @NonNull TextView textView9,
            @NonNull LinearLayout tipLinear,
            @NonNull TextView tvCancel,
            @NonNull TextView tvLoginCancel,
            @NonNull TextView tvLoginRetry,
            @NonNull TextView tvOrderHistory,
            @NonNull TextView tvRed,
            @NonNull TextView tvRetry,
            @NonNull TextView tvType1,
            @NonNull TextView tvType2,
            @NonNull TextView tvType3,
            @NonNull TextView tvUserName,
            @NonNull TextView userGoldBalance,
            @NonNull View viewBg1,
            @NonNull View viewBg2,
            @NonNull TextView vipLineTime,
            @NonNull ProgressBar vipPb,
            @NonNull BaseWebView vipWeb) { this.rootView = rootView;
        this.activityRuleTip = activityRuleTip;
        this.benefitDoc1 = benefitDoc1;
        this.benefitDoc2 = benefitDoc2;
        this.benefitHour = benefitHour;
        this.benefitMinute = benefitMinute;
        this.benefitMoney = benefitMoney;
        this.benefitSecond = benefitSecond;
        this.benefitTip1 = benefitTip1;
        this.benefitTip2 = benefitTip2;
        this.canExchangePlan = canExchangePlan;
        this.clExchangeNow = clExchangeNow;
        this.ctlVip = ctlVip;
        this.exchangeNow = exchangeNow;
        this.exchangePlanDays = exchangePlanDays;
        this.flWeb = flWeb;
        this.icExchangePlanTip = icExchangePlanTip;
        this.imgCopy = imgCopy;
        this.imgHeadLogout = imgHeadLogout;
        this.imgMessage = imgMessage;
        this.imgVipPremium = imgVipPremium;
        this.layoutVipBubble = layoutVipBubble;
        this.linearLayout4 = linearLayout4;
        this.llBack = llBack;
        this.llBottom = llBottom;
        this.llError = llError;
        this.llHead = llHead;
        this.llLogin = llLogin;
        this.llPayPage = llPayPage;
        this.llPremiumRedeemCode = llPremiumRedeemCode;
        this.myGoldCoinBalance = myGoldCoinBalance;
        this.notifiedLayout = notifiedLayout;
        this.ntsVip = ntsVip;
        this.playNow = playNow;
        this.priceMonth = priceMonth;
        this.purchaseOrExchangeVipTip = purchaseOrExchangeVipTip;
        this.recyclerVipExtraBenefit = recyclerVipExtraBenefit;
        this.recyclerVipPurchase = recyclerVipPurchase;
        this.rlvHelper = rlvHelper;
        this.rlvPremium = rlvPremium;
        this.specialPriceActivityLineTip = specialPriceActivityLineTip;
        this.specialPriceActivityRoot = specialPriceActivityRoot;
        this.textView10 = textView10;
        this.textView6 = textView6;
        this.textView9 = textView9;
        this.tipLinear = tipLinear;
        this.tvCancel = tvCancel;
        this.tvLoginCancel = tvLoginCancel;
        this.tvLoginRetry = tvLoginRetry;
        this.tvOrderHistory = tvOrderHistory;
        this.tvRed = tvRed;
        this.tvRetry = tvRetry;
        this.tvType1 = tvType1;
        this.tvType2 = tvType2;
        this.tvType3 = tvType3;
        this.tvUserName = tvUserName;
        this.userGoldBalance = userGoldBalance;
        this.viewBg1 = viewBg1;
        this.viewBg2 = viewBg2;
        this.vipLineTime = vipLineTime;
        this.vipPb = vipPb;
        this.vipWeb = vipWeb;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Covariant override: returning FrameLayout instead of View lets callers use FrameLayout
        // methods on the root without casting.
        return rootView;
    }

    @NonNull
    public static ActivityVipWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment. With a null parent the inflater has nothing
        // to build layout params from, so the root's layout_ attributes take effect only once the
        // caller adds the root somewhere, for example through setContentView(binding.getRoot()).
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVipWebViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false for attachment, even when attachToParent is true, so the inflater
        // returns the layout's own root rather than the parent. The parent is still used to build
        // the root's layout params, and attaching by hand afterwards keeps the returned root and
        // the view given to bind the same.
        View root = inflater.inflate(R.layout.activity_vip_web_view, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after attachment, so a missing id still throws, but by then the root has
        // already been added to parent.
        return bind(root);
    }

    @NonNull
    public static ActivityVipWebViewBinding bind(@NonNull View rootView) { int id;
        // Every failed lookup breaks out of this block, skipping the return at its end and falling
        // through to the exception. The block reaches its return only if none of the lookups
        // yields null.
        missingId:
        {
            id = R.id.activity_rule_tip;
            // findChildViewById searches beneath rootView and yields null when no view carries the
            // id. Its result is cast to the declared type on assignment, so a view of the wrong
            // type fails here with ClassCastException instead of reaching the null check.
            TextView activityRuleTip = ViewBindings.findChildViewById(rootView, id);
            if (activityRuleTip == null) { break missingId; }

            // Lookups run alphabetically by field name, and the first absent one decides the
            // message. For example, if both benefit_doc1 and tv_red were missing, only
            // benefit_doc1 would be reported.
            id = R.id.benefit_doc1;
            TextView benefitDoc1 = ViewBindings.findChildViewById(rootView, id);
            if (benefitDoc1 == null) { break missingId; }

            id = R.id.benefit_doc2;
            TextView benefitDoc2 = ViewBindings.findChildViewById(rootView, id);
            if (benefitDoc2 == null) { break missingId; }

            id = R.id.benefit_hour;
            TextView benefitHour = ViewBindings.findChildViewById(rootView, id);
            if (benefitHour == null) { break missingId; }

            id = R.id.benefit_minute;
            TextView benefitMinute = ViewBindings.findChildViewById(rootView, id);
            if (benefitMinute == null) { break missingId; }

            id = R.id.benefit_money;
            TextView benefitMoney = ViewBindings.findChildViewById(rootView, id);
            if (benefitMoney == null) { break missingId; }

            id = R.id.benefit_second;
            TextView benefitSecond = ViewBindings.findChildViewById(rootView, id);
            if (benefitSecond == null) { break missingId; }

            id = R.id.benefit_tip1;
            TextView benefitTip1 = ViewBindings.findChildViewById(rootView, id);
            if (benefitTip1 == null) { break missingId; }

            id = R.id.benefit_tip2;
            TextView benefitTip2 = ViewBindings.findChildViewById(rootView, id);
            if (benefitTip2 == null) { break missingId; }

            id = R.id.can_exchange_plan;
            TextView canExchangePlan = ViewBindings.findChildViewById(rootView, id);
            if (canExchangePlan == null) { break missingId; }

            id = R.id.cl_exchange_now;
            ConstraintLayout clExchangeNow = ViewBindings.findChildViewById(rootView, id);
            if (clExchangeNow == null) { break missingId; }

            id = R.id.ctl_vip;
            ConstraintLayout ctlVip = ViewBindings.findChildViewById(rootView, id);
            if (ctlVip == null) { break missingId; }

            id = R.id.exchange_now;
            TextView exchangeNow = ViewBindings.findChildViewById(rootView, id);
            if (exchangeNow == null) { break missingId; }

            id = R.id.exchange_plan_days;
            TextView exchangePlanDays = ViewBindings.findChildViewById(rootView, id);
            if (exchangePlanDays == null) { break missingId; }

            id = R.id.fl_web;
            FrameLayout flWeb = ViewBindings.findChildViewById(rootView, id);
            if (flWeb == null) { break missingId; }

            id = R.id.ic_exchange_plan_tip;
            ImageView icExchangePlanTip = ViewBindings.findChildViewById(rootView, id);
            if (icExchangePlanTip == null) { break missingId; }

            id = R.id.img_copy;
            ImageView imgCopy = ViewBindings.findChildViewById(rootView, id);
            if (imgCopy == null) { break missingId; }

            id = R.id.img_head_logout;
            ImageView imgHeadLogout = ViewBindings.findChildViewById(rootView, id);
            if (imgHeadLogout == null) { break missingId; }

            id = R.id.img_message;
            ImageView imgMessage = ViewBindings.findChildViewById(rootView, id);
            if (imgMessage == null) { break missingId; }

            id = R.id.img_vip_premium;
            ImageView imgVipPremium = ViewBindings.findChildViewById(rootView, id);
            if (imgVipPremium == null) { break missingId; }

            // The only lookup of an app-defined view class here besides vipWeb; both depend on the
            // layout declaring those exact classes.
            id = R.id.layout_vip_bubble;
            VipBubbleLayout layoutVipBubble = ViewBindings.findChildViewById(rootView, id);
            if (layoutVipBubble == null) { break missingId; }

            // This id keeps the camelCase form linearLayout4, unlike most ids here, so renaming it
            // in the layout means changing this lookup and the field name with it.
            id = R.id.linearLayout4;
            LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout4 == null) { break missingId; }

            // Resolved as an ImageView, matching the llBack field even though the name suggests a
            // layout.
            id = R.id.ll_back;
            ImageView llBack = ViewBindings.findChildViewById(rootView, id);
            if (llBack == null) { break missingId; }

            id = R.id.ll_bottom;
            LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
            if (llBottom == null) { break missingId; }

            id = R.id.ll_error;
            LinearLayout llError = ViewBindings.findChildViewById(rootView, id);
            if (llError == null) { break missingId; }

            id = R.id.ll_head;
            ConstraintLayout llHead = ViewBindings.findChildViewById(rootView, id);
            if (llHead == null) { break missingId; }

            id = R.id.ll_login;
            LinearLayout llLogin = ViewBindings.findChildViewById(rootView, id);
            if (llLogin == null) { break missingId; }

            id = R.id.ll_pay_page;
            LinearLayout llPayPage = ViewBindings.findChildViewById(rootView, id);
            if (llPayPage == null) { break missingId; }

            id = R.id.ll_premium_redeem_code;
            LinearLayout llPremiumRedeemCode = ViewBindings.findChildViewById(rootView, id);
            if (llPremiumRedeemCode == null) { break missingId; }

            id = R.id.my_gold_coin_balance;
            TextView myGoldCoinBalance = ViewBindings.findChildViewById(rootView, id);
            if (myGoldCoinBalance == null) { break missingId; }

            id = R.id.notified_layout;
            ConstraintLayout notifiedLayout = ViewBindings.findChildViewById(rootView, id);
            if (notifiedLayout == null) { break missingId; }

            id = R.id.nts_vip;
            NestedScrollView ntsVip = ViewBindings.findChildViewById(rootView, id);
            if (ntsVip == null) { break missingId; }

            id = R.id.play_now;
            TextView playNow = ViewBindings.findChildViewById(rootView, id);
            if (playNow == null) { break missingId; }

            id = R.id.price_month;
            TextView priceMonth = ViewBindings.findChildViewById(rootView, id);
            if (priceMonth == null) { break missingId; }

            id = R.id.purchase_or_exchange_vip_tip;
            TextView purchaseOrExchangeVipTip = ViewBindings.findChildViewById(rootView, id);
            if (purchaseOrExchangeVipTip == null) { break missingId; }

            id = R.id.recycler_vip_extra_benefit;
            RecyclerView recyclerVipExtraBenefit = ViewBindings.findChildViewById(rootView, id);
            if (recyclerVipExtraBenefit == null) { break missingId; }

            id = R.id.recycler_vip_purchase;
            RecyclerView recyclerVipPurchase = ViewBindings.findChildViewById(rootView, id);
            if (recyclerVipPurchase == null) { break missingId; }

            id = R.id.rlv_helper;
            RecyclerView rlvHelper = ViewBindings.findChildViewById(rootView, id);
            if (rlvHelper == null) { break missingId; }

            id = R.id.rlv_premium;
            RecyclerView rlvPremium = ViewBindings.findChildViewById(rootView, id);
            if (rlvPremium == null) { break missingId; }

            id = R.id.special_price_activity_line_tip;
            TextView specialPriceActivityLineTip = ViewBindings.findChildViewById(rootView, id);
            if (specialPriceActivityLineTip == null) { break missingId; }

            id = R.id.special_price_activity_root;
            ConstraintLayout specialPriceActivityRoot = ViewBindings.findChildViewById(rootView, id);
            if (specialPriceActivityRoot == null) { break missingId; }

            // textView10, textView6 and textView9 also use camelCase ids. They are checked in
            // string order, which is why textView10 comes before textView6.
            id = R.id.textView10;
            TextView textView10 = ViewBindings.findChildViewById(rootView, id);
            if (textView10 == null) { break missingId; }

            id = R.id.textView6;
            TextView textView6 = ViewBindings.findChildViewById(rootView, id);
            if (textView6 == null) { break missingId; }

            id = R.id.textView9;
            TextView textView9 = ViewBindings.findChildViewById(rootView, id);
            if (textView9 == null) { break missingId; }

            id = R.id.tip_linear;
            LinearLayout tipLinear = ViewBindings.findChildViewById(rootView, id);
            if (tipLinear == null) { break missingId; }

            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) { break missingId; }

            id = R.id.tv_login_cancel;
            TextView tvLoginCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvLoginCancel == null) { break missingId; }

            id = R.id.tv_login_retry;
            TextView tvLoginRetry = ViewBindings.findChildViewById(rootView, id);
            if (tvLoginRetry == null) { break missingId; }

            id = R.id.tv_order_history;
            TextView tvOrderHistory = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderHistory == null) { break missingId; }

            id = R.id.tv_red;
            TextView tvRed = ViewBindings.findChildViewById(rootView, id);
            if (tvRed == null) { break missingId; }

            id = R.id.tv_retry;
            TextView tvRetry = ViewBindings.findChildViewById(rootView, id);
            if (tvRetry == null) { break missingId; }

            id = R.id.tv_type1;
            TextView tvType1 = ViewBindings.findChildViewById(rootView, id);
            if (tvType1 == null) { break missingId; }

            id = R.id.tv_type2;
            TextView tvType2 = ViewBindings.findChildViewById(rootView, id);
            if (tvType2 == null) { break missingId; }

            id = R.id.tv_type3;
            TextView tvType3 = ViewBindings.findChildViewById(rootView, id);
            if (tvType3 == null) { break missingId; }

            id = R.id.tv_user_name;
            TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) { break missingId; }

            id = R.id.user_gold_balance;
            TextView userGoldBalance = ViewBindings.findChildViewById(rootView, id);
            if (userGoldBalance == null) { break missingId; }

            // view_bg1 and view_bg2 are only required to be some View, so any widget at those ids
            // passes the lookup.
            id = R.id.view_bg1;
            View viewBg1 = ViewBindings.findChildViewById(rootView, id);
            if (viewBg1 == null) { break missingId; }

            id = R.id.view_bg2;
            View viewBg2 = ViewBindings.findChildViewById(rootView, id);
            if (viewBg2 == null) { break missingId; }

            id = R.id.vip_line_time;
            TextView vipLineTime = ViewBindings.findChildViewById(rootView, id);
            if (vipLineTime == null) { break missingId; }

            // vipPb and vipWeb are camelCase ids as well. Uppercase letters sort after the
            // underscore here, which places them after vip_line_time.
            id = R.id.vipPb;
            ProgressBar vipPb = ViewBindings.findChildViewById(rootView, id);
            if (vipPb == null) { break missingId; }

            // The last lookup: reaching the return below means all sixty-one child views were
            // found.
            id = R.id.vipWeb;
            BaseWebView vipWeb = ViewBindings.findChildViewById(rootView, id);
            if (vipWeb == null) { break missingId; }

            // The cast throws ClassCastException if the given root is not a FrameLayout. Because
            // it runs only after every lookup succeeds, a root of the wrong type that holds all
            // the ids gets this exception rather than the missing-id one.
            return new ActivityVipWebViewBinding((FrameLayout) rootView, activityRuleTip, benefitDoc1, benefitDoc2, benefitHour, benefitMinute, benefitMoney, benefitSecond, benefitTip1, benefitTip2, canExchangePlan, clExchangeNow, ctlVip, exchangeNow, exchangePlanDays, flWeb, icExchangePlanTip, imgCopy, imgHeadLogout, imgMessage, imgVipPremium, layoutVipBubble, linearLayout4, llBack, llBottom, llError, llHead, llLogin, llPayPage, llPremiumRedeemCode, myGoldCoinBalance, notifiedLayout, ntsVip, playNow, priceMonth, purchaseOrExchangeVipTip, recyclerVipExtraBenefit, recyclerVipPurchase, rlvHelper, rlvPremium, specialPriceActivityLineTip, specialPriceActivityRoot, textView10, textView6, textView9, tipLinear, tvCancel, tvLoginCancel, tvLoginRetry, tvOrderHistory, tvRed, tvRetry, tvType1, tvType2, tvType3, tvUserName, userGoldBalance, viewBg1, viewBg2, vipLineTime, vipPb, vipWeb);
        }
        // getResourceName turns the numeric id into the package:type/entry form. For example, a
        // missing tv_red gives a message ending in id/tv_red, and since the id comes from R it
        // resolves.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null keeps the non-null promise of bind, and of both
        // inflate overloads, which return its result.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
