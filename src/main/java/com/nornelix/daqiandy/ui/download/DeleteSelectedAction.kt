/*
 * Deletes the download items the user selected, walking the list from its end and removing each
 * from the view model's downloadData. A selected item of type 2 is deleted as a single film. Any
 * other type deletes every film sharing its movieParentId, along with their episodes' records. For
 * each film, running tasks are stopped, Aria group tasks are cancelled, and repository records and
 * rows are removed; matching entries in model.filmList are also dropped. When downloadData empties
 * or only the placeholder is left, the list is cleared, refreshLiveData is posted and edit mode is
 * switched off.
 */
package com.nornelix.daqiandy.ui.download

import androidx.fragment.app.FragmentActivity
import com.arialyy.aria.core.Aria
import com.nornelix.daqiandy.bean.MultipleDownloadItem
import com.nornelix.daqiandy.download.DownloadService
import com.nornelix.daqiandy.room.entity.FilmEntity
import logging.Logger
import app.cast.FileSizeUtils
import java.util.concurrent.CopyOnWriteArrayList

class DeleteSelectedAction(
    private val list: MutableList<MultipleDownloadItem>,
    private val model: DownloadViewModel,
    private val activity: FragmentActivity
) {
    suspend fun run() {
        // Runs backwards so removeAt(index) never shifts the items still to be visited; removing
        // index 3 and then index 1 leaves index 1 pointing at the same item.
        for (index in list.indices.reversed()) {
            // uid -10 marks the placeholder item
            if (list[index].filmEntity?.uid == -10L) {
                // The placeholder itself is never deleted here; it is only cleared when it is the
                // sole remaining entry.
                clearPlaceholderIfOnly()
                continue
            }

            if (!list[index].selectState) {
                continue
            }

            // Indexes model.downloadData with the position from list, so both must hold the same items
            // in the same order.
            model.downloadData[index].filmEntity?.let { movie ->
                if (movie.type == 2) {
                    deleteMovie(index, movie)
                } else {
                    deleteEpisode(movie)
                }
            }

            // The item is removed even when its filmEntity is null and nothing was deleted from
            // storage.
            model.downloadData.removeAt(index)

            if (model.downloadData.isEmpty()) {
                model.refreshLiveData.postValue(model.downloadData)
                model.editModeLiveData.postValue(false)
            } else if (model.downloadData.size == 1) {
                clearPlaceholderIfOnly()
            }
        }
    }

    /**
     * Does nothing unless downloadData holds exactly one entry with uid -10; only then does it
     * empty the list, post it and leave edit mode.
     */
    private fun clearPlaceholderIfOnly() {
        if (model.downloadData.size == 1) {
            val first = model.downloadData[0].filmEntity
            if (first?.uid == -10L) {
                model.downloadData.clear()
                model.refreshLiveData.postValue(model.downloadData)
                model.editModeLiveData.postValue(false)
            }
        }
    }

    /**
     * Stops the film's task when its state is 2, then cancels and deletes its download records,
     * deletes the film row and local file, and drops every type-2 filmList entry with the same
     * movieId.
     */
    private suspend fun deleteMovie(index: Int, movie: FilmEntity) {
        if (movie.state == 2) {
            movie.taskId?.let { DownloadService.stopTask(activity, it) }
        }

        val repo = model.repository
        val records = repo.getMovieRecords(activity, movie.userId, movie.movieId)
        if (!records.isNullOrEmpty()) {
            // Only the first record's groupId picks the Aria group, while all of the records are
            // deleted below.
            val groupId = records[0].groupId?.toLong()
            if (groupId != null) {
                // Cancels only a group that Aria still reports as existing.
                if (Aria.download(model).loadGroup(groupId).taskExists()) {
                    Aria.download(model).loadGroup(groupId).cancel(true)
                }
            }
            repo.deleteRecords(activity, records)
        }

        repo.deleteFilm(activity, movie)

        FileSizeUtils.deleteFile(movie.localPath)
        Logger.log("DownloadViewModel===delete===movie===11==$index ${model.filmList!!.size}")
        // Iterates a snapshot so removing from filmList inside the loop does not disturb the
        // iteration.
        val copy = CopyOnWriteArrayList(model.filmList)
        val iterator = copy.iterator()
        while (iterator.hasNext()) {
            val filmEntity = iterator.next()
            if (filmEntity.type == 2) {
                if (movie.movieId == filmEntity.movieId) {
                    model.filmList?.remove(filmEntity)
                }
            }
        }
        Logger.log("DownloadViewModel===delete===movie===22==$index ${model.filmList!!.size}")
    }

    /**
     * For each non-type-2 filmList entry sharing the movie's movieParentId, reloads every film
     * under that parent, stops tasks in state 2, cancels and deletes their records, then deletes
     * the entry and removes it from filmList.
     */
    private suspend fun deleteEpisode(movie: FilmEntity) {
        val copy = CopyOnWriteArrayList(model.filmList)
        val iterator = copy.iterator()
        while (iterator.hasNext()) {
            val filmEntity = iterator.next()
            if (filmEntity.type != 2) {
                if (movie.movieParentId == filmEntity.movieParentId) {
                    val episodes = model.repository.getFilmsByParentId(activity, movie.movieParentId!!)
                    for (episode in episodes) {
                        if (episode.state == 2) {
                            episode.taskId?.let { DownloadService.stopTask(activity, it) }
                        }
                        val records = model.repository
                            .getEpisodeRecords(activity, episode.userId, episode.movieId, episode.episodeId)
                        if (!records.isNullOrEmpty()) {
                            val groupId = records[0].groupId?.toLong()
                            if (groupId != null) {
                                if (Aria.download(model).loadGroup(groupId).taskExists()) {
                                    Aria.download(model).loadGroup(groupId).cancel(true)
                                }
                            }
                            model.repository.deleteRecords(activity, records)
                        }
                    }
                    Logger.log("DownloadViewModel===delete===ep===22==${filmEntity.movieId} ${model.filmList!!.size}")
                    model.repository.deleteFilm(activity, filmEntity)
                    model.filmList?.remove(filmEntity)
                }
            }
        }
        // Only the selected item's own local path is deleted, once, after all matching entries are
        // handled.
        FileSizeUtils.deleteFile(movie.localPath)
    }
}
