/*
 * Discovers UPnP media renderers and drives playback on one through a single MediaController
 * created by init, which must run before any other call that touches it. Device arrivals and
 * departures reach deviceCallback on the main thread. playUrl sends a URL to a renderer, records
 * it as currentDevice and starts a loop that every 3 seconds queries AVTransport position and
 * state off the main thread and hands the results to playbackCallback on the main thread. A
 * requested start position is held until the renderer first reports PLAYING, then sent as a Seek.
 */
package app.cast

import android.os.Handler
import android.os.Looper
import com.nornelix.daqiandy.bean.CastScreenDeviceBean
import util.TimeFormatter
import org.cybergarage.upnp.Action
import org.cybergarage.upnp.Device
import org.cybergarage.upnp.Service
import org.cybergarage.upnp.device.DeviceChangeListener
import org.cybergarage.upnp.ssdp.SSDPPacket
import org.cybergarage.upnp.std.av.controller.MediaController
import org.cybergarage.upnp.std.av.server.`object`.item.ItemNode
import org.cybergarage.upnp.std.av.server.`object`.item.ResourceNode
import logging.Logger

object CastScreenManager {
    /**
     * Every AVTransport request built here carries this InstanceID.
     */
    private const val instanceId = "0"
    /**
     * Target of polling, seek, play, pause and stop; written by playUrl and stopSync on worker
     * threads and read from worker threads.
     */
    var currentDevice: CastScreenDeviceBean? = null
    private lateinit var controlPoint: MediaController

    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * A separate handler on the same looper lets cancelPolling clear every queued poll with
     * removeCallbacksAndMessages(null) without dropping work queued on mainHandler, such as
     * delivered results or a delayed seek.
     */
    private val pollHandler = Handler(Looper.getMainLooper())

    //初始化
    fun init() {
        // Listeners are registered synchronously right after this, while start and search run on a
        // worker thread.
        this.controlPoint = MediaController()
        CastScreenManager.runAsync {
            CastScreenManager.startControlPoint()
        }
        registerListeners()
    }

    fun stop() {
        CastScreenManager.runAsync {
            CastScreenManager.stopSync()
        }
    }

    fun pause() {
        CastScreenManager.runAsync {
            CastScreenManager.pauseSync()
        }
    }

    fun play() {
        CastScreenManager.runAsync {
            CastScreenManager.playSync()
        }
    }


    fun release() {
        // Polling is cancelled at once; the control point is stopped on a worker thread and only
        // if init has created it.
        CastScreenManager.cancelPolling()
        if (::controlPoint.isInitialized) {
            CastScreenManager.runAsync {
                CastScreenManager.stopControlPoint()
            }
        }
        this.deviceCallback = null
    }

    private fun registerListeners() {
        controlPoint.addNotifyListener { packet ->
            CastScreenManager.onNotifyReceived(packet)
        }
        controlPoint.addSearchResponseListener { packet ->
            CastScreenManager.onSearchResponse(packet)
        }
        controlPoint.addDeviceChangeListener(CastDeviceChangeListener())
        controlPoint.addEventListener { uuid, seq, name, value ->
            CastScreenManager.onEventReceived(uuid, seq, name, value)
        }
    }

    private fun onNotifyReceived(packet: SSDPPacket) {
        // 仅拼接消息，不输出日志
        "CastScreenManager: Got Notification from device, remoteAddress is ${packet.toString().trim()}"
    }

    private fun onSearchResponse(packet: SSDPPacket) {
        Logger.info("CastScreenManager: A new device war searched, remoteAddress is ${packet.getRemoteAddress()}")
    }

    private fun onEventReceived(uuid: String?, seq: Long, name: String?, value: String?) {
        Logger.info("CastScreenManager: Event uuid:$uuid seq:$seq name:$name value:$value")
    }


    /// ----------  状态轮询 ----------

    private fun schedulePoll() {
        // pollPlaybackState calls this again, so one post keeps a 3 s loop running until
        // cancelPolling.
        pollHandler.postDelayed({ CastScreenManager.pollPlaybackState() }, 3000L)
    }

