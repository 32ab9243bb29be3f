/*
 * Collects the relative request paths for the app's backend calls as public static final String
 * constants, with no logic of its own and no host or scheme anywhere in the class. Most paths read
 * service, version, resource, then action, for example film-passport, v1.9.3, user,
 * getUserProfile; the two gather paths have no version segment. Each value is a literal, so the
 * Java compiler inlines it into every class that reads it, and an edited path reaches a caller
 * only once that caller is recompiled. Two empty methods at the end carry deprecation annotations
 * and do nothing when called.
 */
package app.service;

// ==================== API 接口路径 ====================
/**
 * 服务端接口相对路径常量。
 */
public final class ApiEndpoints {

    /**
     * Private, so no code outside the class can construct it; with final on the class, the only
     * construction in this code is INSTANCE below, and every constant is read through the class
     * name without an object.
     */
    private ApiEndpoints() {}

    /** 获取用户资料 */
    public static final String getUserProfile = "film-passport/v1.9.3/user/getUserProfile";
    /** 获取配置项 */
    public static final String getConfigurationItem = "film-api/v0.1/configurationitem/get";
    /** 获取电影评分详情 */
    public static final String getMovieScoreDetail = "film-api/v1.1.0/movie/getScoreDetail";
    /** 进入电影详情 */
    public static final String enterMovieDetail = "film-api/v1.2.0/movie/enterDetail";
    /** 获取系列赛分组 */
    public static final String getSeriesGroup = "film-sport/v1.8.3/match/getSeriesGroup";
    /** 支付提醒 */
    public static final String payRemind = "film-passport/v1.9.3/order/payRemind";
    /** 设置喜爱电影权限 */
    public static final String setLikeMoviePower = "film-passport/v0.1/userSecrecyConfig/setLikeMoviePower";
    /** 按分组获取配置项 */
    public static final String getConfigurationItemByGroups = "film-api/v1.8.6/configurationitem/getByGroups";
    /** 更新语言 */
    public static final String updateLanguage = "film-passport/v1.1.0/user/updateLanguage";
    /** 按电影ID批量移除观看记录 */
    public static final String removeWatchHistoryByMids = "film-api/v1.3.0/watchHistory/removeByMids";
    /** 获取团队统计（按分组） */
    public static final String getTeamStatByGroup = "film-sport/v1.8.3/match/getTeamStatByGroup";
    /** 续费提醒 */
    public static final String renewRemind = "film-passport/v1.9.7/order/renewRemind";
    /** 设置电影库权限 */
    public static final String setMovieLibraryPower = "film-passport/v0.1/userSecrecyConfig/setMovieLibraryPower";
    /** 获取系统消息 */
    public static final String getSystemMessage = "film-passport/v0.4/systemMessage/getSystemMessage";
    /** 获取电影解锁状态 */
    public static final String getMovieUnlockStatus = "film-api/v1.2.0/movieunlock/getStatus";
    /** 邮箱登出 */
    public static final String logoutForEmail = "film-passport/v1.3.0/user/logoutForEmail";
    /** VIP 商品列表 */
    public static final String listVipSell = "film-passport/v1.7.0/vipSell/list";
    /** 是否兑换码代理 */
    public static final String isRedeemCodeAgent = "film-passport/v1.9.3/redeemCodeAgent/isAgent";
    /** 设置观看历史权限 */
    public static final String setWatchHistoryPower = "film-passport/v0.1/userSecrecyConfig/setWatchHistoryPower";
    /** 按分类设置系统消息已读 */
    public static final String setSystemMessageReadStatusByCategory = "film-passport/v0.4/systemMessage/setSystemMessageReadStatusByCategory";
    /** 解锁电影 */
    public static final String unlockMovie = "film-api/v1.2.0/movieunlock/unlock";
    /** 发送弹幕评论 */
    public static final String sendBulletComment = "film-api/v0.3/bulletComments/send";
    /** Passport VIP 商品列表 */
    public static final String listPassportVipSell = "film-passport/v1.3.0/vipSell/list";
    /** 获取影票通知 */
    public static final String getTicketNotice = "film-api/v1.9.3/usermovie/getTicketNotice";
    /** 按分类 ID 获取分类 */
    public static final String getCategoryById = "film-api/v0.1/category/getCategoryById";
    /** 评论回复列表 */
    public static final String listCommentReplies = "film-api/v0.1/comment/replyList";
    /** 获取电影解锁分享详情 */
    public static final String getMovieUnlockShareDetail = "film-api/v1.2.0/movieunlock/getShareDetail";
    /** 弹幕列表 */
    public static final String listBulletComments = "film-api/v0.3/bulletComments/list";
    /** 购买 VIP 商品 */
    public static final String buyVipProduct = "film-passport/v1.9.3/order/buyVipProduct";
    /** 获取弹窗 */
    public static final String getPopup = "user-layer/v1.9.3/pu/popup";
    /** 获取分类内容 */
    public static final String getCategoryContent = "film-api/v0.1/category/getCategoryContent";
    /** 评论点赞日志 */
    public static final String listCommentThumbsUpLog = "film-api/v0.1/commentThumbsUpLog/list";
    /** 上报用户活动 */
    public static final String reportUserActivity = "film-passport/v1.2.0/userActivityReport";
    /** 是否可下载 */
    public static final String canDownload = "film-api/v1.9.2/moviedownloadhistory/canDownload";
    /** 续费 VIP 商品 */
    public static final String renewVipProduct = "film-passport/v1.9.3/order/renewVipProduct";
    /** 上报弹窗点击 */
    public static final String reportPopupClick = "user-layer/v1.9.3/pu/click";
    /** 获取分类首页 */
    public static final String getCategoryHome = "film-api/v1.9.3/category/home";
    /** 评论详情 */
    public static final String getCommentDetail = "film-api/v0.1/comment/detailt";
    /** 上报用户活动（数据平台） */
    public static final String reportDataUserActivity = "data-platform-api/v1.7.2/userActivity/userActivityReport";
    /** 按 ID 获取 Banner 位置 */
    public static final String getBannerLocationById = "film-api/v1.3.0/bannerlocation/getById";
    /** 获取支付状态 */
    public static final String getPayStatus = "film-pay/v1.6.2/pay/getStatus";
    /** 获取初始化配置 */
    public static final String initTInit = "share-init/v1.9.4/init/tinit";
    /** 按客户端和位置获取 Banner */
    public static final String getBannerByClientAndLocation = "film-api/v0.1/banner/getBannerByClientAndLocation";
    /** 获取服务器列表 */
    public static final String listServers = "film-api/v1.2.0/system/server/list";
    /** 获取广告点击上报扩展信息 */
    public static final String getAdClickReportExtInfo = "film-passport/v1.4.0/adClickReport/getExtInfo";
    /** 按 ID 批量获取 Banner 位置 */
    public static final String getBannerLocationByIds = "film-api/v1.8.6/bannerlocation/getByIds";
    /** 金币兑换 VIP 试算 */
    public static final String goldCoinExchangeVipCalculus = "film-passport/v1.7.4/order/goldCoinExchangeVipCalculus";
    /** 无密码登录 */
    public static final String noPasswdLogin = "film-passport//v1.9.5/user/noPasswdLogin";
    /** 按客户端和位置获取多个 Banner */
    public static final String getBannersByClientAndLocation = "film-api/v1.8.6/banner/getBannersByClientAndLocation";
    /** 获取安全密钥 */
    public static final String getSecurityKey = "v0.1/system/getSecurityKey/1";
    /** 跳过设置用户初始资料 */
    public static final String skipSetUserInitProfile = "film-passport/v1.1/user/skipSetUserInitProfile";
    /** 按位置获取多个 Banner */
    public static final String getMultipleBannerByClientAndLocation = "film-api/v0.1/banner/getMultipleBannerByClientAndLocation";

