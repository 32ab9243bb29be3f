package com.nornelix.daqiandy.app

import android.content.Context
import com.arialyy.aria.core.Aria
import com.google.firebase.FirebaseApp
import com.jeremyliao.liveeventbus.LiveEventBus
import com.nornelix.base.BaseApplication
import com.nornelix.daqiandy.bean.InviteUserBean
import com.nornelix.daqiandy.bean.PushBean
import com.tencent.mmkv.MMKV

/**
 * The app's Application: opens MMKV's storage, gives LiveEventBus the app context, tracks the
 * activities and starts the Firebase app (analytics).
 */
class DqApplication : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        MMKV.initialize(this)
        LiveEventBus.config().setContext(this)
        Aria.init(this) // the download list's view model registers with Aria before any download starts
        registerActivityLifecycleCallbacks(ActivityLifecycleHelper)
        registerActivityLifecycleCallbacks(ActivityStackManager.getInstance())
        registerActivityLifecycleCallbacks(ApplicationLifecycleController.getInstance())
        FirebaseApp.initializeApp(this)
    }

    /** The screen the user is on. */
    override fun getCurrentActivity() = ActivityLifecycleHelper.getActivityRef()?.get()

    companion object {
        @JvmStatic
        fun getInstance(): DqApplication = BaseApplication.getInstance() as DqApplication

        @get:JvmName("instance")
        val instance: DqApplication get() = getInstance()

        /** The inviting user's uid a login sends as referrerUid; a login clears it. */
        @JvmStatic
        var mReferrerUid: String? = null

        @JvmStatic
        fun getContext(): Context = BaseApplication.getContext()

        @JvmStatic
        fun getAppContext(): Context = getContext()

        /** What runs once a login started from a screen completes; null clears it. */
        private var loginCallback: (() -> Unit)? = null

        @JvmStatic
        fun setLoginCallback(callback: (() -> Unit)?) {
            loginCallback = callback
        }
        @JvmStatic
        fun getApplication() = getInstance()

        /** The push a tap brought in, until MainActivity routes it. */
        @JvmStatic
        var pushBean: PushBean? = null

        /** The invite this install came with: none is known here (no install referrer in the build). */
        @JvmStatic
        fun getInviteUser(): InviteUserBean? = null

        /** Whether the server choice is fixed, so that the backend's server list is not applied: never here. */
        @JvmStatic
        fun isServerLocked() = false

        @JvmStatic
        fun getApp() = getInstance()

        /** 1 turns the live player's cast button off; nothing in the build sets another value. */
        @JvmStatic
        fun getCastStatus(): Int = 0
    }
}
