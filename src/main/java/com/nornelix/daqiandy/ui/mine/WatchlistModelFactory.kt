/*
 * Zero-argument function object that builds a new WatchlistModel on every call.
 */
package com.nornelix.daqiandy.ui.mine

import com.nornelix.daqiandy.ui.watchlist.WatchlistModel

object WatchlistModelFactory: () -> WatchlistModel {
    override fun invoke(): WatchlistModel {
        return WatchlistModel()
    }
}