    /** 金币兑换 VIP */
    public static final String goldCoinExchangeVip = "film-passport/v1.7.4/order/goldCoinExchangeVip";

    /** 独播版权预申请 */
    public static final String preApplyOriginalPermit = "film-passport/v1.9.5/user/preApplyOriginalPermit";

    /** 按位置获取带比率的 Banner */
    public static final String getBannersWithRate = "film-api/v1.9.4/banner/getBannersWithRate";
    /** 获取电影视频 */
    public static final String getVideo = "film-api/v1.9.6/movie/getVideo";
    /** 获取电影视频（第二版） */
    public static final String getVideo2 = "film-api/v1.9.6/movie/getVideo2";
    /** 获取版本详情 */
    public static final String getAppVersionDetail = "film-api/v0.1/appversion/detail";
    /** 获取直播电视分类 */
    public static final String getLiveTvCategory = "film-live-tv/v1.9.7/livetv/category/get";

    /** VIP 权益列表 */
    public static final String listVipPermissions = "film-passport/v1.3.0/vipPermissions/list";
    /** 看完广告视频上报 */
    public static final String watchAdVideoComplete = "film-task/v1.3.0/task/watchAdVideoComplete";
    /** 添加电影下载记录 */
    public static final String addMovieDownloadHistory = "film-api/v1.7.0/moviedownloadhistory/add";
    /** 按电影类型/标签排行获取 */
    public static final String getMovieTypeTagRank = "film-api/v1.9.7/movie/getMovieTypeTagRank";
    /** 申请电影源 */
    public static final String applyMovieSource = "film-api/v1.2.0/moviesource/apply";
    /** 按用户获取兑换码分组配置 */
    public static final String getRedeemCodeGroupConfigurationByUser = "film-pay/v1.8.6/redeemcodegroupconfiguration/getByUser";

    /** 重发独播版权码 */
    public static final String resendOriginalPermit = "film-passport/v1.9.5/user/resendOriginalPermit";

    /** 使用兑换码兑换 */
    public static final String redeemCode = "film-passport/v1.7.4/redeemCode/redeem";
    /** 申请独播版权 */
    public static final String applyOriginalPermit = "film-passport/v1.9.5/user/applyOriginalPermit";
    /** 获取电影详情 */
    public static final String getMovie = "film-api/v1.1/movie";
    /** 获取搜索提示 */
    public static final String getSearchTips = "film-api/v0.1/movie/getSearchTips";
    /** 猜你喜欢 */
    public static final String getGuess = "film-api/v1.1.0/movie/getGuess";
    /** 获取直播电视语言列表 */
    public static final String getLiveTvLanguage = "film-live-tv/v1.1.0/livetv/language/get";
    /** 是否 Premium Pro */
    public static final String isPremiumPro = "film-passport/v1.3.0/user/isPremiumPro";
    /** 获取用户支付渠道 */
    public static final String getPaymentChannelByUser = "film-pay/v1.8.0/paymentchannel/getByUser";
    /** PayPal 支付捕获 */
    public static final String capturePaypal = "film-pay/v1.8.0/paypal/capture";

    /** 查询独播版权授权记录 */
    public static final String checkOriginalPermit = "film-passport/v1.9.5/user/checkOriginalPermit";
    /** 发送 WhatsApp 登录验证码 */
    public static final String sendWhatsAppLoginCode = "film-passport/v1.9.5/user/sendWhatsAppLoginCode";

