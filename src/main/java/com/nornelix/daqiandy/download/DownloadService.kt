package com.nornelix.daqiandy.download

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.core.content.ContextCompat
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.download.DownloadTaskListener
import com.arialyy.aria.core.task.DownloadTask
import com.jeremyliao.liveeventbus.LiveEventBus
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.event.DownloadDestroyEvent
import com.nornelix.daqiandy.room.AppDatabase
import com.nornelix.daqiandy.room.entity.FilmEntity
import com.nornelix.daqiandy.ui.download.DownloadManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.io.File
import java.net.URL
import java.util.concurrent.Executors

/**
 * The foreground service that runs the downloads through Aria, and fetches each film's subtitle
 * beside it. Each Aria event is written into the task's FilmEntity (state, percent, size, speed)
 * and posted on "download_task"; on destroy the tasks stop and DownloadDestroyEvent is posted on
 * "download_task_stop".
 */
class DownloadService : Service(), DownloadTaskListener {

    companion object {
        private const val EXTRA_UID = "uid"

        /** Starts (or resumes) the download of a stored film. */
        fun startTask(context: Context, film: FilmEntity) {
            ContextCompat.startForegroundService(
                context, Intent(context, DownloadService::class.java).putExtra(EXTRA_UID, film.uid)
            )
        }

        fun stopTask(context: Context, taskId: Long) {
            Aria.download(context).load(taskId).stop()
        }

        /** Removes the film's task and its partial file. */
        fun cancelTask(context: Context, film: FilmEntity) {
            film.taskId?.let { Aria.download(context).load(it).cancel(true) }
        }

        fun stop(context: Context) {
            context.stopService(Intent(context, DownloadService::class.java))
        }
    }

    /** One thread, so the events of a task are stored in the order they came. */
    private val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)
    private val manager = DownloadManager()

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        val manager = getSystemService(NotificationManager::class.java)
        manager.createNotificationChannel(NotificationChannel("download", getString(R.string.cache_title), NotificationManager.IMPORTANCE_LOW))
        startForeground(
            1, Notification.Builder(this, "download").setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(getString(R.string.cache_title)).build()
        )
        Aria.download(this).register()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val uid = intent?.getLongExtra(EXTRA_UID, 0L) ?: return START_NOT_STICKY
        scope.launch {
            val film = manager.getFilmByUid(this@DownloadService, uid) ?: return@launch
            val taskId = film.taskId
            val exists = taskId != null && Aria.download(this@DownloadService).load(taskId).taskExists()
            if (!exists) {
                film.localPath = File(getExternalFilesDir("download"), "${film.uid}.mp4").path
                // The subtitle is fetched beside the video, before it.
                film.subtitleUrl?.let { url ->
                    runCatching { File(getExternalFilesDir("download"), "${film.uid}.srt").apply { writeBytes(URL(url).readBytes()) } }
                        .onSuccess { film.subtitlePath = it.path }
                }
            }
            // Stored before the task starts, so that no write here follows the task's own events (they set its taskId).
            film.state = 2
            manager.updateFilm(this@DownloadService, film)
            if (exists) {
                Aria.download(this@DownloadService).load(taskId!!).resume()
            } else if (Aria.download(this@DownloadService).load(film.url).setFilePath(film.localPath, true).create() == -1L) {
                film.state = 1 // Aria refused the task: no event will come
                manager.updateFilm(this@DownloadService, film)
            }
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        Aria.download(this).stopAllTask()
        Aria.download(this).unRegister()
        scope.cancel()
        dispatcher.close()
        LiveEventBus.get<DownloadDestroyEvent>("download_task_stop").post(DownloadDestroyEvent())
        super.onDestroy()
    }

    /** Writes the task's progress into its film (found by the file path) and posts the film. */
    private fun update(task: DownloadTask, state: Int) {
        val taskId = task.entity.id
        val percent = task.percent
        val size = task.fileSize
        val speed = task.convertSpeed
        if (state == 2) DownloadTaskRegistry.runningTaskIds.add(taskId) else DownloadTaskRegistry.runningTaskIds.remove(taskId)
        scope.launch {
            val film = AppDatabase.getInstance(this@DownloadService).filmDao().getByPath(task.filePath) ?: return@launch
            film.taskId = taskId
            film.state = state
            if (state == 0) film.downloadPosition = 100 else if (percent > 0) film.downloadPosition = percent
            if (size > 0) film.total = size
            film.speed = if (state == 2) speed else "0B/S"
            manager.updateFilm(this@DownloadService, film)
            LiveEventBus.get<FilmEntity>("download_task").post(film)
        }
    }

    override fun onWait(task: DownloadTask) = update(task, 4)
    override fun onPre(task: DownloadTask) {}
    override fun onTaskPre(task: DownloadTask) {}
    override fun onTaskResume(task: DownloadTask) = update(task, 2)
    override fun onTaskStart(task: DownloadTask) = update(task, 2)
    override fun onTaskStop(task: DownloadTask) = update(task, 3)
    override fun onTaskCancel(task: DownloadTask) {
        DownloadTaskRegistry.runningTaskIds.remove(task.entity.id)
    }
    /** A task Aria refuses to create fails with no task (onStartCommand marks its film failed). */
    override fun onTaskFail(task: DownloadTask?, e: Exception?) {
        if (task != null) update(task, 1)
    }
    override fun onTaskComplete(task: DownloadTask) = update(task, 0)
    override fun onTaskRunning(task: DownloadTask) = update(task, 2)
    override fun onNoSupportBreakPoint(task: DownloadTask) {}
}