    private fun cancelPolling() {
        pollHandler.removeCallbacksAndMessages(null)
    }

    private fun restartPolling() {
        // Cancelling first keeps repeated play calls from running parallel loops; the first query
        // comes about 3.5 s after this (500 ms here, then 3000 ms in schedulePoll).
        cancelPolling()
        pollHandler.postDelayed({ CastScreenManager.schedulePoll() }, 500L)
    }

    private fun pollPlaybackState() {

        CastScreenManager.runAsync {
            CastScreenManager.refreshPlaybackStatus()
        }
        // The next poll is scheduled without waiting for the query thread, so a query slower than
        // 3 s overlaps the next one.
        CastScreenManager.schedulePoll()
    }


    private fun refreshPlaybackStatus() {
        // A missing device, service or action ends the refresh silently.
        val dev = currentDevice ?: return
        val avService = findAvTransportService(dev) ?: return

        // --GetPositionInfo--
        var action = avService.getAction("GetPositionInfo") ?: return
        action.setArgumentValue("InstanceID", CastScreenManager.instanceId)

        // If the post fails, GetTransportInfo is still tried; a non-200 reply calls onError
        // directly from this worker thread, not via postToMain.
        if (action.postControlAction()) {
            if (action.status.code == 200) {
                val totalTime = action.getArgumentValue("TrackDuration")
                val currentTime = action.getArgumentValue("RelTime")
                CastScreenManager.postToMain {
                    CastScreenManager.notifyPosition(totalTime, currentTime)
                }
            } else {
                playbackCallback?.onError("GetPositionInfo Error code: ${action.status.code}")
            }
        }

        // --GetTransportInfo--

        action = avService.getAction("GetTransportInfo") ?: return
        action.setArgumentValue("InstanceID", CastScreenManager.instanceId)

        if (!action.postControlAction()) return

        if (action.status.code != 200) {
            playbackCallback?.onError("GetTransportInfo Error code: ${action.status.code}")
            return
        }

        val state = action.getArgumentValue("CurrentTransportState")
        // The state is read here on the worker thread and only the dispatch runs on main.
        CastScreenManager.postToMain { CastScreenManager.dispatchTransportState(state) }
    }

    private fun dispatchTransportState(state: String?) {
        // Null and unlisted states fall to the empty branch and trigger no callback.
        when (state) {
            "PLAYING", "RECORDING" -> {
                playbackCallback?.onStart()
                // 如果有等待执行的 seek，现在执行
                val seek = pendingSeekSeconds
                // Resetting to 0 means the seek fires only on the first PLAYING or RECORDING
                // report after playUrl; with startPosition 90500 ms the renderer gets a Seek to 90
                // s 500 ms after that report.
                if (seek > 0) {
                    mainHandler.postDelayed({ CastScreenManager.seekPending(seek) }, 500L)
                    pendingSeekSeconds = 0
                }
            }
            "PAUSED_PLAYBACK", "PAUSED_RECORDING" -> playbackCallback?.onPause()
            "TRANSITIONING" -> playbackCallback?.onLoading()
            "STOPPED", "NO_MEDIA_PRESENT" -> playbackCallback?.onStop()
            else -> { }
        }
    }

    private fun notifyPosition(totalTime: String?, currentTime: String?) {
        playbackCallback?.let {
            // For example, TrackDuration "01:02:03" becomes 3723 and RelTime "00:00:30" becomes
            // 30.
            val total = CastScreenManager.parseTimeToSeconds(totalTime!!)
            val current = CastScreenManager.parseTimeToSeconds(currentTime!!)
            it.onPositionUpdate(total, current)
        }
    }


    ///  ----------     进度拖动   ----------
    private var pendingSeekSeconds: Int = 0

    private fun seekPending(seconds: Int) {
        CastScreenManager.seekAsync(seconds)
    }

    private fun seekAsync(seconds: Int) {
        CastScreenManager.runAsync {
            CastScreenManager.performSeek(seconds)
        }
    }