    /** 获取花絮视频 */
    public static final String getTitbitsVideo = "film-api/v0.1/movie/getTitbitsVideo";
    /** 短视频推荐 */
    public static final String getRecommendSv = "film-sv-vod/v1.1.0/sv/recommend";
    /** 获取直播频道 */
    public static final String getLiveTvChannel = "film-live-tv/v1.8.9/livetv/channel/get";
    /** 获取直播渠道详情 */
    public static final String getLiveTvChannelDetail = "film-live-tv/v1.8.9/livetv/channel/getDetail";
    /** 获取 Banner 配置 */
    public static final String getBannerConfigs = "film-api/v1.3.0/banner/getConfigs";
    /** 获取支付类型 */
    public static final String getPaymentType = "film-pay/v1.8.3/appchannelpaymentconfiguration/getPaymentType";
    /** WhatsApp 登录 */
    public static final String loginForWhatsApp = "film-passport/v1.9.5/user/loginForWhatsApp";
    /** 获取推荐视频 */
    public static final String getRecommend = "film-api/v0.1/movie/getRecommend";
    /** 短视频设备推荐 */
    public static final String recommendSvByDeviceId = "film-sv-vod/v1.1.0/sv/recommendByDeviceId";
    /** 获取直播渠道视频地址 */
    public static final String getLiveTvChannelVideoUrl = "film-live-tv/v1.1.0/livetv/channel/getVideoUrl";
    /** 直播电视观看历史前 5 条 */
    public static final String getWatchHistoryTop5 = "film-live-tv/v1.1.0/livetv/watchHistoryTop5";
    /** 获取用户影片状态 */
    public static final String getUserMovieStatus = "film-api/v1.9.2/usermovie/getStatus";
    /** 分享短视频 */
    public static final String shareSv = "film-sv-vod/v1.1.0/sv/share";
    /** 游戏购买 */
    public static final String gameBuy = "film-passport/v1.9.5/order/gameBuy";
    /** 保存观看历史 */
    public static final String saveWatchHistory = "film-api/v0.1/watchHistory/save";
    /** 获取游戏列表 */
    public static final String getGameList = "film-api/v1.9.6/game/getList";
    /** 赛程订阅列表 */
    public static final String listScheduleSubscriptions = "film-sport/v1.1.1/schedule/subscriptionList";
    /** 获取广告白名单 */
    public static final String getAdWhiteList = "film-api/v1.4.0/system/ad/getWhiteList";
    /** 查询直播电视观看历史 */
    public static final String getLiveTvWatchHistory = "film-live-tv/v1.8.4/livetv/getWatchHistory";
    /** 移除电视设备 */
    public static final String removeTvDevice = "film-passport/v1.9.6/device/removeTvDevice";
    /** 获取 movielibrary */
    public static final String getMovieLibrary = "film-api/v0.1/movielibrary/get";
    /** 按设备分享短视频 */
    public static final String shareSvByDeviceId = "film-sv-vod/v1.1.0/sv/shareBydeviceId";
    /** 订阅赛程 */
    public static final String subscribeSchedule = "film-sport/v1.1.1/schedule/subscribe";
    /** 获取直播电视关注 */
    public static final String getLiveTvFollow = "film-live-tv/v1.8.4/livetv/getFollow";
    /** 删除 movielibrary */
    public static final String deleteMovieLibrary = "film-api/v0.1/movielibrary/delete";
    /**
     * Uses the svc resource at v0.1, unlike the sv endpoints of the same service, which sit at
     * v1.1.0; the two resource names differ by one letter, so copying a neighbouring path onto the
     * wrong one changes both version and resource.
     */
    public static final String listSvc = "film-sv-vod/v0.1/svc/list";
    /** 获取运动视频分组和视频 */
    public static final String getSportGroupsAndVideos = "film-sport/v1.1.1/sportVideo/getGroupsAndVideos";
    /** 禁用状态 */
    public static final String isForbidden = "film-passport/v1.4.1/user/isForbidden";
    /** 关注直播电视 */
    public static final String followLiveTv = "film-live-tv/v1.8.4/livetv/follow";
    /** 添加电影库 */
    public static final String addMovieLibrary = "film-api/v0.1/movielibrary/add";
    /**
     * Shares the prefix film-sv-vod/v0.1/svc/ with listSvc; moving that resource to a new version
     * means editing both strings, as nothing derives one from the other.
     */
    public static final String saveSvc = "film-sv-vod/v0.1/svc/save";
    /** 按分组名称获取视频列表 */
    public static final String getVideoListByGroupName = "film-sport/v1.1.1/sportVideo/getVideoListByGroupName";
    /** 获取Yowin配置 */
    public static final String getYowinConfigurations = "film-api/v1.8.6/yowin/configuration/getAll";

    /** 获取直播电视关注状态 */
    public static final String getLiveTvFollowStatus = "film-live-tv/v1.8.4/livetv/getFollowStatus";
    /** 获取 movielibrary Status */
    public static final String getMovieLibraryStatus = "film-api/v0.1/movielibrary/getStatus";
    /** 点赞短视频 */
    public static final String likeSv = "film-sv-vod/v1.1.0/sv/like";
    /** 列出比赛类型 */
    public static final String listMatchTypes = "film-sport/v1.1.1/matchType/list";

    /** Yowin批量上报 */
    public static final String batchReportYowin = "film-api/v1.8.6/yowin/batchReport";

    /** 获取电影解锁状态 */
    public static final String getMovieUnlockStatusAlt = "film-api/v1.8.6/movieunlock/getStatus";
    /** 查询movielibrary状态 */
    public static final String getStatusByMovieId = "film-api/v0.1/movielibrary/getStatusByMovieId";
    /** 获取举报分类 */
    public static final String getReportCategories = "film-api/v1.1.0/reportcategory/get";

