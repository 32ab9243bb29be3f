/*
 * Singleton function object that builds a new DownloadManager on every invoke call.
 */
package com.nornelix.daqiandy.ui.download

object DownloadRepoFactory : () -> DownloadManager {
    override fun invoke(): DownloadManager = DownloadManager()
}
