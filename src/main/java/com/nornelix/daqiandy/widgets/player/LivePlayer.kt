/*
 * Specialises NormalPlayer for live streams. It supplies its own fullscreen front and bottom
 * layouts, reports itself as a live player, and sends more-channel, go-live and start-play taps to
 * jzVideoListener. Screen switches drive most of the visibility: setScreenFullscreen and
 * setScreenNormal let the base class switch first, then set the mute, title and expand views
 * through setTopAndBottomMuteView and resize the media route button. setCrickeViewVisible runs
 * last, so its choices win over anything set before it. showCast and isCricketPlay are read only
 * at those switches, so they take effect from the next screen change.
 */
package com.nornelix.daqiandy.widgets.player

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import cn.jzvd.Jzvd

import com.nornelix.base.ext.onViewClick
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.app.DqApplication

import logging.Logger

class LivePlayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NormalPlayer(context, attrs) {
    /**
     * Read through isShowCast(); when false, setScreenNormal also calls
     * judgeShowCastViewForAdStatus(false, false).
     */
    var showCast = false
    /**
     * When true, every screen switch hides the attention, clarity and more-channel views; when
     * false, it shows them.
     */
    var isCricketPlay = false
    override fun getFrontFullScreenRes(): Int {
        return R.layout.layout_live_player_front_view
    }

    override fun getBottomFullScreenRes(): Int {
        return R.layout.layout_live_player_bottom_controller
    }

    /**
     * Each call attaches a new click listener; a tap hides the button and then calls
     * onLiveStartPlay on jzVideoListener.
     */
    fun setStartPlayerVisible(visible: Boolean){
        findViewById<ImageView>(R.id.startPlayFull).let {
            if(visible){
                it.visibility = View.VISIBLE
            }else{
                it.visibility = View.GONE
            }
            it.onViewClick { _ ->
                it.visibility = View.GONE
                jzVideoListener?.onLiveStartPlay()
            }
        }
    }

    fun setCastBtnView(visable:Boolean){
        // The first argument is true only when visible is true and DqApplication.getCastStatus()
        // is not 1; the override below does not read either argument.
        if(visable) {
            if(DqApplication.getCastStatus()!=1){
                judgeShowCastViewForAdStatus(true)
            }else{
                judgeShowCastViewForAdStatus(false)
            }
        }else{
            judgeShowCastViewForAdStatus(false,false)
        }

    }

    fun setAttentionView(visible: Boolean){
        if(visible){
            binding.imgAttention.visibility = View.VISIBLE
        }else{
            binding.imgAttention.visibility = View.GONE
        }
    }

    fun setClarityVisible(visible: Boolean){
        Logger.log("setCrickeViewVisible===setClarityVisible===$visible")
        if(visible){
            clarity.visibility = View.VISIBLE
        }else{
            clarity.visibility = View.GONE
        }
    }

    private fun setCrickeViewVisible(){
        Logger.log("setCrickeViewVisible===isCricketPlay===$isCricketPlay")
        if(isCricketPlay){
            setAttentionView(false)
            setClarityVisible(false)
            setMoreChannelVisible(false)
        }else{
            setAttentionView(true)
            setClarityVisible(true)
            setMoreChannelVisible(true)
        }
    }

    fun setMoreChannelVisible(visible: Boolean){
        Logger.log("setCrickeViewVisible===setMoreChannelVisible===$visible")
        findViewById<TextView>(R.id.tv_more_channel).let {
            if(visible){
                it.visibility = View.VISIBLE
            }else{
                it.visibility = View.GONE
            }
        }

    }



    fun setAttentionState(select: Boolean){
        binding.imgAttention.apply {
            isSelected = select
        }
    }

    /**
     * Hides the grey cast button, the media route button and the screen button, whatever the
     * arguments.
     */
    override fun judgeShowCastViewForAdStatus(isCanCastScreen: Boolean,isShowCastView:Boolean) {
        binding.castBtnGrey.visibility = View.GONE
        mMediaRouteButton?.visibility = View.GONE
        binding.screen.visibility = View.GONE
    }

