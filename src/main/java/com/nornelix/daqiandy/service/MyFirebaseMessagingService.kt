/*
 * Receives Firebase Cloud Messaging pushes, turns each payload into a system notification whose
 * tap opens the screen chosen by the payload's redirectCategory, and keeps the device token
 * stored. onMessageReceived splits the work. Messages with a notification block go to
 * showNotification, which takes title and body from that block. Data-only messages go to
 * handleDataOnlyMessage, which also reports receipt to EventTracker, routes through resolveIntent
 * so a missing user lands on SplashActivity, and can attach an image through Glide. Both paths
 * read the payload as a PushBean, build an Intent, wrap it in a PendingIntent and post on one
 * shared channel under a random id. Categories 27 and 36 raise in-app events on LiveEventBus in
 * the foreground and otherwise park them on DqApplication.session, and category 28 posts a
 * recharge event.
 */
package com.nornelix.daqiandy.service

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationCompat
import app.phonedata.CoroutineHub
import com.bumptech.glide.Glide
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.nornelix.base.bean.PushOriginLoginBean
import com.nornelix.base.event.LogOutDialogShowEvent
import com.nornelix.base.event.LoginAuthorizationEvent
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.app.ApplicationLifecycleController
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.FilmUnlockExtendBean
import com.nornelix.daqiandy.bean.MessageMatchExtendBean
import com.nornelix.daqiandy.bean.PushBean
import com.nornelix.daqiandy.config.ServerConfig
import com.nornelix.daqiandy.event.FcmTokenEvent
import com.nornelix.daqiandy.ui.charactertopic.CharacterTopicActivity
import com.nornelix.daqiandy.ui.filmdetail.FilmDetailActivity
import com.nornelix.daqiandy.ui.main.MainActivity
import com.nornelix.daqiandy.ui.message.reply.MessageReplyActivity
import com.nornelix.daqiandy.ui.rewardcenter.RewardCenterActivity
import com.nornelix.daqiandy.ui.shortplay.ShortPlayActivity
import com.nornelix.daqiandy.ui.splash.SplashActivity
import com.nornelix.daqiandy.ui.sportcircketdetail.CricketDetailActivity
import com.nornelix.daqiandy.ui.sportlive.SportLiveActivity
import com.nornelix.daqiandy.ui.update.UpdateActivity
import com.nornelix.daqiandy.ui.videofeature.VideoFeatureActivity
import com.nornelix.daqiandy.ui.vip.VipWebViewActivity
import com.nornelix.daqiandy.ui.web.InviteUserWebViewActivity
import com.nornelix.daqiandy.ui.web.WebViewActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import analytics.EventTracker
import account.UserSession
import java.util.Random
import language.LanguageManager
import logging.Logger
import ads.AppConfigStore
import app.cast.JsonExtUtils
import app.cast.LoginManager2

/**
 * Holds no instance fields, so each callback works only from its arguments and from the shared
 * singletons it reads and writes: UserSession, AppConfigStore, LanguageManager,
 * DqApplication.session and LiveEventBus.
 */
class MyFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * The helpers here touch no service state, and both dispatch methods call them from runnables
     * posted on the main looper.
     */
    companion object {
        const val TAG = "MyFirebaseMsgService"
        /**
         * Extra key under which the PushBean id is added to the tap intent, whatever activity it
         * targets, including the SplashActivity fallback.
         */
        const val NOTIFICATION_ID_KEY = "notification_id"

        /**
         * 应用在前台时立即发送登出弹窗事件，否则存入应用单例待稍后弹出。
         */
        fun postLogOutDialogEvent(event: LogOutDialogShowEvent?) {
            // The foreground flag is read when the runnable runs on the main thread, not when the
            // push arrived, so a state change in between decides which branch is taken.
            if (ApplicationLifecycleController.getInstance().getForegroundState().get()) {
                LiveEventBus.get<LogOutDialogShowEvent>(LogOutDialogShowEvent.key).post(event)
            } else {
                // Both fields are set together: the flag marks that a logout dialog is owed and
                // the event carries its payload, which is null when extParamStr was missing, since
                // Gson returns null for a null string.
                DqApplication.session.isLogOutDialogShowing = true
                DqApplication.session.pendingLogOutEvent = event
            }
        }

        /** 充值会员成功推送：发布事件 */
        fun postRechargeVipSuccess() {
            // Posts a bare true on a string-keyed channel; subscribers must use the same key and
            // the Boolean type to receive it.
            LiveEventBus.get<Boolean>("recharge_vip_success_notification").post(true)
        }

        /** 登录授权推送：发布登录授权事件 */
        fun postLoginAuthorization(bean: PushOriginLoginBean?) {
            // Wraps the parsed bean in a LoginAuthorizationEvent; both callers reach this only
            // after their own foreground check has passed.
            LiveEventBus.get<LoginAuthorizationEvent>(LoginAuthorizationEvent.key).post(LoginAuthorizationEvent(bean!!))
        }
    }

    // 用户信息为空时先进入启动页，并把推送数据带过去；否则使用回调生成的目标页 Intent
    fun resolveIntent(callBack: () -> Intent, remoteMessage: RemoteMessage): Intent {
         // A null UserSession.getUser() sends the tap to SplashActivity instead of the target, and
         // callBack is then never invoked, so target intents are built only when a user is
         // present.
         if (UserSession.getUser() == null) {
             val spIntent = Intent(this, SplashActivity::class.java)
             // Copies every payload entry as a String extra so the splash screen gets the raw push
             // data; for example, data {redirectCategory="3", linkTargetId="42"} yields those two
             // extras instead of a VideoFeatureActivity intent.
             for ((key, value) in remoteMessage.data) {
                 spIntent.putExtra(key, value)
             }
             // The splash intent carries no flags of its own; the caller later adds
             // NOTIFICATION_ID_KEY to it as it does for any other target.
             return spIntent
         }
        return callBack()
    }

    /**
     * 仅当token与本地不一致或本地标志为未保存时才保存并上报
     */
    fun saveFcmToken(token: String?) {
        // A null token changes nothing: the stored token and the saved flag stay as they were.
        if (token == null) return
        // 如果token没有变化且已保存，则跳过
        if (token == LanguageManager.getFcmToken() && AppConfigStore.instance.isFcmTokenSaved()) {
            // The skip needs both conditions; an unchanged token whose saved flag is false still
            // falls through and is announced again.
            return
        }
        // The saved flag is cleared before the new token is stored and the event posted, so
        // anything reacting to the event sees the token as not yet saved.
        AppConfigStore.instance.setFcmTokenSaved(false)
        LanguageManager.saveFcmToken(token)
        // 通过EventBus通知token已更新
        val event = FcmTokenEvent(1)
        // The event carries only the constant 1, not the token; the token itself is kept in
        // LanguageManager.
        LiveEventBus.get("fcm_token", FcmTokenEvent::class.java).post(event)
    }

    /**
     * 收到推送消息
     *
     * - message.notification 为空 = 数据消息，解析数据负载并手动显示通知
     * - message.notification 不为空 = 通知消息，标题和内容都不为空时按数据负载显示通知
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Logs only fields of the notification block; for data-only messages all four print as
        // null.
        Logger.debug("toJson remoteMessage : notification=[title=${remoteMessage.notification?.title}," +
                "body=${remoteMessage.notification?.body},channelId=${remoteMessage.notification?.channelId}] " +
                "tag=${remoteMessage.notification?.tag}")

        // 暂停状态下不处理推送消息
        if (CoroutineHub.getInstance().isUnavailable()) return

        // The flags logged here mirror the checks below: whether a notification block exists, and
        // whether its title and body are non-empty.
        Logger.debug("toJson remoteMessage", "${remoteMessage.notification} ${remoteMessage.notification == null} ${remoteMessage.notification?.title?.isNotEmpty()==true} ${remoteMessage.notification?.body?.isNotEmpty()==true}")

        // Only the presence of a notification block picks the path, so a message with both a block
        // and data goes to showNotification, where EventTracker is not called and no image URL is
        // loaded.
        if (remoteMessage.notification == null) {
            // 数据消息：需要手动处理并显示通知
            handleDataOnlyMessage(remoteMessage)
        } else {
            // 通知消息：解析数据负载后显示通知
            var data: PushBean? = null
            // An empty data map leaves data null; showNotification then matches no category and
            // shows the notification with no tap action.
            if (remoteMessage.data.isNotEmpty()) {
                val gson = Gson()
                // Round-trips the String map through JSON so Gson can fill PushBean fields by
                // their serialized names; keys with no matching field are ignored.
                val toJson = gson.toJson(remoteMessage.data)
                Logger.debug("toJson remoteMessage.data:${toJson}")
                data = gson.fromJson(toJson, PushBean::class.java)
            }

            // Title and body must both be non-null and non-empty, or the message is dropped here
            // without a notification; the data-only path needs only one of its two texts.
            remoteMessage.notification?.let { notification ->
                notification.title?.takeIf { it.isNotEmpty() }?.let { title ->
                    notification.body?.takeIf { it.isNotEmpty() }?.let { body ->
                        showNotification(title, body, data)
                    }
                }
            }
        }
    }

    /** 储存token */
    override fun onNewToken(token: String) {
        // Firebase calls this when it issues a token; saveFcmToken then skips the work if the same
        // token is already saved.
        saveFcmToken(token)
    }

    /**
     * 处理纯数据消息：解析数据负载，按 redirectCategory 生成点击跳转并显示通知；
     * 标题和内容都为空时不显示通知。
     */
    @SuppressLint("UnspecifiedImmutableFlag", "CheckResult")
    fun handleDataOnlyMessage(remoteMessage: RemoteMessage) {
        // Stays null when no category branch sets it; the notification is then still shown, but
        // without a content intent.
        var intent: Intent? = null
        remoteMessage.data.forEach { entry ->
            Logger.debug("toJson remoteMessage  Key: ${entry.key}, Value: ${entry.value}")
        }
        // A null data leaves every later check false or null: no tracking, no matching branch, and
        // the title and content gate returns before anything is built.
        val data: PushBean? = if (remoteMessage.data.isNotEmpty()) {
            val gson = Gson()
            val toJson = gson.toJson(remoteMessage.data)
            Logger.debug("toJson remoteMessage.data:${toJson}")
            gson.fromJson(toJson, PushBean::class.java)
        } else {
            null
        }


        // String?.equals treats a null bean or a null field as unequal, so each flag is true only
        // for the exact lowercase text "true"; "True" or "1" gives false.
        val updateGa = data?.reportGa.equals("true")
        val updateCk = data?.reportCk.equals("true")
        // Receipt is tracked only for payloads with an id, and before any category handling, so it
        // is recorded even when no notification is shown later.
        if (data?.id != null) {
            // The display flag computed from the session is only passed to the tracker; it does
            // not decide whether this method posts a notification.
            val showNotification = LoginManager2.isShowNotification(DqApplication.session)
            Logger.debug("toJson remoteMessage update Firebase=$updateGa update Clickhouse=$updateCk isShowNotification = $showNotification")
            EventTracker.instance.trackNotificationReceived(data?.id!!, updateGa, updateCk, showNotification)
        }

        // Set only by category 36 while the app is in the foreground; it suppresses the
        // notification at the end.
        var isLoginAuthorization = false
        // A null data or an unlisted category matches no branch and leaves intent null; categories
        // 11, 13 to 16 and 25, for example, fall through to a notification with no tap target.
        when(data?.redirectCategory) {
            "0" -> {
                // 0:首页
                intent = resolveIntent(
                    callBack = {
                        Intent(this, MainActivity::class.java).apply {
                            // Categories 0, 23, 28 and 31 all build this same MainActivity intent
                            // with push_extra set to true.
                            putExtra("push_extra", true)
                        }
                    }, remoteMessage
                )
            }
            "1" -> {
                // 1:h5
                if (!data?.androidLink.isNullOrEmpty()) {
                    // Category 1 opens androidLink as given in WebViewActivity, 35 prefixes it
                    // with createH5Url(), and 2 hands it to the app that handles ACTION_VIEW; an
                    // empty link leaves intent null in all three.
                    intent = resolveIntent(
                        callBack = {
                            Intent(this, WebViewActivity::class.java).apply {
                                putExtra("url_key", data?.androidLink)
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            }
                        }, remoteMessage
                    )
                }
            }
            "2" -> {
                // 2:跳第三方
                if (!data?.androidLink.isNullOrEmpty()) {
                    // ACTION_VIEW with the parsed URI leaves the choice of app to the system,
                    // which picks the handler from the URI scheme, for example a browser for an
                    // http link.
                    intent = resolveIntent(
                        callBack = {
                            Intent(Intent.ACTION_VIEW, Uri.parse(data?.androidLink)).apply {
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            }
                        }, remoteMessage
                    )
                }
            }
            "3" -> {
                // 3:跳专辑
                if (!data?.linkTargetId.isNullOrEmpty()) {
                    intent = resolveIntent(
                        callBack = {
                            Intent(this, VideoFeatureActivity::class.java).apply {
                                // linkTargetId arrives as a String and is converted with toLong
                                // only when the callback runs, which means only when a user is
                                // present; for example "42" becomes 42L under the id extra.
                                putExtra("id", data?.linkTargetId!!.toLong())
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            }
                        }, remoteMessage
                    )
                }
            }
            "4", "32" -> {
                // 4、32:根据 movieType 跳短剧详情或电影详情
                if (!data?.linkTargetId.isNullOrEmpty()) {
                    // 检查 extParamStr 是否包含 {"movieType": 4}
                    val extParamStr = data?.extParamStr
                    var shouldJumpToShortPlay = false
                    
                    // Only a string that JsonExtUtils.isJson accepts is read; anything it rejects
                    // keeps shouldJumpToShortPlay false and routes to FilmDetailActivity.
                    if (JsonExtUtils.isJson(extParamStr)) {
                        val movieType = JsonExtUtils.getValue(extParamStr!!, "movieType", Int::class.java)
                        // For example, extParamStr {"movieType":4} with linkTargetId "77" opens
                        // ShortPlayActivity with film_id 77L, while a movieType of 1, or none at
                        // all, opens FilmDetailActivity with the same extra.
                        shouldJumpToShortPlay = (movieType != null && movieType == 4)
                    }
                    
                    if (shouldJumpToShortPlay) {
                        // 跳转短剧详情
                        intent = resolveIntent(
                            callBack = {
                                Intent(this, ShortPlayActivity::class.java).apply {
                                    putExtra("film_id", data?.linkTargetId!!.toLong())
                                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                }
                            }, remoteMessage
                        )
                    } else {
                        // 跳转电影详情
                        intent = resolveIntent(
                            callBack = {
                                Intent(this, FilmDetailActivity::class.java).apply {
                                    putExtra("film_id", data?.linkTargetId!!.toLong())
                                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                }
                            }, remoteMessage
                        )
                    }
                }
            }
            "5", "21" -> {
                // 5、21:跳回复消息
                intent = resolveIntent(
                    callBack = {
                        Intent(this, MessageReplyActivity::class.java).apply {
                            // MessageReplyActivity serves several message lists, each chosen by
                            // categoryId with a matching title: 1 for replies (5, 21), 2 for likes
                            // (6), 4 for app messages (8, 9, 17, 19) and 5 for activities (10).
                            putExtra("categoryId", 1L)
                            putExtra("title", getString(R.string.message_reply_title))
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                    }, remoteMessage
                )
            }
            "6" -> {
                // 6:喜欢消息
                intent = resolveIntent(
                    callBack = {
                        Intent(this, MessageReplyActivity::class.java).apply {
                            putExtra("categoryId", 2L)
                            putExtra("title", getString(R.string.message_like_title))
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                    }, remoteMessage
                )
            }
            "7" -> {
                // 7:跳转到更新页面
                intent = resolveIntent(
                    callBack = {
                        Intent(this, UpdateActivity::class.java).apply {
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                    }, remoteMessage
                )
            }
            "8", "9", "17", "19" -> {
                // 8、9、17、19:跳应用消息
                intent = resolveIntent(
                    callBack = {
                        Intent(this, MessageReplyActivity::class.java).apply {
                            putExtra("categoryId", 4L)
                            putExtra("title", getString(R.string.message_app_title))
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                    }, remoteMessage
                )
            }
            "10" -> {
                // 10:跳活动消息
                intent = resolveIntent(
                    callBack = {
                        Intent(this, MessageReplyActivity::class.java).apply {
                            putExtra("categoryId", 5L)
                            putExtra("title", getString(R.string.message_active_title))
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                    }, remoteMessage
                )
            }
            "12" -> {
                // 跳转到人物专题
                if (!data?.linkTargetId.isNullOrEmpty()) {
                    intent = resolveIntent(
                        callBack = {
                            Intent().apply {
                                // Here the id extra is the raw String linkTargetId, not a Long as
                                // in categories 3, 4 and 18, and redirectType is the fixed string
                                // "2"; setClass fills in the component after the extras.
                                putExtra("id", data?.linkTargetId)
                                putExtra("redirectType", "2")
                                setClass(this@MyFirebaseMessagingService, CharacterTopicActivity::class.java)
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            }
                        }, remoteMessage
                    )
                }
            }
            "18" -> {
                // 18:跳剧集详情页
                if (!data?.linkTargetId.isNullOrEmpty()) {
                    intent = resolveIntent(
                        callBack = {
                            Intent(this, FilmDetailActivity::class.java).apply {
                                // The episode comes from extParamStr parsed as
                                // FilmUnlockExtendBean; when extParamStr is null, only film_id is
                                // sent.
                                putExtra("film_id", data?.linkTargetId!!.toLong())
                                // 解析 ext_param_str 获取 episodeId
                                if (data?.extParamStr != null) {
                                    val extendBean = Gson().fromJson(data.extParamStr, FilmUnlockExtendBean::class.java)
                                    putExtra("episode_id", extendBean.episodeId)
                                }
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            }
                        }, remoteMessage
                    )
                }
            }
            "20" -> {
                // 20:跳赛事
                val extParamStr = data?.extParamStr
                // Gson returns null for a null extParamStr, which extBean?. below absorbs, leaving
                // the matchId extra null.
                val extBean = Gson().fromJson(extParamStr, MessageMatchExtendBean::class.java)
                val matchType = data?.linkTargetId
                // Only linkTargetId gates this branch. It goes out under the matchType key, and
                // the extension's matchType value goes under matchId, so a payload needs
                // linkTargetId but may omit extParamStr.
                if (matchType != null) {
                    intent = resolveIntent(
                        callBack = {
                            Intent(this, SportLiveActivity::class.java).apply {
                                putExtra("matchType", matchType)
                                putExtra("matchId", extBean?.matchType)
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            }
                        }, remoteMessage
                    )
                }
            }
            "22" -> {
                // 22:跳任务中心
                val linkTargetId = data?.linkTargetId
                // Only null is tested here, unlike the isNullOrEmpty checks elsewhere, so an empty
                // linkTargetId still opens the reward center with an empty task_id.
                if (linkTargetId != null) {
                    intent = resolveIntent(
                        callBack = {
                            Intent(this, RewardCenterActivity::class.java).apply {
                                // ACTION_MAIN with CATEGORY_LAUNCHER and
                                // FLAG_ACTIVITY_RESET_TASK_IF_NEEDED give this intent the shape of
                                // a launcher start; category 22 is also the only one given high
                                // priority and a high-importance channel below.
                                action = Intent.ACTION_MAIN
                                addCategory(Intent.CATEGORY_LAUNCHER)
                                flags =
                                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                                putExtra("task_id", linkTargetId)
                            }
                        }, remoteMessage
                    )
                }
            }
            "23", "31" -> {
                // 23、31:跳首页
                intent = resolveIntent(
                    callBack = {
                        Intent(this, MainActivity::class.java).apply {
                            putExtra("push_extra", true)
                        }
                    }, remoteMessage
                )
            }
            "24", "26" -> {
                // 24、26:跳板球详情
                val matchId = data?.linkTargetId
                if (matchId != null) {
                    intent = resolveIntent(
                        callBack = {
                            Intent(this, CricketDetailActivity::class.java).apply {
                                // matchId is only null-checked, then converted with toLong inside
                                // the callback; for example "1001" becomes match_id 1001L.
                                putExtra("match_id", matchId.toLong())
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            }
                        }, remoteMessage
                    )
                }
            }
            "27" -> {
                // 27:弹出登出弹窗
                val extParamStr = data?.extParamStr
                // A logout push opens no screen: intent stays null, and the event parsed from
                // extParamStr (null when that field is missing) goes to postLogOutDialogEvent,
                // which decides between posting now and parking it on the session.
                val event  = Gson().fromJson(extParamStr, LogOutDialogShowEvent::class.java)

                // 使用 Handler 在主线程发送事件
                Handler(Looper.getMainLooper()).post {
                    // Posting through the main looper runs the foreground check and the
                    // LiveEventBus post on the UI thread, asynchronously from the rest of this
                    // method.
                    postLogOutDialogEvent(event)
                }
            }
            "28" -> {
                // 28:充值VIP成功
                Handler(Looper.getMainLooper()).post {
                    // Category 28 does both things: it announces the recharge in-app and still
                    // gives the notification MainActivity as its tap target.
                    postRechargeVipSuccess()
                }
                intent = resolveIntent(
                    callBack = {
                        Intent(this, MainActivity::class.java).apply {
                            putExtra("push_extra", true)
                        }
                    }, remoteMessage
                )
            }
            "29" -> {
                // 29:跳会员页面
                intent = resolveIntent(
                    callBack = {
                        Intent(this, VipWebViewActivity::class.java).apply {
                            // Categories 29 and 30 open the same VipWebViewActivity and differ
                            // only in type_input, 16 versus 14.
                            putExtra("type_input", 16)
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                    }, remoteMessage
                )
            }
            "30" -> {
                // 30:跳会员页面
                intent = resolveIntent(
                    callBack = {
                        Intent(this, VipWebViewActivity::class.java).apply {
                            putExtra("type_input", 14)
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                    }, remoteMessage
                )
            }
            "33", "34" -> {
                // An empty androidLink for 33 or 34 leaves intent null, so the notification shows
                // without opening the invite page.
                if (!data?.androidLink.isNullOrEmpty()) {
                    // 33、34:跳转到邀请用户页面
                    intent = resolveIntent(
                        callBack = {
                            Intent(this, InviteUserWebViewActivity::class.java).apply {
                                // The link is appended to the invite domain by plain concatenation
                                // with no separator added, so the payload carries only the part
                                // that follows the domain.
                                putExtra(
                                    "url_key",
                                    ServerConfig.getConfig().createInviteDomain() + data?.androidLink
                                )
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            }
                        }, remoteMessage
                    )
                }
            }
            "35" -> {
                if (!data?.androidLink.isNullOrEmpty()) {
                    // 35:跳转h5页面
                    intent = resolveIntent(
                        callBack = {
                            Intent(this, WebViewActivity::class.java).apply {
                                putExtra(
                                    "url_key",
                                    ServerConfig.getConfig().createH5Url() + data?.androidLink
                                )
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            }
                        }, remoteMessage
                    )
                }
            }
            "36" -> {
                // 36:登录授权推送：前台时发送事件，否则存入应用单例
                // 前台处理后不显示通知
                val extParamStr = data?.extParamStr
                // Any exception from parsing or from the session writes is caught and goes no
                // further, leaving isLoginAuthorization false; a foreground push whose extParamStr
                // fails to parse is then still shown as a notification if it has text.
                try {
                    val bean = Gson().fromJson(extParamStr, PushOriginLoginBean::class.java)
                    // In the foreground the bean is dispatched at once and the notification is
                    // suppressed; in the background it is stored on the session with
                    // isLoginAuthorizing set, and the notification below is still shown, with no
                    // tap target.
                    if (ApplicationLifecycleController.getInstance().getForegroundState().get()) {
                        isLoginAuthorization = true
                        Handler(Looper.getMainLooper()).post { postLoginAuthorization(bean) }
                    } else {
                        DqApplication.session.isLoginAuthorizing = true
                        DqApplication.session.pendingLoginAuthorization = bean
                    }
                } catch (e: Exception) {
                    e.message
                }
                // Set to null here, so category 36 never gets a content intent, whichever branch
                // ran above.
                intent = null // 无页面跳转
            }
        }

        // 标题和内容都为空时不展示通知
        val hasTitle = !data?.notificationTitle.isNullOrBlank()
        val hasContent = !data?.notificationContent.isNullOrBlank()
        // At least one of title and content must be non-blank, and a missing one is shown as an
        // empty string. The check runs after the category branches, so the events and session
        // writes for 27, 28 and 36 happen even when nothing is shown.
        if (!(hasTitle || hasContent)) return
        // PushBean（redirectCategory=36）已作为应用内推送处理，不再作为通知展示
        if (data?.redirectCategory == "36" && isLoginAuthorization) return

        // Every notification from this service, in both paths, uses this one channel id from
        // resources, so channel settings the user changes apply to all categories.
        val channelId = getString(R.string.default_notification_channel_id)
        val channelName = getString(R.string.default_notify_channel_name)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        // 创建通知构建器
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.mipmap.img)
            .setContentTitle(data?.notificationTitle ?: "")
            .setContentText(data?.notificationContent ?: "")
            .setAutoCancel(true)
            .setSound(defaultSoundUri)

        // 22:任务中心通知使用高优先级
        val redirectCategory = data?.redirectCategory ?: ""
        // Builder priority governs only before Android 8.0, which has no channels; from 8.0 the
        // channel importance set below decides instead.
        if (redirectCategory == "22") {
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH)
        }
        
        // NOTIFICATION_ID_KEY is added after resolveIntent has run, so it also reaches
        // SplashActivity when no user is present.
        if (intent != null) {
            // 传递通知ID
            data?.id?.let { notificationId ->
                intent.putExtra(NOTIFICATION_ID_KEY, notificationId)
            }
            
            // Android 12 and later require each PendingIntent to declare whether it is mutable,
            // hence FLAG_IMMUTABLE there. Below that, FLAG_ONE_SHOT lets the click fire only once.
            // Each notification gets its own request code, so a later notification whose intent
            // matches an earlier one does not replace the extras of the earlier PendingIntent.
            val requestCode = System.currentTimeMillis().toInt()
            val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.getActivity(
                    this, requestCode, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            } else {
                PendingIntent.getActivity(
                    this,
                    requestCode,
                    intent,
                    PendingIntent.FLAG_ONE_SHOT
                )
            }
            notificationBuilder.setContentIntent(pendingIntent)
        }

        // 获取通知管理器
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // 如果大于 8.0（API 级别 26）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // createNotificationChannel runs on every push with the same id; the system creates
            // the channel the first time and treats later calls as updates to the existing one.
            val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)
            // 22:任务中心通知使用高重要性
            if (redirectCategory == "22") {
                // The channel object is built fresh each time, so the importance passed depends on
                // whether this particular push is category 22.
                channel.importance = NotificationManager.IMPORTANCE_HIGH
            }
            notificationManager.createNotificationChannel(channel)
        }

        // 使用随机ID显示通知
        val notificationId = Random().nextInt(10000) + 1 // 1-10000之间的随机数
        
        // 如果有图片URL，尝试加载并显示
        val imageUrl = data?.notificationImageUrl
        // In this branch the method itself never calls notify; it hands the builder, manager and
        // id to NotificationImageTarget and returns while Glide loads the bitmap asynchronously.
        if (!imageUrl.isNullOrBlank()) {
            // 异步加载图片
            Glide.with(this)
                .asBitmap()
                .load(imageUrl)
                .into(
                    NotificationImageTarget(
                        builder = notificationBuilder,
                        notificationManager = notificationManager,
                        notificationId = notificationId
                    )
                )
        } else {
            // 没有图片，直接显示通知
            notificationManager.notify(notificationId, notificationBuilder.build())
        }
    }

    /**
     * Builds the notification for messages that carry a notification block, taking title and body
     * from that block and only the routing fields from data. Intents are built directly, without
     * resolveIntent, so there is no splash fallback when no user is present, and no receipt is
     * tracked.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    fun showNotification(title: String, messageBody: String, data: PushBean?) {
        // Null unless a category branch sets it; a null intent gives a notification with no
        // content intent.
        var intent: Intent? = null
        // Set only by category 36 in the foreground; it triggers the sole early return in this
        // method.
        var isLoginAuthorization = false
        // A null data maps to an empty category, which matches no branch.
        val redirectCategory = data?.redirectCategory ?: ""
            // The categories mirror handleDataOnlyMessage, except that 0 and 31 are merged here
            // and 23 is absent, so a category-23 push with a notification block has no tap target.
            when(redirectCategory) {
                "0", "31" -> {
                    // 0、31:首页
                    intent = Intent(this, MainActivity::class.java).apply {
                        putExtra("push_extra", true)
                    }

                }
                "1" -> {
                    // 1:h5
                    if (!data?.androidLink.isNullOrEmpty()) {
                        intent = Intent(this, WebViewActivity::class.java).apply {
                            putExtra("url_key", data?.androidLink)
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                    }
                }
                "2" -> {
                    // 2:跳第三方
                    if (!data?.androidLink.isNullOrEmpty()) {
                        val uri = Uri.parse(data?.androidLink)
                        intent = Intent(Intent.ACTION_VIEW, uri).apply {
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                    }
                }
                "3" -> {
                    // 3:跳专辑
                    if (!data?.linkTargetId.isNullOrEmpty()) {
                        intent = Intent(this, VideoFeatureActivity::class.java).apply {
                            putExtra("id", data?.linkTargetId!!.toLong())
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                    }
                }
                "4", "32" -> {
                    // 4、32:根据 movieType 跳短剧详情或电影详情
                    if (!data?.linkTargetId.isNullOrEmpty()) {
                        // 检查 extParamStr 是否包含 {"movieType": 4}
                        val extParamStr = data?.extParamStr
                        var shouldJumpToShortPlay = false
                        
                        // Same movieType rule as the data-only path: only a JSON extParamStr whose
                        // movieType is 4 selects ShortPlayActivity.
                        if (JsonExtUtils.isJson(extParamStr)) {
                            val movieType = JsonExtUtils.getValue(extParamStr!!, "movieType", Int::class.java)
                            shouldJumpToShortPlay = (movieType != null && movieType == 4)
                        }
                        
                        if (shouldJumpToShortPlay) {
                            // 跳转短剧详情
                            intent = Intent(this, ShortPlayActivity::class.java).apply {
                                putExtra("film_id", data?.linkTargetId!!.toLong())
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            }
                        } else {
                            // 跳转电影详情
                            intent = Intent(this, FilmDetailActivity::class.java).apply {
                                putExtra("film_id", data?.linkTargetId!!.toLong())
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            }
                        }
                    }
                }
                "5", "21" -> {
                    // 5、21:跳回复消息
                    intent = Intent(this, MessageReplyActivity::class.java).apply {
                        putExtra("categoryId", 1L)
                        putExtra("title", getString(R.string.message_reply_title))
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                }
                "6" -> {
                    // 6:喜欢消息
                    intent = Intent(this, MessageReplyActivity::class.java).apply {
                        putExtra("categoryId", 2L)
                        putExtra("title", getString(R.string.message_like_title))
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                }
                "7" -> {
                    // 7: 跳转到更新页面
                    intent = Intent(this, UpdateActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                }
                "8", "9", "17", "19" -> {
                    // 8、9、17、19:跳应用消息
                    intent = Intent(this, MessageReplyActivity::class.java).apply {
                        putExtra("categoryId", 4L)
                        putExtra("title", getString(R.string.message_app_title))
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                }
                "10" -> {
                    // 10:跳活动消息
                    intent = Intent(this, MessageReplyActivity::class.java).apply {
                        putExtra("categoryId", 5L)
                        putExtra("title", getString(R.string.message_active_title))
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                }
                "12" -> {
                    // 跳转到人物专题
                    if (!data?.linkTargetId.isNullOrEmpty()) {
                        intent = Intent().apply {
                            putExtra("id", data?.linkTargetId)
                            putExtra("redirectType", "2")
                            setClass(this@MyFirebaseMessagingService, CharacterTopicActivity::class.java)
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                    }
                }
                "18" -> {
                    // 18:跳剧集详情页
                    if (!data?.linkTargetId.isNullOrEmpty()) {
                        intent = Intent(this, FilmDetailActivity::class.java).apply {
                            putExtra("film_id", data?.linkTargetId!!.toLong())
                            // 解析 ext_param_str 获取 episodeId
                            if (data?.extParamStr != null) {
                                val extendBean = Gson().fromJson(data.extParamStr, FilmUnlockExtendBean::class.java)
                                putExtra("episode_id", extendBean.episodeId)
                            }
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                    }
                }
                "20" -> {
                    // 20:跳赛事
                    val extParamStr = data?.extParamStr
                    val extBean = Gson().fromJson(extParamStr, MessageMatchExtendBean::class.java)
                    val matchType = data?.linkTargetId
                    if (matchType != null) {
                        // Same keys as the data-only path: linkTargetId under matchType, and the
                        // extension's matchType under matchId.
                        intent = Intent(this, SportLiveActivity::class.java).apply {
                            putExtra("matchType", matchType)
                            putExtra("matchId", extBean?.matchType)
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                    }
                }
                "22" -> {
                    // 22:跳任务中心
                    val linkTargetId = data?.linkTargetId
                    if (linkTargetId != null) {
                        intent = Intent(this, RewardCenterActivity::class.java).apply {
                            action = Intent.ACTION_MAIN
                            addCategory(Intent.CATEGORY_LAUNCHER)
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                            putExtra("task_id", linkTargetId)
                        }
                    }
                }
                "24", "26" -> {
                    // 24、26:跳板球详情
                    val matchId = data?.linkTargetId
                    if (matchId != null) {
                        intent = Intent(this, CricketDetailActivity::class.java).apply {
                            putExtra("match_id", matchId.toLong())
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                    }
                }
                "27" -> {
                    // 27:弹出登出弹窗
                    val extParamStr = data?.extParamStr
                    // Parsed the same way as in the data-only path; the notification is still
                    // built afterwards from the block's title and body, with no tap target.
                    val event  = Gson().fromJson(extParamStr, LogOutDialogShowEvent::class.java)
    
                    // 使用 Handler 在主线程发送事件
                    Handler(Looper.getMainLooper()).post {
                        postLogOutDialogEvent(event)
                    }
                }
                "28" -> {
                    // 28:充值VIP成功
                    Handler(Looper.getMainLooper()).post {
                        postRechargeVipSuccess()
                    }
                    // This MainActivity intent does not go through resolveIntent, unlike the one
                    // for category 28 in the data-only path.
                    intent = Intent(this, MainActivity::class.java).apply {
                        putExtra("push_extra", true)
                    }
                }
                "29" -> {
                    // 29:跳会员页面
                    intent = Intent(this, VipWebViewActivity::class.java).apply {
                        putExtra("type_input", 16)
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                }
                "30" -> {
                    // 30:跳会员页面
                    intent = Intent(this, VipWebViewActivity::class.java).apply {
                        putExtra("type_input", 14)
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                }
                "33", "34" -> {
                    if (!data?.androidLink.isNullOrEmpty()) {
                        // 33、34:跳转到邀请用户页面
                        intent = Intent(this, InviteUserWebViewActivity::class.java).apply {
                            putExtra("url_key", ServerConfig.getConfig().createInviteDomain() + data?.androidLink)
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                    }
                }
                "35" -> {
                    // 35:跳转h5页面
                    if (!data?.androidLink.isNullOrEmpty()) {
                        intent = Intent(this, WebViewActivity::class.java).apply {
                            putExtra("url_key", ServerConfig.getConfig().createH5Url() + data?.androidLink)
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                    }
                }
                "36" -> {
                    // 36:登录授权推送：前台时发送事件，否则存入应用单例
                    val extParamStr = data?.extParamStr
                    // Same foreground split as the data-only path; the background branch leaves
                    // isLoginAuthorization false, so the notification is still posted.
                    try {
                        val bean = Gson().fromJson(extParamStr, PushOriginLoginBean::class.java)
                        if (ApplicationLifecycleController.getInstance().getForegroundState().get()) {
                            isLoginAuthorization = true
                            Handler(Looper.getMainLooper()).post { postLoginAuthorization(bean) }
                        } else {
                            DqApplication.session.isLoginAuthorizing = true
                            DqApplication.session.pendingLoginAuthorization = bean
                        }
                    } catch (e: Exception) {
                        e.message
                    }
                    intent = null
                }
            }

        // PushBean（redirectCategory=36）已作为应用内推送处理，不再作为通知展示
        if (data?.redirectCategory == "36" && isLoginAuthorization) return

        val channelId = getString(R.string.default_notification_channel_id)
        val channelName = getString(R.string.default_notify_channel_name)

        // 创建通知构建器
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // Title and body here are the non-empty strings already checked in onMessageReceived, so
        // no empty-text fallback is needed.
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.mipmap.img)
            .setContentTitle(title)
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)

        // 22:任务中心通知使用高优先级
        if (redirectCategory == "22") {
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH)
        }
        
        if (intent != null) {
            // 传递通知ID
            data?.id?.let { notificationId ->
                intent.putExtra(NOTIFICATION_ID_KEY, notificationId)
            }
            
            // The flag rules match the data-only path: immutable on Android 12 and later, one-shot
            // below it, and a request code of each notification's own.
            val requestCode = System.currentTimeMillis().toInt()
            val pendingIntent =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.getActivity(
                        this, requestCode, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT or
                                PendingIntent.FLAG_IMMUTABLE
                    )
                } else {
                    PendingIntent.getActivity(
                        this,
                        requestCode,
                        intent,
                        PendingIntent.FLAG_ONE_SHOT
                    )
                }
            notificationBuilder.setContentIntent(pendingIntent)
        }

        // 获取通知管理器
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // 如果大于 8.0（API 级别 26）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                channelName,
                NotificationManager.IMPORTANCE_DEFAULT // 设置重要性
            )
            // 22:任务中心通知使用高重要性
            if (redirectCategory == "22") {
                channel.importance = NotificationManager.IMPORTANCE_HIGH
            }

            // Uses the same channel id from resources as the data-only path, so both paths share
            // one channel.
            notificationManager.createNotificationChannel(channel)
        }

        // There is no image step here: notify is called directly, even when the payload carries
        // notificationImageUrl.
        val notificationId = Random().nextInt(10000) + 1 // 1-10000之间的随机数
        notificationManager.notify(notificationId, notificationBuilder.build())
    }

}