    private fun performSeek(seconds: Int) {
        val dev = currentDevice ?: return
        val service = findAvTransportService(dev) ?: return

        var targetTime = TimeFormatter.formatSeconds(seconds)
        val parts = targetTime.split(":")
        // An hour field is prefixed when only two fields come back, e.g. "05:30" becomes
        // "00:05:30".
        if (parts.size < 3) {
            targetTime = "00:$targetTime"
        }

        val values = mutableMapOf<String, String?>()
        values["InstanceID"] = CastScreenManager.instanceId
        // REL_TIME tells the renderer that Target is a time relative to the current track.
        values["Unit"] = "REL_TIME"
        values["Target"] = targetTime

        val action = CastScreenManager.invokeAction(service, "Seek", values)
        // A null action and a failed post both end here; with a null action the description logs
        // as null.
        if (action?.postControlAction() != true) {
            Logger.e("CastScreenManager: error:${action?.status?.description}")
        }
    }


    ///  ---------------- Actions ----------------

    fun playUrl(dev: CastScreenDeviceBean, url: String, startPosition: Long = 0) {
        // The whole sequence runs on one worker thread: look up the device by UDN, wrap the URL in
        // a single-resource item, send it, then record device and pending seek and restart
        // polling. If play throws, runSafely catches it and none of that state is recorded.
        CastScreenManager.runAsync {
            val device = controlPoint.getDevice(dev.devUdn)
            val item = ItemNode().apply {
                val res = ResourceNode().also {
                    it.value = url
                }
                addResourceNode(res)
            }
            controlPoint.play(device, item)
            CastScreenManager.currentDevice = dev
            CastScreenManager.pendingSeekSeconds =
                if (startPosition > 0) (startPosition / 1000).toInt() else 0
            CastScreenManager.restartPolling()
        }
    }

    private fun playSync() {
        val dev = currentDevice ?: return
        // Resumes on the current device without sending a new item.
        controlPoint.play(controlPoint.getDevice(dev.devUdn))
        CastScreenManager.restartPolling()
    }

    private fun stopSync() {
        val dev = currentDevice ?: return
        controlPoint.stop(controlPoint.getDevice(dev.devUdn))
        CastScreenManager.cancelPolling()
        // After this, play and pause do nothing until playUrl sets a device again.
        CastScreenManager.currentDevice = null
    }

    private fun pauseSync() {
        val dev = currentDevice ?: return
        val avService = findAvTransportService(dev) ?: return

        val action = avService.getAction("Pause") ?: return
        action.setArgumentValue("InstanceID", CastScreenManager.instanceId)

        // The result is ignored; a paused state is reported later by the poll through onPause.
        action.postControlAction()
    }

    private fun startControlPoint() {
        controlPoint.start()
        // Search replies come back through the search response and device change listeners
        // registered in registerListeners.
        controlPoint.search()
    }

    private fun stopControlPoint() {
        controlPoint.stop()
    }


    /**
     * Only devices whose type equals MediaRenderer:1 reach deviceCallback, as a new bean built
     * from UDN and friendly name; others are only logged.
     */
    private class CastDeviceChangeListener : DeviceChangeListener {

        //检测到设备插入网络
        override fun deviceAdded(device: Device?) {
            Logger.info("CastScreenManager: Device war added, device name is ${device?.friendlyName}, type is :${device?.deviceType}")
            if("urn:schemas-upnp-org:device:MediaRenderer:1" == device?.deviceType){
                CastScreenManager.postToMain {
                    CastScreenManager.deviceCallback?.onDeviceAdded(
                        CastScreenDeviceBean(
                            devUdn = device.udn,
                            name = device.friendlyName
                        )
                    )
                }
            }



        }