    /** 按 Banner 获取运动视频列表 */
    public static final String getVideoListByBanner = "film-sport/v1.1.1/sportVideo/getVideoListByBanner";
    /** Yowin送出 */
    public static final String giveYowin = "film-api/v1.5.0/yowin/give";
    /** 获取系统模式 */
    public static final String getSystemMode = "film-api/v1.8.4/system/getMode";
    /** 按movieid 删除movielibrary */
    public static final String deleteMovieLibraryByMovieId = "film-api/v0.1/movielibrary/deleteByMovieId";
    /** 举报短视频 */
    public static final String reportSv = "film-sv-vod/v1.1.0/report/sv";
    /** 列出比赛 */
    public static final String listSchedules = "film-sport/v1.1.1/schedule/list";
    /** 用户观看电影活动上报 */
    public static final String reportUserWatchMovieActivity = "data-platform-api/v1.5.0/report/UserWatchMovieActivityReport";
    /** 获取集数 */
    public static final String getEpisodes = "film-api/v1.8.7/movie/getEpisodes";
    /** 喜欢电影状态 */
    public static final String isMovieLike = "film-api/v0.1/movie/isLike";
    /** 举报评论 */
    public static final String reportComment = "film-sv-vod/v1.1.0/report/comment";
    /** 获取比赛详情 */
    public static final String getScheduleDetail = "film-sport/v1.1.1/schedule/detail";
    /** 获取比赛HOT */
    public static final String getMatchHot = "film-sport/v1.6.0/match/getHot";
    /** Has Buy Vip 历史记录 */
    public static final String haveBuyVipHistory = "film-passport/v1.8.6/user/haveBuyVipHistory";
    /** 喜欢电影 */
    public static final String likeMovie = "film-api/v0.1/movie/like";
    /** 列出短视频 */
    public static final String listMySv = "film-sv-vod/v1.1.0/sv/myList";
    /** 刷新赛程播放地址 */
    public static final String flushSchedulePlayUrl = "film-sport/v1.1.1/schedule/playUrlFlush";
    /** 获取比赛HOT (v1.9.7) */
    public static final String getMatchHotV197 = "film-sport/v1.9.7/match/getHot";
    /** 获取短内容 */
    public static final String getShortShowContent = "film-api/v1.8.7/category/getShortShowContent";
    /** 取消电影标记 */
    public static final String cancelMovieMark = "film-api/v0.1/movie/cancelMark";
    /** 列出其他用户短视频 */
    public static final String listOtherUserSv = "film-sv-vod/v1.1.0/sv/otherUserList";
    /** 运动视频详情 */
    public static final String getSportVideoDetail = "film-sport/v1.1.1/sportVideo/detail";
    /** 绑定设备令牌 */
    public static final String bindDeviceToken = "film-passport/v1.5.2/systemMessage/bindDeviceToken";
    /**
     * One of six share-init paths, the T, A, E, C, D and F variants. Each carries its own version,
     * here v1.8.7, so they can't be built from one shared prefix; only C and D match, both at
     * v1.9.1.
     */
    public static final String initAInit = "share-init/v1.8.7/init/ainit";
    /** 不喜欢电影 */
    public static final String hateMovie = "film-api/v0.1/movie/hate";
    /** 获取短视频详情  */
    public static final String getSvDetail = "film-sv-vod/v1.1.0/sv/detail";
    /** 内容是喜欢的 */
    public static final String isContentLike = "film-sport/v1.1.1/contentLike/isLike";
    /** 按比赛类型获取 Banner */
    public static final String getBannerByMatchType = "film-sport/v1.6.0/banner/getByMatchType";
    /**
     * Ends in einit at v1.9.6, the newest version among the share-init paths.
     */
    public static final String initEInit = "share-init/v1.9.6/init/einit";
    /**
     * Built once when the class initializes, through the private constructor. It carries no state,
     * since every field here is static, so reading a path through it gives the same string as
     * reading it through ApiEndpoints directly. Its position among the strings has no effect on
     * them: their values are compile-time constants, fixed before any other static initializer
     * runs.
     */
    public static final ApiEndpoints INSTANCE = new ApiEndpoints();
    /**
     * Sits in the film-api/v0.1/watchHistory/ group with save, list, removeByMid and removeAll,
     * while removeByMids at v1.3.0 and report at v1.9.3 use other versions of the same resource; a
     * version change for one action doesn't carry over to the rest.
     */
    public static final String watchedForFiveMin = "film-api/v0.1/watchHistory/watchedForFiveMin";
    /**
     * Same v1.1 user path as logoutForSms below, so the code request and the logout call move
     * together if that version changes.
     */
    public static final String sendSmsLogoutCode = "film-passport/v1.1/user/sendSmsLogoutCode";
    /**
     * Pairs with isContentLike under film-sport/v1.1.1/contentLike, one path with the save action
     * and one with isLike.
     */
    public static final String saveContentLike = "film-sport/v1.1.1/contentLike/save";
    /**
     * Match endpoints at v1.6.0 include this one and getTeamStat, getMatchDetail,
     * getMatchSchedule, getMatchLiveUrl, getMatchSquad, getMatchScorecard, getMatchLiveItemUrl and
     * getMatchHot; getSeriesGroup and getTeamStatByGroup use v1.8.3, and getMatchHotV197 uses
     * v1.9.7.
     */
    public static final String getIplSeasons = "film-sport/v1.6.0/match/getIplSeasons";
    /**
     * Shares v1.9.1 with initDInit, the only two share-init paths on the same version.
     */
    public static final String initCInit = "/share-init/v1.9.1/init/cinit";
    /**
     * The only path in the class under zuul-gateway; every other path names a film, user-layer,
     * data-platform, share-init or gather service, or starts with a version.
     */
    public static final String getSystemTime = "zuul-gateway/v0.1/system/getSystemTime";
    /**
     * At v0.2 of the passport user resource, the same version as loginForSms, sendSmsLoginCode,
     * loginForOneClick, loginForFacebook, loginForFirebase and reloadToken.
     */
    public static final String getCaptchaId = "film-passport/v0.2/user/getCaptchaId";
    /**
     * Logout by SMS stays at v1.1, while logoutForEmail uses v1.3.0; the two logouts are separate
     * paths with separate versions.
     */
    public static final String logoutForSms = "film-passport/v1.1/user/logoutForSms";
    /** 获取用户角色 */
    public static final String getUserRole = "film-api/v1.1.0/system/server/getUserRole";
    /**
     * Close to getTeamStatByGroup but not the same path: this one is match/getTeamStat at v1.6.0,
     * the other match/getTeamStatByGroup at v1.8.3.
     */
    public static final String getTeamStat = "film-sport/v1.6.0/match/getTeamStat";
    public static final String initDInit = "/share-init/v1.9.1/init/dinit";
    /**
     * loginForSmsV11 further down uses the identical resource and action, user/loginForSms, at
     * v1.1 instead of v0.2; the version segment is the only difference between the two strings.
     */
    public static final String loginForSms = "film-passport/v0.2/user/loginForSms";
    public static final String getSearchRank = "film-api/v0.1/movie/getSearchRank";
    public static final String deleteSv = "film-sv-vod/v1.1.0/sv/delete";
    /**
     * Channel endpoints split over two versions: getLiveTvChannel, getLiveTvChannelDetail and this
     * one use v1.8.9, while getLiveTvChannelVideoUrl and recordLiveTvPlay use v1.1.0.
     */
    public static final String getLiveTvSportsDetail = "film-live-tv/v1.8.9/livetv/channel/getSportsDetail";
    public static final String getMatchDetail = "film-sport/v1.6.0/match/getDetail";
    /**
     * Invite config and attribution share v1.8.7; getInviteUserCenterEntry, under the same invite
     * resource, uses v1.9.7.
     */
    public static final String getInviteConfig = "film-passport/v1.8.7/invite/config";
    /**
     * sendSmsLoginCodeV111 repeats this resource and action at v1.1.1; the two strings differ only
     * in the version segment.
     */
    public static final String sendSmsLoginCode = "film-passport/v0.2/user/sendSmsLoginCode";
    /**
     * The movie search at v0.1; the matching movieworker search,
     * searchMovieWorkerByKeywordAndHighLight, lives at v1.8.2 under a different resource.
     */
    public static final String searchByKeywordAndHighLight = "film-api/v0.1/movie/searchByKeywordAndHighLight";
    /**
     * Sv lists come in user and device pairs: this and listExposedSvByDeviceId, finishedSvByUser
     * and finishedSvByDeviceId, all at v1.1.0, with only the last path segment telling them apart.
     */
    public static final String listExposedSvByUser = "film-sv-vod/v1.1.0/sv/exposedByUser";
    public static final String flushSportVideoPlayUrl = "film-sport/v1.1.1/sportVideo/playUrlFlush";
    /**
     * Uses the match resource at v1.6.0, not the schedule resource that listSchedules and
     * getScheduleDetail address at v1.1.1.
     */
    public static final String getMatchSchedule = "film-sport/v1.6.0/match/getSchedule";
    /** 用户中心邀请入口配置 */
    public static final String getInviteUserCenterEntry = "film-passport/v1.9.7/invite/userCenterEntry";
    /** 发送短信登录验证码 */
    public static final String sendSmsLoginCodeV111 = "film-passport/v1.1.1/user/sendSmsLoginCode";
    /** 搜索MovieWorkerByTagAndHighLight */
    public static final String searchMovieWorkerByKeywordAndHighLight = "film-api/v1.8.2/movieworker/searchByKeywordAndHighLight";
    public static final String listExposedSvByDeviceId = "film-sv-vod/v1.1.0/sv/exposedByDeviceId";
    /**
     * The discuss list, save and count paths write the version as v1.2, while uploadDiscussImage
     * writes v1.2.0; each is sent as written, so the two spellings stay distinct strings.
     */
    public static final String listDiscuss = "film-api/v1.2/discuss/list";
    /**
     * getMatchLiveItemUrl uses the same match prefix and version with a different action.
     */
    public static final String getMatchLiveUrl = "film-sport/v1.6.0/match/getLiveUrl";
    public static final String getInviteAttribution = "film-passport/v1.8.7/invite/attribution";
    /** 短信登录 */
    public static final String loginForSmsV11 = "film-passport/v1.1/user/loginForSms";

