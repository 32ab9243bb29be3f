/*
 * Holds a private suspending HandleException handler whose body is empty.
 */
package com.nornelix.daqiandy.ui.homepage

import com.nornelix.base.exption.HandleException

private suspend fun handleError(it: HandleException) {
}