    override fun onClickUiToggle() {
        super.onClickUiToggle()
        // Runs after the base toggle and replaces its visibility choice once playback has
        // completed. The normal and fullscreen layouts differ only in the sixth argument, VISIBLE
        // versus INVISIBLE.
        if (state == STATE_AUTO_COMPLETE) {
            Logger.log("onClickUiToggle====STATE_AUTO_COMPLETE")
            if (screen == SCREEN_NORMAL) {
                setAllControlsVisiblity(
                    View.VISIBLE,
                    View.VISIBLE,
                    View.VISIBLE,
                    View.INVISIBLE,
                    View.INVISIBLE,
                    View.VISIBLE,
                    View.INVISIBLE
                )
            } else if (screen == SCREEN_FULLSCREEN) {
                setAllControlsVisiblity(
                    View.VISIBLE,
                    View.VISIBLE,
                    View.VISIBLE,
                    View.INVISIBLE,
                    View.INVISIBLE,
                    View.INVISIBLE,
                    View.INVISIBLE
                )
            }

        }
    }

    override fun isShowCast(): Boolean {
        return showCast
    }

    // 更多频道
    override fun initOnFullScreen() {
        // The listeners are attached after the base setup, so they act on the views of the
        // fullscreen layouts.
        super.initOnFullScreen()
        findViewById<TextView>(R.id.tv_more_channel).apply {
            onViewClick {
                jzVideoListener?.onOnMoreChannel()
            }
        }
        findViewById<TextView>(R.id.tv_go_live).apply {
            onViewClick {
                jzVideoListener?.onGoLive()
            }
        }
        setTopAndBottomMuteView(true)
        // Set after setTopAndBottomMuteView because that helper always hides the expand button.
        binding.ivPlayerExpand.visibility = View.VISIBLE
    }

    // set title of NORMAL screen
    fun setTitle(title: String) {
        binding.tvTitleNor.text = title
    }

    override fun updateCenterInfo(state: NormalPlayer.CenterInfoState) {
        super.updateCenterInfo(state)
        // Hides the normal-screen title after every centre-info update, whatever the base class
        // shows.
        binding.tvTitleNor.visibility = View.GONE
    }

    override fun setScreenFullscreen() {
        super.setScreenFullscreen()
        setTopAndBottomMuteView(true)
        binding.ivPlayerExpand.visibility = View.VISIBLE
        // WRAP_CONTENT undoes the fixed 20×18 dp size that setScreenNormal gives this button.
        binding.mediaRouteButton.apply {
            layoutParams.apply {
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        // Must stay last: for a cricket stream it hides imgAttention, which
        // setTopAndBottomMuteView has just made visible.
        setCrickeViewVisible()
    }

    override fun setScreenNormal() {
        super.setScreenNormal()
        findViewById<TextView>(R.id.tvGoLive).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvGoLive).onViewClick {
            jzVideoListener?.onGoLive()
        }
        setTopAndBottomMuteView(false)
        Logger.log("judgeShowCastViewForAdStatus=====1111====isShowCast()===${isShowCast()}")
        if(!isShowCast()){
            judgeShowCastViewForAdStatus(false,false)
        }
        binding.mediaRouteButton.apply {
            layoutParams.apply {
                // Converts dp to pixels. At density 3.0 the button becomes 60×54 px; toInt()
                // truncates fractional results.
                width = (20 * this@LivePlayer.context.resources.displayMetrics.density).toInt()
                height = (18 * this@LivePlayer.context.resources.displayMetrics.density).toInt()
            }
        }
        setCrickeViewVisible()
    }

    /**
     * true hides the normal title and ivPlayerMute1; false shows them and hides ivPlayerMute. Both
     * branches show imgAttention and hide ivPlayerExpand.
     */
    private fun setTopAndBottomMuteView(topShow: Boolean) {
        if (topShow) {
            binding.ivPlayerMute1.visibility = View.GONE
            binding.tvTitleNor.visibility = View.GONE
        } else {
            binding.tvTitleNor.visibility = View.VISIBLE
            binding.ivPlayerMute.visibility = View.GONE
            binding.ivPlayerMute1.visibility = View.VISIBLE
        }
        binding.imgAttention.visibility = View.VISIBLE

        binding.ivPlayerExpand.visibility = View.GONE


    }

    override fun isLivePlayer(): Boolean {
        return true
    }

    fun initMute(isMute: Boolean) {
        binding.ivPlayerMute.setVolume(isMute)
    }

    override fun clickBack() {
        // When Jzvd.backPress() returns true, nothing else runs; otherwise only fullscreen drops
        // to the normal screen.
        if (Jzvd.backPress()) return
        if (screen == SCREEN_FULLSCREEN) {
            gotoNormalScreen()
        }
    }

    fun setMarkIsSystemMute(markIsSystemMute: Boolean? = null) {
        // Null leaves the mute button's current mark unchanged.
        if (markIsSystemMute != null) {
            binding.ivPlayerMute.setMarkIsSystemMute(markIsSystemMute)
        }
    }


}
