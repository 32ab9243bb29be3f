/*
 * Ties a main video player on the page to Jzvd's global player state so that it pauses, resumes
 * and releases in step with the activity lifecycle and with page scrolling. initData must run
 * first: it finishes the oldest page if the shared page list is full, registers this page and
 * binds dpPlayer. onPause pauses through pauseOrReleaseCurrent when dpPlayer is the current
 * player. onResume and checkMainPlayerVisibility start or resume dpPlayer through
 * startOrResumePlayback. onDestroy releases all videos when the last registered page closes;
 * otherwise it detaches only this page's player.
 */
package com.nornelix.daqiandy.ui.filmdetail.helper

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import cn.jzvd.JZUtils
import cn.jzvd.Jzvd
import com.nornelix.base.base.BaseMvvmActivity
import com.nornelix.base.base.BaseViewModel
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.widgets.player.LivePlayer
import com.nornelix.daqiandy.widgets.player.NormalPlayer
import app.cast.DeviceUtils as DeviceUtil
import logging.Logger

abstract class BasePlayerMvvmActivity<VB : ViewBinding, VM : BaseViewModel> : BaseMvvmActivity<VB, VM>() {

    lateinit var dpPlayer: NormalPlayer
    var isPlayerOnScreen = true // 主播放器是否在视窗
    private val maxActivities = 3 // 最多同时保留的播放页数量

    companion object {
        /**
         * 已打开的播放页面，超过上限时关闭最早打开的页面
         */
        private val activities = mutableListOf<AppCompatActivity>()
    }

    /**
     * Completed, idle or error players in normal screen are released. A preparing player stays
     * current and keeps its preparing state, so resumeCurrentVideo can start it later. Any other
     * state pauses, and STATE_PAUSE is recorded in ON_PLAY_PAUSE_TMP_STATE.
     */
    fun pauseOrReleaseCurrent() {
        Jzvd.CURRENT_JZVD?.let {
            // 普通屏幕下播放完成/普通态/错误态，调用释放方法
            if (it.screen == Jzvd.SCREEN_NORMAL && (it.state == Jzvd.STATE_AUTO_COMPLETE || it.state == Jzvd.STATE_NORMAL || it.state == Jzvd.STATE_ERROR)) {
                Jzvd.releaseAllVideos()
                return
            }

            if (it.state == Jzvd.STATE_PREPARING) {
                Jzvd.setCurrentJzvd(it)
                Jzvd.CURRENT_JZVD.state = Jzvd.STATE_PREPARING
            } else {
                Jzvd.ON_PLAY_PAUSE_TMP_STATE = Jzvd.STATE_PAUSE
                Jzvd.CURRENT_JZVD.onStatePause()
                Jzvd.CURRENT_JZVD.mediaInterface?.pause()
            }
        }
    }

    // 返回当前视频播放页面时
    fun resumeCurrentVideo() {
        // 获取当前播放的视频
        Jzvd.CURRENT_JZVD?.let {
            when {
                it.state == Jzvd.STATE_PAUSE -> {
                    // STATE_PAUSE here marks a pause made by pauseOrReleaseCurrent, so playback
                    // restarts. Any other value leaves the player paused. The flag is then reset
                    // so it is used once.
                    if (Jzvd.ON_PLAY_PAUSE_TMP_STATE != Jzvd.STATE_PAUSE) {
                        Jzvd.CURRENT_JZVD.onStatePause()
                        Jzvd.CURRENT_JZVD.mediaInterface.pause()
                    } else {
                        Jzvd.CURRENT_JZVD.onStatePlaying()
                        Jzvd.CURRENT_JZVD.mediaInterface.start()
                    }
                    Jzvd.ON_PLAY_PAUSE_TMP_STATE = Jzvd.STATE_NORMAL
                }
                it.state == Jzvd.STATE_PREPARING -> {
                    it.startVideo()
                }
            }

            if (Jzvd.CURRENT_JZVD.screen == Jzvd.SCREEN_FULLSCREEN) {
                // 全屏时重新隐藏状态栏和系统栏
                JZUtils.hideStatusBar(this)
                JZUtils.hideSystemUI(this)
            }
        }
    }

