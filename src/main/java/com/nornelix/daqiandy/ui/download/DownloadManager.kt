package com.nornelix.daqiandy.ui.download

import android.content.Context
import com.nornelix.daqiandy.bean.MultipleDownloadItem
import com.nornelix.daqiandy.download.DownloadService
import com.nornelix.daqiandy.room.AppDatabase
import com.nornelix.daqiandy.room.entity.FilmEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * The download list kept on the device (Room's FilmEntity table); DownloadService runs the tasks.
 */
class DownloadManager {
    private fun dao(context: Context) = AppDatabase.getInstance(context).filmDao()

    suspend fun getFilmsByUserId(context: Context, userId: Long): List<FilmEntity> =
        withContext(Dispatchers.IO) { dao(context).getByUser(userId) }

    suspend fun getDownloadList(context: Context, userId: Long) = getFilmsByUserId(context, userId)

    suspend fun getFilmsByParentId(context: Context, parentId: String): List<FilmEntity> =
        withContext(Dispatchers.IO) { dao(context).getByParent(parentId) }

    suspend fun getFilmByUid(context: Context, uid: Long): FilmEntity? =
        withContext(Dispatchers.IO) { dao(context).getByUid(uid) }

    /** Stores the film, adding it when it is new (its uid is then set). */
    suspend fun updateFilm(context: Context, film: FilmEntity) = withContext(Dispatchers.IO) {
        dao(context).upsert(film).let { if (it > 0) film.uid = it }
    }

    /** The account's stored rows of a film (all its episodes), and of one episode. */
    suspend fun getMovieRecords(context: Context, userId: Long, movieId: String?) =
        getFilmsByUserId(context, userId).filter { it.movieId == movieId }

    suspend fun getEpisodeRecords(context: Context, userId: Long, movieId: String?, episodeId: Long) =
        getMovieRecords(context, userId, movieId).filter { it.episodeId == episodeId }

    suspend fun deleteFilm(context: Context, film: FilmEntity) = withContext(Dispatchers.IO) { dao(context).delete(film) }

    suspend fun deleteRecords(context: Context, records: List<FilmEntity>) = records.forEach { deleteFilm(context, it) }

    /** Removes an item of the list: its films (all episodes of a series group), their tasks, files and subtitles. */
    suspend fun delete(context: Context, item: MultipleDownloadItem) {
        val film = item.filmEntity ?: return
        val films = if (film.type == 2) listOf(film) else getFilmsByParentId(context, film.movieParentId ?: return)
        for (f in films) {
            DownloadService.cancelTask(context, f)
            withContext(Dispatchers.IO) {
                dao(context).delete(f)
                f.localPath?.let { File(it).delete() }
                f.subtitlePath?.let { File(it).delete() }
            }
        }
    }
}
