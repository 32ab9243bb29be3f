package playback

/** Watches the playback of the live TV tab; it stops watching while the tab is paused. */
class PlaybackMonitor {
    var paused = false
        private set

    fun pause() {
        paused = true
    }

    companion object {
        val instance = PlaybackMonitor()
    }
}