    fun pauseIfCurrentPlayer() {
        if (Jzvd.CURRENT_JZVD == dpPlayer) {
            pauseOrReleaseCurrent()
        }
    }

    /**
     * 主播放器在视窗内时开始播放或恢复当前播放
     */
    open fun startOrResumePlayback() {
        Logger.log("isPlayerOnScreen===333===" + isPlayerOnScreen)
        if (dpPlayer.jzDataSource != null && isPlayerOnScreen) {
            if (Jzvd.CURRENT_JZVD != dpPlayer) {
                dpPlayer.startVideo()
            } else {
                // JZUtils.SYSTEM_UI is saved and restored around the resume, so the value it held
                // before the call is kept.
                val systemUI = JZUtils.SYSTEM_UI
                if (!isDestroyed && !isFinishing && window != null) {
                    resumeCurrentVideo()
                }
                JZUtils.SYSTEM_UI = systemUI
            }
        }
    }

    fun updatePlayerOnScreen(onScreen: Boolean) {
        Logger.log("isPlayerOnScreen===2222===" + onScreen)
        isPlayerOnScreen = onScreen
    }

    override fun initData() {
        if (activities.size >= maxActivities) {
            // With three pages registered, opening a fourth finishes the first before this page is
            // added.
            activities.removeAt(0).finish()
        }
        activities.add(this)
        dpPlayer = findViewById(R.id.dpPlayer)
    }

    // 返回键事件
    override fun onBackPressed() {
        // If the player handles the back press, the activity stays open.
        if ((Jzvd.CURRENT_JZVD == dpPlayer || Jzvd.CURRENT_JZVD is LivePlayer) && Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // 退出时活动列表中移除当前的活动
        activities.remove(this)
        // The extra defaults to true. When it is false, or other pages are still registered, only
        // this page's player is reset and removed from Jzvd's global state.
        val playerRelease = intent.getBooleanExtra("player_release", true)
        // 当前没有活动在运行的时候，则释放资源
        if (activities.isEmpty() && playerRelease) {
            Jzvd.releaseAllVideos()
        } else {
            try {
                // A failed reset is only logged, so the steps after it still run.
                dpPlayer.reset()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // 释放资源
            if (Jzvd.CURRENT_JZVD == dpPlayer) {
                Jzvd.CURRENT_JZVD = null
            }
            Jzvd.CONTAINER_LIST.remove(dpPlayer)
        }
    }

    /**
     * Null until the first onPause or onResume.
     */
    var resumed: Boolean? = null

    override fun onPause() {
        super.onPause()
        resumed = false
        pauseIfCurrentPlayer() // 当前播放的是主播放器时暂停
        dpPlayer.onPause()
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        if (!dpPlayer.isShowingCenterInfo()) {
            // 弹窗显视时，不自动播放
            startOrResumePlayback()
        }
        dpPlayer.onResume()
    }

    /**
     * 根据滚动偏移判断主播放器是否在视窗内
     * 滚出一半时暂停，滚回视窗时恢复播放
     */
    fun checkMainPlayerVisibility(verticalOffset: Int, autoPlay: Boolean = true) {
        // In landscape no check is made. A height of zero, as before layout, is ignored. Only a
        // change of state acts. For example, with a 600 px player an offset of 300 marks it off
        // screen and pauses it, and an offset of 299 marks it on screen again.
        if (!DeviceUtil.isLandscape(this)) {
            // 主播放器的高度
            val minVisibleHeight = dpPlayer.height
            if (minVisibleHeight > 0) {
                if (isPlayerOnScreen && verticalOffset >= minVisibleHeight / 2) {
                    // 在屏幕上的值为true,视频播放已经达到一半时视为视频不在可视范围
                    isPlayerOnScreen = false
                    pauseIfCurrentPlayer()
                } else if (!isPlayerOnScreen && verticalOffset < minVisibleHeight / 2) {
                    isPlayerOnScreen = true
                    Logger.log("isPlayerOnScreen===111===" + isPlayerOnScreen + "---" + autoPlay)
                    if (!dpPlayer.isShowingCenterInfo() && autoPlay) {
                        // 弹窗显视时，不自动播放
                        startOrResumePlayback()
                    }
                }
            }
        }
    }
}
