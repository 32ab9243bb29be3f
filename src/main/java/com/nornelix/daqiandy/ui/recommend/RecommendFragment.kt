package com.nornelix.daqiandy.ui.recommend

import androidx.fragment.app.Fragment

/**
 * The recommended short-video feed; analytics.DurationPlayCountEvent reports the size of its play list.
 */
class RecommendFragment : Fragment() {
    private val playList = mutableListOf<Any>()

    fun getPlayList(): List<Any> = playList
}
