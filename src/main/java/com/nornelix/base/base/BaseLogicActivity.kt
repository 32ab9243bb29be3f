/*
 * Shows account-state dialogs (log-out, locked account, fake app, login authorization) when
 * LiveEventBus events arrive, and asks the view model to fetch global time and security key on
 * global events. The dialog observers are added in onResumeObserverEvent and removed in
 * onPauseRemoveObserverEvent, so only a resumed activity reacts. On resume, pending log-out and
 * login-authorization events kept in BaseApplication.appState are posted again, so an event missed
 * while no activity was listening is still handled. Each dialog field works as a guard: while it
 * is non-null no second dialog is created, and a listener resets it to null.
 */
package com.nornelix.base.base

import android.app.NotificationManager
import android.content.Context
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import com.nornelix.base.BaseApplication
import com.nornelix.base.R
import com.nornelix.base.dialog.KickedOutDialogFragment
import com.nornelix.base.dialog.LogOutDialogFragment
import com.nornelix.base.dialog.LoginAuthorizationDialogFragment
import com.nornelix.base.event.BlackListDialogShowEvent
import com.nornelix.base.event.FakeAppDialogShowEvent
import com.nornelix.base.event.LogOutDialogShowEvent
import com.nornelix.base.event.LoginAuthorizationEvent
import com.nornelix.base.view.AppForceUpdateFragment
import com.jeremyliao.liveeventbus.LiveEventBus
import account.UserSession
import global.GlobalSystemEvent
import common.SecurityKeyEvent

/**
 * Activity基类(无OnClickListener接口)
 */
abstract class BaseLogicActivity<VB : ViewBinding,VM : BaseViewModel> : BaseActivity<VB>() {

    var mKickedOutDialogFragment: KickedOutDialogFragment? = null
    var mLogOutDialogFragment: LogOutDialogFragment? = null
    private var mAppForceUpdateFragment: AppForceUpdateFragment? = null
    internal var mLoginAuthorizationDialogFragment: LoginAuthorizationDialogFragment? = null

    // 退出登录弹窗
    private val mLogOutDialogObserver = Observer<LogOutDialogShowEvent> {
        // The pending flag and stored event are cleared first, so onResumeObserverEvent will not
        // post this event again once it has been handled.
        BaseApplication.appState.getInstance().isLogOutPending = false
        BaseApplication.appState.getInstance().logOutEvent = null
        // If a log-out dialog is already showing, the event is still marked handled but nothing
        // new is shown; a null deviceModel becomes an empty string.
        if (mLogOutDialogFragment == null) {
            mLogOutDialogFragment = LogOutDialogFragment.newInstance(it.deviceModel ?: "")
            mLogOutDialogFragment?.setDismissListener { mLogOutDialogFragment = null }
            mLogOutDialogFragment?.show(supportFragmentManager)
            // Log-out wins over login authorization: any open authorization dialog is closed
            // behind it.
            mLoginAuthorizationDialogFragment?.dismiss()
        }
    }

    // 拉黑弹窗
    private val mBlackListDialogObserver = Observer<BlackListDialogShowEvent> {
        // Only one locked-account dialog at a time; the dismiss listener sets the field back to
        // null, so a later event can show it again.
        if (mKickedOutDialogFragment == null) {
            mKickedOutDialogFragment = KickedOutDialogFragment.newInstance(getString(R.string.locked_your_account))
            mKickedOutDialogFragment?.setDismissListener { mKickedOutDialogFragment = null }
            mKickedOutDialogFragment?.show(supportFragmentManager)
        }
    }

    // 假APP弹窗
    private val mFakeAppDialogObserver = Observer<FakeAppDialogShowEvent> {
        // This field is not set back to null in this class, so at most one force-update fragment
        // is created per activity instance.
        if (mAppForceUpdateFragment == null) {
            mAppForceUpdateFragment = AppForceUpdateFragment.newInstance(it.downloadUrl ?: "")
            mAppForceUpdateFragment?.show(supportFragmentManager, "AppForceUpdateFragment")
        }
    }

    /**
     * The pending state is cleared before the checks below, so an event that is rejected is not
     * posted again on the next resume.
     */
    private val mLoginAuthorizationObserver = Observer<LoginAuthorizationEvent> { it: LoginAuthorizationEvent ->
        BaseApplication.appState.getInstance().isLoginAuthPending = false
        BaseApplication.appState.getInstance().loginAuthBean = null

        // The event is dropped unless a user is logged in and the current session uid equals the
        // uid in the pushed login bean.
        if (!viewModel.isLogin()) return@Observer
        if (UserSession.getUser()?.uid != it.pushOriginLoginBean.uid) return@Observer

        if (mLoginAuthorizationDialogFragment == null) {
            mLoginAuthorizationDialogFragment = LoginAuthorizationDialogFragment.newInstance(it.pushOriginLoginBean)
            // The field is reset from the click listener rather than a dismiss listener.
            mLoginAuthorizationDialogFragment?.setClickListener { mLoginAuthorizationDialogFragment = null }
            mLoginAuthorizationDialogFragment?.show(supportFragmentManager, "AuthorizationLogin")
        }
    }

