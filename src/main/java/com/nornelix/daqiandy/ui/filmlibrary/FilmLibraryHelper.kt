package com.nornelix.daqiandy.ui.filmlibrary

import app.service.MineService
import com.nornelix.daqiandy.bean.FilmLibrary
import com.nornelix.daqiandy.bean.PageBean
import com.nornelix.daqiandy.requestBody.LibraryBody
import data.BaseRepository
import network.ResState
import network.ServiceCreator

/**
 * The films the user added to the library (movielibrary/get).
 */
class FilmLibraryHelper : BaseRepository() {
    private val mine = ServiceCreator.getInstance().create(MineService::class.java)

    suspend fun getFilmLibrary(body: LibraryBody): ResState<PageBean<FilmLibrary>> = executeResState(mine.getMovieLibrary(body))

    /** After login: the user's library as the backend holds it (its first page). */
    suspend fun syncFavorites() = getFilmLibrary(LibraryBody())
}
