/*
 * Specialises NormalPlayer for local file playback with speed, next-episode, audio/subtitle track
 * and Aliyun subtitle controls. init looks up those views and routes their clicks to onClick,
 * which forwards them to jzVideoListener. Most track and subtitle work goes through
 * viewModelLocal, so it must be assigned first. initObserver, initTrack and
 * setLocaleSubtitleViewVisible return early until it is assigned, while checkSelectTrackVisibility
 * uses it directly. startVideo hands the subtitle view to a JZMediaAliyunLocal engine, and
 * onPrepared shows that view unless subtitles were switched off.
 */
package com.nornelix.daqiandy.widgets.player

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import com.aliyun.subtitle.SubtitleView
import com.nornelix.base.ext.setOnViewClickListener
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.room.entity.FilmEntity
import com.nornelix.daqiandy.ui.localplay.LocalPlayActivity
import com.nornelix.daqiandy.ui.localplay.LocalPlayViewModel

import utils.DensityUtils

/**
 * 本地播放
 * */
open class LocalPlayer @JvmOverloads constructor(
    context: Context, attrs:
    AttributeSet? = null
) : NormalPlayer(context, attrs) {

    private var tvSpeed:TextView? = null
    private var tvSelectTrack:TextView? = null
    /**
     * Must be assigned before checkSelectTrackVisibility, which reads it without the isInitialized
     * check the other methods make.
     */
    lateinit var viewModelLocal: LocalPlayViewModel
    private var svSubtitleViewAli: SubtitleView? = null
    /**
     * Remembers the last choice from setLocaleSubtitleViewVisible, so that onPrepared does not
     * show subtitles the user turned off.
     */
    private var subtitleViewVisible = true

    override fun isLocalPlayer(): Boolean {
        return true
    }

    override fun getBackFullScreenRes(): Int {
        return R.layout.layout_ali_subtitle_view
    }

    fun initObserver() {
        if(!this::viewModelLocal.isInitialized){
            return
        }
        if(context!=null){
            (context as LocalPlayActivity).apply {
                if(!isFinishing&&!isDestroyed){
                    // Uses the activity as lifecycle owner, so the track button follows
                    // trackVisibleLiveData only while the activity is active.
                    viewModelLocal.trackVisibleLiveData().observe(this) {
                        tvSelectTrack?.visibility = if (it) View.VISIBLE else View.GONE
                    }
                }
            }
        }
    }

    override fun getBottomFullScreenRes(): Int {
        return R.layout.layout_local_player_bottom_controller
    }

    override fun init(context: Context?) {
        super.init(context)
        binding.screen.visibility = View.GONE
        castBtn?.visibility = View.GONE
        binding.ivPlayerMute.visibility = View.GONE
        binding.ivPlayerExpand.visibility = View.VISIBLE
        tvSpeed = findViewById<TextView>(R.id.tv_speed)
        tvSpeed?.run {
            setOnViewClickListener(this@LocalPlayer)
        }
        ivPlayNext?.run {
            setOnViewClickListener(this@LocalPlayer)
        }

        tvSelectTrack = findViewById<TextView>(R.id.tv_local_audio_and_subtitles)
        tvSelectTrack?.run {
            setOnViewClickListener(this@LocalPlayer)
        }
        svSubtitleViewAli = findViewById<SubtitleView>(R.id.svSubtitleViewAli)

    }

    override fun setScreenNormal() {
        super.setScreenNormal()
        tvSpeed?.visibility = View.GONE
    }

    override fun setScreenFullscreen() {
        super.setScreenFullscreen()
        tvSpeed?.visibility = View.VISIBLE
    }

    override fun onStatePlaying() {
        super.onStatePlaying()
        // Runs on every switch to the playing state, so the saved track is applied again each
        // time.
        if(isLocalPlayer()){
            initTrack()
        }
    }

    fun initTrack() {
        if (!this::viewModelLocal.isInitialized) {
            return
        }
        val isExistIndividualVideo = viewModelLocal.getTrackInfo().existIndividualVideo
        // A null or false existIndividualVideo both count as "not individual". The saved
        // abbreviate track is applied only through a JZMediaAliyunLocal engine.
        if (isExistIndividualVideo != true) {
            val mediaInterface = viewModelLocal.getPlayer().mediaInterface
            if (mediaInterface != null && mediaInterface is JZMediaAliyunLocal) {
                val trackInfo = viewModelLocal.getTrackInfo().abbreviate
                if (trackInfo != null) {
                    mediaInterface.changeTrack(trackInfo)
                }
            }
        }


    }

    fun checkSelectTrackVisibility(filmEntity: FilmEntity, isClick: Boolean = false) {
        viewModelLocal.checkSelectTrack(
            context,
            filmEntity.userId,
            filmEntity.movieId,
            filmEntity.type,
            filmEntity.episodeId,
            isClick
        )
    }

    override fun setSpeed(speed: Float, text: String) {
        super.setSpeed(speed, text)
        // Speeds within 0.99–1.01 count as normal and show the bare label. For example, 1.5 with
        // text "1.5x" shows the label followed by "(1.5x)".
        if (speed < 0.99||speed>1.01) {
            tvSpeed?.text = context.getString(R.string.player_speed) + "(${text})"
        }  else {
            tvSpeed?.setText(R.string.player_speed)
        }
    }

    override fun initExpanded() {
        super.initExpanded()
        mediaInterface?.run {
            if(this is JZMediaAliyunLocal){
                // Passes the first entry of isPlayerExpanded, cast to Boolean, as the scale mode.
                setScaleMode(isPlayerExpanded.get(0) as Boolean)
            }
        }
    }

    override fun playBrandsVideoAble(): Boolean {
        return true
    }

    override fun showFullScreenAds() {
        startBrandsVideo()
    }

    override fun startVideo() {
        super.startVideo()
        // Runs after the base startVideo creates the engine, so the subtitle view can be attached
        // to it. Each start resets the view to position value 64, white text and an 18 dp size.
        if (svSubtitleViewAli != null) {
            val mediaInterface = mediaInterface
            if (mediaInterface != null && mediaInterface is JZMediaAliyunLocal) {
                val builder=SubtitleView.DefaultValueBuilder()
                builder.setLocation(64)
                builder.setColor("#ffffff")
                builder.setSize(DensityUtils.dpToPx(context,18f))
                svSubtitleViewAli?.setDefaultValue(builder)
                mediaInterface.setSubtitleView(svSubtitleViewAli!!)
            }
        }
    }

    override fun startVideoAfterPreloading() {
        super.startVideoAfterPreloading()
    }

    override fun onPrepared() {
        super.onPrepared()
            // Stays hidden when setLocaleSubtitleViewVisible(false) ran before preparation
            // completed.
            svSubtitleViewAli?.run {
                if (subtitleViewVisible) {
                    visibility = View.VISIBLE
                }
            }
    }

    fun setLocaleSubtitleViewVisible(visible: Boolean) {
        if(!this::viewModelLocal.isInitialized){
            return
        }
        // Subtitles are shown only when a subtitle id exists and is not -1. Any other case sets
        // the view to INVISIBLE and clears the flag.
        if (visible && viewModelLocal.getSubtitleId() != null
            && viewModelLocal.getSubtitleId() != -1L
        ) {
            svSubtitleViewAli?.visibility = View.VISIBLE
            subtitleViewVisible = true
        } else {
            svSubtitleViewAli?.visibility = View.INVISIBLE
            subtitleViewVisible = false
        }
    }


    override fun onClick(v: View) {
        // The base class handles the click first; only the ids below get the extra local handling.
        super.onClick(v)
        when (v.id) {
            R.id.tv_speed -> {
                //倍数选择框
                dismissControlViewOnUi()
                jzVideoListener?.speedClick()
            }
            R.id.ivPlayNext -> {
                //下一集
                jzVideoListener?.playNext()
            }
            R.id.tv_local_audio_and_subtitles -> {
                dismissControlViewOnUi()
                jzVideoListener?.onTrackClick()
            }
        }
    }

    fun setPlayNextVisibility(visibility: Int) {
        ivPlayNext?.setVisibility(visibility)

    }

    /**
     * Same text rule as setSpeed, but it changes only the label and does not call the base
     * setSpeed.
     */
    fun updateSpeedText(speed: Float, text: String) {
        if (speed < 0.99||speed>1.01) {
            tvSpeed?.text = context.getString(R.string.player_speed) + "(${text})"
        }  else {
            tvSpeed?.setText(R.string.player_speed)
        }
    }

}