        //检测到设备移出网络
        override fun deviceRemoved(device: Device?) {
            Logger.info("CastScreenManager: Device war removed, device name is ${device?.friendlyName}, type is :${device?.deviceType}")
            if("urn:schemas-upnp-org:device:MediaRenderer:1" == device?.deviceType){
                CastScreenManager.postToMain {
                    CastScreenManager.deviceCallback?.onDeviceRemoved(
                        CastScreenDeviceBean(
                            devUdn = device.udn,
                            name = device.friendlyName
                        )
                    )
                }
            }

        }
    }

    /**
     * Both methods are called on the main thread via postToMain.
     */
    interface DeviceCallback {
        //检测到设备插入网络
        fun onDeviceAdded(device: CastScreenDeviceBean)
        //检测到设备移出网络
        fun onDeviceRemoved(device: CastScreenDeviceBean)
    }

    /**
     * Start, pause, loading, stop and position updates arrive on the main thread; onError is
     * called from the polling worker thread.
     */
    interface PlaybackCallback {
        //播放中
        fun onStart()
        //播放器加载中
        fun onLoading()
        //播放暂停
        fun onPause()
        //播放停止
        fun onStop()
        //进度更新 秒
        fun onPositionUpdate(durationSeconds: Long, positionSeconds: Long)
        //播放完成
        fun onCompletion()
        //播放错误
        fun onError(errorMsg: String)
    }

    var deviceCallback: DeviceCallback? = null
    /**
     * Read at delivery time, so a callback set to null later stops receiving results that are
     * still queued.
     */
    var playbackCallback: PlaybackCallback? = null


    ///  ----------     工具   ----------

    private fun findAvTransportService(dev: CastScreenDeviceBean): Service? {
        // Every transport action depends on this lookup; a missing device or a missing
        // AVTransport:1 service is logged and yields null.
        val device = controlPoint.getDevice(dev.devUdn)
        if (device == null) {
            Logger.e("CastScreenManager: No device found named:${dev.name}")
            return null
        }
        return device.getService("urn:schemas-upnp-org:service:AVTransport:1")?: run{
            Logger.e("CastScreenManager: Service is null")
            null
        }
    }

    /**
     * Copies each map entry, null values included, onto the action and returns it unposted; the
     * caller posts it.
     */
    private fun invokeAction(service: Service, actionName: String, values: MutableMap<String, String?>?= null): Action? {
        val action = service.getAction(actionName)
        if (action == null) {
            Logger.e("CastScreenManager: Action is null")
            return null
        }

        if(values != null){
            for (key in values.keys) {
                val value = values[key]
                action.setArgumentValue(key,value)
            }
        }
        return action
    }

    /**
     * Accepts one to three colon fields: "45" gives 45, "02:30" gives 150, "1:00:05" gives 3605. A
     * value that toLong cannot parse, such as "00:00:05.500", is caught and gives 0, as does more
     * than three fields.
     */
    private fun parseTimeToSeconds(time: String): Long {
        try {
            val parts = time.split(":")
            if (parts.size == 1) {
                return parts[0].toLong()
            } else if (parts.size == 2) {
                val minutes = parts[0].toLong() * 60
                val seconds = parts[1].toLong()
                return minutes + seconds
            } else if (parts.size == 3) {
                val hours = parts[0].toLong() * 3600
                val minutes = parts[1].toLong() * 60
                val seconds = parts[2].toLong()
                return hours + minutes + seconds
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0L
    }

    private fun runAsync(runnable: Runnable){
        // Each call gets its own thread, so two calls made in a row, such as pause then play, may
        // reach the renderer in either order.
        Thread{
            runSafely(runnable)
        }.start()
    }

    private fun runSafely(runnable: Runnable){
        // Only Exception is caught; an Error still ends the thread.
        try {
            runnable.run()
        } catch (e: Exception){
            e.printStackTrace()
        }
    }

    private fun postToMain(runnable: Runnable){
        // The wrapper keeps an exception in the posted work from reaching the main looper.
        mainHandler.post {
            runOnMainSafely(runnable)
        }
    }

    private fun runOnMainSafely(runnable: Runnable){
        try {
            runnable.run()
        } catch (e: Exception){
            e.printStackTrace()
        }
    }



}
