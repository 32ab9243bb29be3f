/*
 * Zero-argument function object that builds a new SdModel on every call.
 */
package com.nornelix.daqiandy.ui.mine

import sd.SdModel

object SdModelFactory: () -> SdModel {
    override fun invoke(): SdModel {
        return SdModel()
    }
}