    /** 搜索MovieByKeyword */
    public static final String searchMovieByKeyword = "film-api/v1.1.0/movie/searchByKeyword";
    /**
     * Shares film-api/v1.1.0/moviefragmentrecommend/ with submitBehaviorData; the two differ only
     * in the action.
     */
    public static final String getMovieFragmentRecommend = "film-api/v1.1.0/moviefragmentrecommend/get";
    public static final String saveDiscuss = "film-api/v1.2/discuss/save";
    public static final String getMatchSquad = "film-sport/v1.6.0/match/getSquad";
    /**
     * user-layer spans three versions: v1.8.9 for this data path, v1.9.0 for activity and the two
     * user-group checks, and v1.9.3 for the popup and its click report.
     */
    public static final String watchData = "user-layer/v1.8.9/data/watch";

    /** 一键登录 */
    public static final String loginForOneClick = "film-passport/v0.2/user/loginForOneClick";
    /** 搜索MovieWorkerByKeyword */
    public static final String searchMovieWorkerByKeyword = "film-api/v1.8.2/movieworker/searchByKeyword";
    public static final String submitBehaviorData = "film-api/v1.1.0/moviefragmentrecommend/submitBehaviorData";
    /**
     * Written as v1.2.0, not v1.2 as in the other discuss paths.
     */
    public static final String uploadDiscussImage = "film-api/v1.2.0/discuss/uploadImage";
    public static final String getMatchScorecard = "film-sport/v1.6.0/match/getScorecard";
    /**
     * The only path under the auditorder resource.
     */
    public static final String getAuditOrderNotifyCount = "film-passport/v1.8.9/auditorder/notifyCount";
    /** 更新用户资料 */
    public static final String updateUserProfile = "film-passport/v1.1/user/updateUserProfile";
    /**
     * The only path under the searchhistory resource; search rank, tips and conditions live under
     * the movie resource instead.
     */
    public static final String addSearchHistory = "film-api/v0.1/searchhistory/add";
    public static final String finishedSvByDeviceId = "film-sv-vod/v1.1.0/sv/finishedByDeviceId";
    /**
     * Together with sendMessage, one of two paths under film-im-emqx, both at v1.1.0.
     */
    public static final String getMessageLoginInfo = "film-im-emqx/v1.1.0/message/getLoginInfo";
    public static final String getMatchLiveItemUrl = "film-sport/v1.6.0/match/getLiveItemUrl";
    /** 电视扫码登录 */
    public static final String qrLogin = "film-passport/v1.8.9/tvuser/qrLogin";
    /** 获取精简用户信息 */
    public static final String getLiteUser = "film-passport/v0.1/user/getLiteUser";
    /** 获取搜索条件 */
    public static final String getSearchCondition = "film-api/v0.1/movie/getSearchCondition";
    public static final String finishedSvByUser = "film-sv-vod/v1.1.0/sv/finishedByUser";
    /**
     * Under the share resource at v1.2.0, inside the passport service rather than share-init.
     */
    public static final String getShareId = "film-passport/v1.2.0/share/getShareId";
    public static final String getUserVipInfoById = "film-passport/v1.7.0/user/getUserVipInfoById";
    /** 确认电视扫码登录 */
    public static final String qrLoginConfirm = "film-passport/v1.8.9/tvuser/qrLoginConfirm";
    /** 关注列表 */
    public static final String listAttentions = "film-passport/v0.4/attentions";
    /** 按搜索条件获取电影 */
    public static final String getMovieBySearchCondition = "film-api/v1.1.0/movie/getMovieBySearchCondition";
    /**
     * Same version as getMovieTypeTagRank, v1.9.7, but a different action: getMovieTagRank versus
     * getMovieTypeTagRank. The V197 suffix in the constant name repeats the version and is not
     * part of the path.
     */
    public static final String getMovieTagRankV197 = "film-api/v1.9.7/movie/getMovieTagRank";
    /**
     * The action segment is playRecord, at v1.1.0 of the channel resource.
     */
    public static final String recordLiveTvPlay = "film-live-tv/v1.1.0/livetv/channel/playRecord";
    /**
     * moviedownloadhistory has add and getUserDownloadDetail at v1.7.0, and canDownload at v1.9.2.
     */
    public static final String getUserDownloadDetail = "film-api/v1.7.0/moviedownloadhistory/getUserDownloadDetail";
    /**
     * F variant of the share-init paths, at v1.9.0.
     */
    public static final String initFInit = "share-init/v1.9.0/init/finit";
    /**
     * Like listAttentions, listFollowed, listOthersFans and listOthersFollowed, this path has no
     * resource segment: the action follows the v0.4 version directly.
     */
    public static final String listFans = "film-passport/v0.4/fansList";
    public static final String clickCategory = "film-api/v0.1/category/click";
    /** 创建电影报告 */
    public static final String createMovieReport = "film-api/v1.1.0/moviereport/create";
    /**
     * getAll at v1.1.0, whereas getLiveTvCategory addresses category/get at v1.9.7; the plural and
     * singular constant names map to these two actions.
     */
    public static final String getLiveTvCategories = "film-live-tv/v1.1.0/livetv/category/getAll";
    public static final String getBuyVipTipContent = "film-passport/v1.9.3/user/buyVipTipContent";
    /**
     * Pre-login paths for Firebase and Facebook are at v1.9.0, but loginForFirebase and
     * loginForFacebook are at v0.2, so each step keeps its own version.
     */
    public static final String preLoginForFirebase = "film-passport/v1.9.0/user/preLoginForFirebase";
    public static final String listFollowed = "film-passport/v0.4/followedList";
    /**
     * Every comment path in film-api (save, list, replyList, uploadImage and the detail path) uses
     * v0.1; the report on comments lives under moviecommentreport at v1.1.0.
     */
    public static final String saveComment = "film-api/v0.1/comment/save";
    /** 创建电影评论报告 */
    public static final String createMovieCommentReport = "film-api/v1.1.0/moviecommentreport/create";
    public static final String sendMessage = "film-im-emqx/v1.1.0/message/send";
    /**
     * yowin paths span four versions: coins/getBalance here at v1.7.1, give at v1.5.0, and
     * configuration/getAll and batchReport at v1.8.6.
     */
    public static final String getCoinsBalance = "film-api/v1.7.1/yowin/coins/getBalance";
    /** Facebook 预登录 */
    public static final String preLoginForFacebook = "film-passport/v1.9.0/user/preLoginForFacebook";
    public static final String listOthersFans = "film-passport/v0.4/othersFansList";
    public static final String listComments = "film-api/v0.1/comment/list";
    public static final String listOtherUserSvDetail = "film-sv-vod/v1.1.0/sv/otherUserListDetail";
    public static final String getDiscussCount = "film-api/v1.2/discuss/count";
    /**
     * vipSell paths use several versions: list at v1.3.0 and v1.7.0, vipSellPageInfo at v1.3.0 and
     * v1.7.0, and getGoldExchangeProduct here at v1.7.1.
     */
    public static final String getGoldExchangeProduct = "film-passport/v1.7.1/vipSell/getGoldExchangeProduct";
    /** 获取活动 */
    public static final String getActivity = "user-layer/v1.9.0/ac/activity";
    /** 他人的关注列表 */
    public static final String listOthersFollowed = "film-passport/v0.4/othersFollowedList";
    public static final String uploadCommentImage = "film-api/v0.1/comment/uploadImage";
    public static final String listMySvDetail = "film-sv-vod/v1.1.0/sv/myListDetail";
    public static final String loginForFacebook = "film-passport/v0.2/user/loginForFacebook";
    /** 上报电影每日统计 */
    public static final String reportMovieDailyStatistics = "film-api/v1.7.1/moviedailystatistics/report";
    /**
     * Order paths in passport are versioned per action: activityVipOrder at v1.9.0,
     * goldCoinExchangeVip and its calculus at v1.7.4, payRemind, buyVipProduct and renewVipProduct
     * at v1.9.3, gameBuy at v1.9.5, and renewRemind at v1.9.7.
     */
    public static final String activityVipOrder = "film-passport/v1.9.0/order/activityVipOrder";
    public static final String listWatchHistory = "film-api/v0.1/watchHistory/list";
    public static final String saveCommentThumbsUpLog = "film-api/v0.1/commentThumbsUpLog/save";
    public static final String getSvUrl = "film-sv-vod/v1.1.0/sv/url";
    /**
     * The playing and play-over reports for sport videos share film-sport/v1.1.1/sportVideo/ and
     * differ only in the action.
     */
    public static final String reportSportVideoPlaying = "film-sport/v1.1.1/sportVideo/playingReport";
    /** 获取电影标签 */
    public static final String getMovieTags = "film-api/v1.7.1/movie/getTags";
    /**
     * Plural form of cancelMovieMark; both are movie actions at v0.1, cancelMarks versus
     * cancelMark.
     */
    public static final String cancelMovieMarks = "film-api/v0.1/movie/cancelMarks";
    public static final String getMovieWorkerBasicInfo = "film-api/v0.1/movieworker/getBasicInfo";
    /**
     * Takes the removeByMid action at v0.1; removeWatchHistoryByMids uses removeByMids at v1.3.0,
     * so the two differ in version as well as action.
     */
    public static final String removeWatchHistoryByMid = "film-api/v0.1/watchHistory/removeByMid";
    public static final String uploadMovieBehaviorData = "film-api/v1.1.0/movieexpress/uploadBehaviorData";
    public static final String reportSportVideoPlayOver = "film-sport/v1.1.1/sportVideo/playOverReport";
    /**
     * getTags and getListByTag are both at v1.7.1 of the movie resource.
     */
    public static final String getMovieListByTag = "film-api/v1.7.1/movie/getListByTag";
    public static final String getMismatchDeviceDownloadUrl = "film-api/v1.9.1/appVersion/getMismatchDeviceDownloadUrl";
    public static final String getByMovieWorker = "film-api/v0.1/movie/getByMovieWorker";
    /** 清空观看历史 */
    public static final String removeAllWatchHistory = "film-api/v0.1/watchHistory/removeAll";
    public static final String loginForFirebase = "film-passport/v0.2/user/loginForFirebase";
    /**
     * film-task holds five paths; four, including this one, are at v1.2.0, and
     * watchAdVideoComplete is at v1.3.0.
     */
    public static final String getTaskCompleted = "film-task/v1.2.0/task/completed";
    /**
     * The action is list2 under the passport email resource at v1.9.5.
     */
    public static final String listEmails = "film-passport/v1.9.5/email/list2";
    /** 是否在用户组中 */
    public static final String isInUserGroup = "user-layer/v1.9.0/ug/isInUserGroup";
    /** 获取收藏状态 */
    public static final String getMovieFavoritesStatus = "film-api/v0.1/moviefavorites/getStatus";
    /**
     * Feedback with login is at v0.4; createFeedbackByNoLogin is at v1.1.0 with its own action
     * name.
     */
    public static final String createFeedback = "film-api/v0.4/userfeedback/createFeedback";
    public static final String getLanguageSupportList = "film-api/v1.1.0/language/getSupportList";
    public static final String sendPushMessage = "film-task/v1.2.0/task/sendPushMessage";
    /**
     * The email login code request and loginForEmail share v1.8.0; logoutForEmail is at v1.3.0.
     */
    public static final String sendEmailLoginCode = "film-passport/v1.8.0/user/sendEmailLoginCode";
    /**
     * Batch form of isInUserGroup, with the same user-layer ug prefix and version.
     */
    public static final String isInUserGroupBatch = "user-layer/v1.9.0/ug/isInUserGroupBatch";
    public static final String addMovieFavorites = "film-api/v0.1/moviefavorites/add";
    public static final String createFeedbackByNoLogin = "film-api/v1.1.0/userfeedback/createFeedbackByNoLogin";
    /**
     * The sms resource at v1.2, with the action codeList.
     */
    public static final String listSmsCodes = "film-passport/v1.2/sms/codeList";
    public static final String startProjectionScreen = "film-task/v1.2.0/task/startProjectionScreen";
    public static final String loginForEmail = "film-passport/v1.8.0/user/loginForEmail";
    /**
     * usermovie spans useTicket and getStatus at v1.9.2 and getTicketNotice at v1.9.3.
     */
    public static final String useTicket = "film-api/v1.9.2/usermovie/useTicket";
    /**
     * moviefavorites uses v0.1 for add, delete, deleteByTargetTypeAndTargetId, get and getStatus,
     * and v1.1.0 only for getRank.
     */
    public static final String deleteMovieFavorites = "film-api/v0.1/moviefavorites/delete";
    /**
     * A single click goes to banner/click at v0.1; batchClickBanner sends to batchClick at v1.8.6.
     */
    public static final String clickBanner = "film-api/v0.1/banner/click";
    /**
     * Both token bindings sit under systemMessage in passport, bindUserToken at v1.1.0 and
     * bindDeviceToken at v1.5.2.
     */
    public static final String bindUserToken = "film-passport/v1.1.0/systemMessage/bindUserToken";
    public static final String getUserInvitationCode = "film-passport/v1.2/user/getUserInvitationCode";
    public static final String reportMovieVideo = "film-api/v1.8.0/movievideo/report";
    /**
     * batchGather and reportGather are the two paths here with no version segment; they begin
     * directly with gather.
     */
    public static final String batchGather = "gather/batch";
    public static final String deleteMovieFavoritesByTarget = "film-api/v0.1/moviefavorites/deleteByTargetTypeAndTargetId";
    public static final String batchClickBanner = "film-api/v1.8.6/banner/batchClick";
    public static final String signOut = "film-passport/v1.9.5/user/signOut";
    public static final String existUnreceivedAward = "film-task/v1.2.0/task/existUnreceivedAward";
    /**
     * movievideo report and batchReport are both at v1.8.0.
     */
    public static final String batchReportMovieVideo = "film-api/v1.8.0/movievideo/batchReport";
    public static final String reportGather = "gather/report";
    public static final String getMovieFavorites = "film-api/v0.1/moviefavorites/get";
    /** 设备列表 */
    public static final String listDevices = "film-passport/v1.9.6/device/list";
    public static final String getInvitationUserAwardInfo = "film-passport/v0.1/user/invitationUserAwardInfo";
    public static final String getLanguages = "film-api/v1.1.0/movie/getLanguages";
    /**
     * getUserPrivacyPassword and setUserPrivacyPassword are both at v1.8.2 of the user resource.
     */
    public static final String getUserPrivacyPassword = "film-passport/v1.8.2/user/getUserPrivacyPassword";
    public static final String reportWatchHistory = "film-api/v1.9.3/watchHistory/report";
    public static final String getMovieWorkerDetailInfo = "film-api/v0.1/movieworker/getDetailInfo";
    /**
     * The device resource at v0.2; removeTvDevice and listDevices use the same resource at v1.9.6.
     */
    public static final String removeDevice = "film-passport/v0.2/device/removeDevice";
    /**
     * The only movielibrary path not at v0.1; the rest, including getStatusByMovieId and
     * deleteByMovieId, are at v0.1.
     */
    public static final String getMovieLibraryRank = "film-api/v1.1.0/movielibrary/getRank";
    public static final String getListByLanguage = "film-api/v1.2.0/movie/getListByLanguage";
    public static final String setUserPrivacyPassword = "film-passport/v1.8.2/user/setUserPrivacyPassword";
    /**
     * The passportConfig resource with the get action, at v1.9.3.
     */
    public static final String getPassportConfig = "film-passport/v1.9.3/passportConfig/get";
    public static final String listMovieLikes = "film-api/v0.1/movie/likeList";
    /** 刷新令牌 */
    public static final String reloadToken = "film-passport/v0.2/user/reloadToken";
    /**
     * getRank again at v1.1.0, mirroring getMovieLibraryRank.
     */
    public static final String getMovieFavoritesRank = "film-api/v1.1.0/moviefavorites/getRank";
    public static final String getByPremium = "film-api/v1.7.0/movie/getByPremium";