    /**
     * Supplies isLogin for the authorization check and the global time and key fetches.
     */
    abstract val viewModel: VM

    /**
     * NotificationManager.cancelAll removes every notification this app has posted, not only
     * log-out ones.
     */
    fun clearLogOutNotification() {
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
    }

    // 注意需要在onResume中调用
    fun onResumeObserverEvent() {
        // 退出登录弹窗
        LiveEventBus.get<LogOutDialogShowEvent>(LogOutDialogShowEvent.key)
            .removeObserver(mLogOutDialogObserver)
        // Removing the observer before adding it keeps one registration even if onResume runs
        // twice without onPause between.
        LiveEventBus.get<LogOutDialogShowEvent>(LogOutDialogShowEvent.key)
            .observe(this, mLogOutDialogObserver)
        // Example: a log-out event stored with isLogOutPending = true while the app was in the
        // background is posted here; the observer then clears the flag and shows the dialog.
        if (BaseApplication.appState.getInstance().isLogOutPending) {
            BaseApplication.appState.getInstance().logOutEvent?.let {
                LiveEventBus.get<LogOutDialogShowEvent>(LogOutDialogShowEvent.key).post(it)
            }
        }
        // 登录授权弹窗：继承 BaseLogicActivity 的均支持授权弹窗
        if (BaseApplication.appState.getInstance().isLoginAuthPending && BaseApplication.appState.getInstance().loginAuthBean != null) {
            // Same replay for a pending login-authorization request, posted only when both the
            // flag and the stored bean are set.
            BaseApplication.appState.getInstance().loginAuthBean?.let {
                LiveEventBus.get<LoginAuthorizationEvent>(LoginAuthorizationEvent.key).post(LoginAuthorizationEvent(it))
            }
        }
        // 拉黑弹窗：继承 BaseLogicActivity 的均支持已黑名单弹窗
        LiveEventBus.get<BlackListDialogShowEvent>(BlackListDialogShowEvent.key)
            .removeObserver(mBlackListDialogObserver)
        LiveEventBus.get<BlackListDialogShowEvent>(BlackListDialogShowEvent.key)
            .observe(this, mBlackListDialogObserver)

        // 假APP弹窗：继承 BaseLogicActivity 的均支持假APP弹窗
        LiveEventBus.get<FakeAppDialogShowEvent>(FakeAppDialogShowEvent.key)
            .removeObserver(mFakeAppDialogObserver)
        LiveEventBus.get<FakeAppDialogShowEvent>(FakeAppDialogShowEvent.key)
            .observe(this, mFakeAppDialogObserver)

        // 登录授权：继承 BaseLogicActivity 的均支持登录授权弹窗
        LiveEventBus.get<LoginAuthorizationEvent>(LoginAuthorizationEvent.key)
            .removeObserver(mLoginAuthorizationObserver)
        LiveEventBus.get<LoginAuthorizationEvent>(LoginAuthorizationEvent.key)
            .observe(this, mLoginAuthorizationObserver)
    }

    // 注意需要在onPause中调用
    fun onPauseRemoveObserverEvent() {
        // 退出登录弹窗
        LiveEventBus.get<LogOutDialogShowEvent>(LogOutDialogShowEvent.key)
            .removeObserver(mLogOutDialogObserver)

        // 拉黑弹窗
        LiveEventBus.get<BlackListDialogShowEvent>(BlackListDialogShowEvent.key)
            .removeObserver(mBlackListDialogObserver)

        // 假APP弹窗：
        LiveEventBus.get<FakeAppDialogShowEvent>(FakeAppDialogShowEvent.key)
            .removeObserver(mFakeAppDialogObserver)

        // 登录授权：
        LiveEventBus.get<LoginAuthorizationEvent>(LoginAuthorizationEvent.key)
            .removeObserver(mLoginAuthorizationObserver)
    }

    // 注意需要在onCreate中调用
    fun onCreateObserverEvent() {
        // These observers follow the activity lifecycle and are not removed on pause; each call
        // adds new ones, so it should run once per activity.
        LiveEventBus.get<GlobalSystemEvent>("GlobalSystemEvent").observe(this) {
            if (it.shouldFetch) {
                viewModel.getGlobalSystemTime()
            }
        }
        LiveEventBus.get<SecurityKeyEvent>("SecurityKeyEvent").observe(this) {
            if (it.shouldFetch) {
                viewModel.getGlobalSecurityKey()
            }
        }
    }
}
