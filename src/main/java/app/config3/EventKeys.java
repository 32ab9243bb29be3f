/*
 * Collects event name strings as public constants in feature groups; each value is its constant's
 * name in lower snake case. Each is a static final String set from a literal, so Java copies the
 * value into every class that reads it. A changed value reaches those classes only after they are
 * recompiled.
 */
package app.config3;

import org.jetbrains.annotations.NotNull;

/**
 * Holds only static constants and one shared instance, so it keeps no changing state.
 */
public final class EventKeys {


    // 基础业务事件
    public static final String selectCountry = "select_country";
    /**
     * Any code that compares these strings sees only the value, so each value, not the constant
     * name, is what must match between sender and receiver.
     */
    public static final String changeLanguage = "change_language";
    public static final String appNewUser = "app_new_user";
    public static final String sportComment = "sport_comment";
    public static final String sportCommentNumber = "sport_comment_number";
    public static final String liveTvSelectChannel = "live_tv_select_channel";
    public static final String sportSubscribe = "sport_subscribe";
    public static final String filmDetailSimilarData = "film_detail_similar_data";
    public static final String filmDetailShareDialog = "film_detail_share_dialog";
    public static final String rewardCenterTask = "reward_center_task";
    public static final String netStateWifiChangeMobile = "net_state_wifi_change_mobile";
    public static final String filmLanguageItemData = "film_language_item_data";
    public static final String filmDetailBottomAds = "film_detail_bottom_ads";
    public static final String checkInView = "check_in_view";
    public static final String openYowinTab = "open_yowin_tab";
    public static final String cricketDetailBottomAds = "cricket_detail_bottom_ads";
    public static final String sportCricketComment = "sport_cricket_comment";
    public static final String fcmToken = "fcm_token";
    public static final String sportCricketHead = "sport_cricket_head";
    public static final String homeRewards = "home_rewards";
    public static final String homeSports = "home_sports";
    public static final String vipPurchase = "vip_purchase";
    public static final String vipPaySuccessInfo = "vip_pay_success_info";
    public static final String vipUserPreInfo = "vip_user_pre_info";
    public static final String videoUploadError = "video_upload_error";
    public static final String filmLanguageBottomAd = "film_language_bottom_ad";
    public static final String searchFilm = "search_film";
    public static final String parentalControls = "parental_controls";
    public static final String rechargeVipSuccessNotification = "recharge_vip_success_notification";
    /**
     * The play variant differs from liveTvSelectChannel only by its _play suffix, so the two never
     * compare equal.
     */
    public static final String liveTvSelectChannelPlay = "live_tv_select_channel_play";  //电视直播 切换播放
    public static final String vipRedeemCodeSuccess = "vip_redeem_code_success";
    public static final String downloadVipSuccessHas = "download_vip_success_has";
    public static final String liveTvSearchResult = "live_tv_search_result";
    public static final String liveTvSearchView = "live_tv_search_view";
    public static final String homeResumeUpdate = "home_resume_update";
    public static final String liveTvCricketPlay = "live_tv_cricket_play";

    // 用户数据事件
    public static final String logout = "logout";
    public static final String selectGender = "select_gender";
    public static final String loginSuccess = "login_success";
    /**
     * Login and account keys follow the same snake case rule as the group above.
     */
    public static final String closeLoginDialog = "close_login_dialog"; //关闭登录弹框
    public static final String updateUserMsg = "update_user_msg";
    public static final String mainTabClick = "main_tab_click";
    public static final String backHome = "back_home";
    public static final String shareConfig = "share_config";  //分享 相关event

    // 下载事件
    public static final String downloadTask = "download_task";
    public static final String downloadTaskStop = "download_task_stop";
    public static final String downloadLocalClear = "download_local_clear";
    public static final String downloadLocalItem = "download_local_item";
    public static final String downloadViewState = "download_view_state";
    public static final String downloadStartAndRemainTimes = "download_start_and_remain_times";

    // Home事件
    public static final String homeTitleBg = "home_title_bg";
    public static final String homeAddLibState = "home_add_lib_state";
    public static final String homeDeleteLibState = "home_delete_lib_state";

    /**
     * Stands apart from the groups but follows the same naming rule.
     */
    public static final String collectionCancel = "collection_cancel";


    // 青少年事件
    public static final String setTeenagerPwd = "set_teenager_pwd"; //青少年模式 set密码
    /**
     * The first-time key extends set_teenager_pwd with a suffix, so the two strings stay distinct.
     */
    public static final String setTeenagerPwdFirst = "set_teenager_pwd_first"; //首次  设置密码
    public static final String teenagerPwdSuccess = "teenager_pwd_success"; //验证密码 成功

    // 短视频事件
    public static final String shortVideoComment = "short_video_comment";
    public static final String shortVideoAttention = "short_video_attention";
    /**
     * Has the same value as shortVideoAttention, so the two constants are interchangeable wherever
     * the string is compared.
     */
    public static final String shortVideoAttentionAlt = "short_video_attention";
    public static final String shortVideoDetailsDelete = "short_video_details_delete";
    public static final String shortVideoDraftDelete = "short_video_draft_delete";
    public static final String shortVideoPause = "short_video_pause";

    /**
     * The three movie comment keys share the movie_comment_ prefix, which matches their constant
     * names.
     */
    public static final String movieCommentNumChanged = "movie_comment_num_changed";
    public static final String movieCommentBtnVisible = "movie_comment_btn_visible";
    public static final String movieCommentBtnClick = "movie_comment_btn_click";

    /**
     * These two message keys are also plain snake case constants, copied into callers like the
     * rest.
     */
    public static final String messageItemType = "message_item_type";
    public static final String updatePushMessage = "update_push_message";

    @NotNull
    public static final EventKeys INSTANCE = new EventKeys();
}
