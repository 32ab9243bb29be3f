package com.nornelix.daqiandy.ui.filmdetail

import app.service.ApiEndpoints
import com.king.retrofit.retrofithelper.annotation.DomainName
import com.nornelix.base.BaseResp
import com.nornelix.daqiandy.bean.FilmListBean
import com.nornelix.daqiandy.bean.MovieResult
import com.nornelix.daqiandy.bean.VideoBean
import com.nornelix.daqiandy.requestBody.MovieIdBody
import com.nornelix.daqiandy.requestBody.VideoBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The film detail's server calls, and the film lists of a feature and of a person, on the paths ApiEndpoints names. */
interface FilmDetailApi {
    @DomainName("domainName")
    @GET(ApiEndpoints.getMovie)
    suspend fun getMovie(@Query("id") id: Long): BaseResp<MovieResult>

    @DomainName("domainName")
    @POST(ApiEndpoints.enterMovieDetail)
    suspend fun enterDetail(@Body body: MovieIdBody): BaseResp<String>

    @DomainName("domainName")
    @POST(ApiEndpoints.getEpisodes)
    suspend fun getEpisodes(@Body body: MovieIdBody): BaseResp<List<MovieResult.EpisodeBean>>

    @DomainName("domainName")
    @POST(ApiEndpoints.getVideo)
    suspend fun getVideo(@Body body: VideoBody): BaseResp<VideoBean>

    /** An episode's download info: the file's URL and size (videos), its subtitle URLs, and whether only a VIP may have it (isPreview). */
    @DomainName("domainName")
    @POST(ApiEndpoints.getVideo2)
    suspend fun getVideo2(@Body body: VideoBody): BaseResp<VideoBean>

    @DomainName("domainName")
    @POST(ApiEndpoints.startPlay)
    suspend fun startPlay(@Body body: MovieIdBody): BaseResp<String>

    @DomainName("domainName")
    @POST(ApiEndpoints.getRecommend)
    suspend fun getRecommend(@Body body: MovieIdBody): BaseResp<List<MovieResult.MovieBean>>

    @DomainName("domainName")
    @GET(ApiEndpoints.getCategoryContent)
    suspend fun getCategoryContent(@Query("id") id: Long): BaseResp<FilmListBean>

    @DomainName("domainName")
    @GET(ApiEndpoints.getMovieWorkerDetailInfo)
    suspend fun getMovieWorkerDetailInfo(@Query("id") id: String): BaseResp<FilmListBean>
}
