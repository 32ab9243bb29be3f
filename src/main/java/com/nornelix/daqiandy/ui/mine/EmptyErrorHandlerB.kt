/*
 * Suspending handler that takes a HandleException and ignores it entirely.
 */
package com.nornelix.daqiandy.ui.mine

import com.nornelix.base.exption.HandleException

suspend fun EmptyErrorHandlerB(e: HandleException) {
}
