/*
 * Action whose suspend run does nothing and returns immediately.
 */
package com.nornelix.daqiandy.ui.download

class NoOpAction {
    suspend fun run() {}
}
