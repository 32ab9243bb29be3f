/*
 * Singleton function object returning a fresh FilmDetailPage on every invoke call.
 */
package com.nornelix.daqiandy.ui.download

import com.nornelix.daqiandy.ui.filmdetail.FilmDetailPage

object FilmDetailRepoFactory : () -> FilmDetailPage {
    override fun invoke(): FilmDetailPage = FilmDetailPage()
}
