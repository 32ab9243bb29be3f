/*
 * Stand-in for BGASwipeBackHelper of cn.bingoogolapple:bga-swipebacklayout, which no registry serves.
 * Only the member that the app calls: the swipe-back gesture itself is not rebuilt, the helper keeps
 * whether the screen allows it.
 */
package cn.bingoogolapple.swipebacklayout

class BGASwipeBackHelper {
    var isSwipeBackEnable = true
        private set

    fun setSwipeBackEnable(enable: Boolean): BGASwipeBackHelper = apply { isSwipeBackEnable = enable }
}
