/*
 * Suspending action with no parameters whose call completes without doing anything.
 */
package com.nornelix.daqiandy.ui.mine

suspend fun EmptySuspendActionB2() {
}
