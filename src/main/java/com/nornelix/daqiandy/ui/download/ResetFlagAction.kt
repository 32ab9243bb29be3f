/*
 * Sets DownloadViewModel's shared deleting flag back to false when run is called.
 */
package com.nornelix.daqiandy.ui.download

class ResetFlagAction {
    suspend fun run() {
        DownloadViewModel.deleting.set(false)
    }
}