    /** 上报语言和位置 */
    public static final String reportLanguageAndLocation = "data-platform-api/v1.8.2/deviceImage/LanguageAndLocationReport";
    /** VIP 售卖页信息 */
    public static final String getVipSellPageInfo = "film-passport/v1.3.0/vipSell/vipSellPageInfo";
    /**
     * The action is spelled otherUserlist, the same as in listOtherWatchHistory; URL paths compare
     * case-sensitively, so the spelling must stay as written.
     */
    public static final String listOtherMovieLibrary = "film-api/v0.1/movielibrary/otherUserlist";
    /**
     * getNew at v1.9.4 of appversion, while the detail path of the same resource is at v0.1.
     */
    public static final String getAppVersionNew = "film-api/v1.9.4/appversion/getNew";
    public static final String getVoiceLanguage = "film-passport/v1.1/user/getVoiceLanguage";
    /**
     * The only schedule path at v1.2.0; list, detail, subscribe, subscriptionList and playUrlFlush
     * are at v1.1.1.
     */
    public static final String getScheduleSubscribeStatus = "film-sport/v1.2.0/schedule/subscribeStatus";
    public static final String getMovieTotalInfo = "film-api/v1.8.2/movie/getMovieTotalInfo";
    /** VIP 售卖页信息 */
    public static final String getVipSellPageInfoV17 = "film-passport/v1.7.0/vipSell/vipSellPageInfo";
    /**
     * Shares film-api/v0.1/watchHistory/ with the other v0.1 watch-history paths.
     */
    public static final String listOtherWatchHistory = "film-api/v0.1/watchHistory/otherUserlist";
    /** 获取系统消息分类 */
    public static final String getSystemMessageCategory = "film-passport/v1.1.1/systemMessage/getSystemMessageCategory";
    /**
     * Voice and SMS login code requests are separate actions; this one is at v1.1,
     * sendSmsLoginCode at v0.2 and sendSmsLoginCodeV111 at v1.1.1.
     */
    public static final String sendVoiceLoginCode = "film-passport/v1.1/user/sendVoiceLoginCode";
    public static final String startPlay = "film-api/v1.2.0/movie/startPlay";
    /**
     * data-platform-api has four paths over three versions: v1.5.0 for the watch-movie report,
     * v1.7.2 for userActivityReport, and v1.8.2 for this and the language-and-location report.
     */
    public static final String reportUserPreferenceActions = "data-platform-api/v1.8.2/userPreference/actionsReport";
    /** 是否显示兑换码代理入口 */
    public static final String showRedeemCodeAgentEntry = "film-passport/v1.9.3/redeemCodeAgent/showEntryAndIsAgent";

    // ==================== 废弃常量的注解占位方法 ====================

    @kotlin.Deprecated(message = "use PHONE_CODE_FOREIGN")
    public static void phoneCodeDeprecated() {}

    /**
     * Same pattern as phoneCodeDeprecated: an empty static method whose only content is the
     * annotation. The message is written with Unicode escapes, which javac turns into characters
     * before parsing, so escapes and literal characters would give the same annotation value. The
     * annotation type comes from the Kotlin standard library, which must therefore be on the
     * compile classpath.
     */
    @kotlin.Deprecated(message = "\u56fd\u9645\u7248\u4e0d\u5728\u4f7f\u7528")
    public static void internationalDeprecated() {}
}
