/*
 * Declares the Retrofit HTTP API the app uses for server lists, login and logout, devices,
 * favorites, downloads, watch history, messages, reports and user settings. Retrofit generates the
 * implementation: each method is a suspend call whose relative path is resolved against a base URL
 * picked through the "domainName" key that every method carries, and whose payload comes back
 * wrapped in BaseResp. Request data goes out in one of three ways: as a body object serialized by
 * the client's converter, as a prebuilt RequestBody sent unchanged, or as query parameters. The
 * interface holds no state and enforces no call order, so related calls such as sendSmsLoginCode
 * and loginForSms are separate requests whose sequence the caller manages.
 */
package app.service

import com.nornelix.base.BaseResp
import com.nornelix.base.bean.AppModuleBean
import com.nornelix.base.bean.LanguageBean
import com.nornelix.base.bean.ServerUrlBean
import com.nornelix.base.bean.UpdateVersionRequestBody
import com.nornelix.base.bean.User
import com.nornelix.base.bean.UserDetailMsgBean
import com.nornelix.daqiandy.bean.ApplyOriginalPermitBean
import com.nornelix.daqiandy.bean.CollectionBean
import com.nornelix.daqiandy.bean.CollectionStateBean
import com.nornelix.daqiandy.bean.ConfigBean
import com.nornelix.daqiandy.bean.ConfigItem
import com.nornelix.daqiandy.bean.CountryBean
import com.nornelix.daqiandy.bean.DeviceBean
import com.nornelix.daqiandy.bean.LoginTypeConfigsBean
import com.nornelix.daqiandy.bean.MessageBean
import com.nornelix.daqiandy.bean.MessageInfoBean
import com.nornelix.daqiandy.bean.MessageReplyBean
import com.nornelix.daqiandy.bean.PhoneLanguageBean
import com.nornelix.daqiandy.bean.ReportExtBean
import com.nornelix.daqiandy.bean.ReportTypeBean
import com.nornelix.daqiandy.bean.SignOutBean
import com.nornelix.daqiandy.bean.UpdatePhoneBean
import com.nornelix.daqiandy.bean.UserFansBean
import com.nornelix.daqiandy.bean.UserRoleBean
import com.nornelix.daqiandy.bean.VersionBean
import com.nornelix.daqiandy.bean.WatchCollectionBean
import com.nornelix.daqiandy.bean.WatchHistoryListBean
import com.nornelix.daqiandy.bean.WatchLibBean
import com.nornelix.daqiandy.requestBody.ApplyOriginalPermitBody
import com.nornelix.daqiandy.requestBody.CheckOriginalPermitBody
import com.nornelix.daqiandy.requestBody.CodeBody
import com.nornelix.daqiandy.requestBody.CollectionDeleteBody
import com.nornelix.daqiandy.requestBody.CollectionStateBody
import com.nornelix.daqiandy.requestBody.DeleteHistoryBody
import com.nornelix.daqiandy.requestBody.DeleteTvDeviceBody
import com.nornelix.daqiandy.requestBody.DeleteWatchHistoryBody
import com.nornelix.daqiandy.requestBody.DeviceBody
import com.nornelix.daqiandy.requestBody.DeviceListBody
import com.nornelix.daqiandy.requestBody.DownloadBody
import com.nornelix.daqiandy.requestBody.EmailLoginBody
import com.nornelix.daqiandy.requestBody.FBLoginBody
import com.nornelix.daqiandy.requestBody.FacebookPreBody
import com.nornelix.daqiandy.requestBody.FirebasePreBody
import com.nornelix.daqiandy.requestBody.GoogleLoginBody
import com.nornelix.daqiandy.requestBody.HistoryBody
import com.nornelix.daqiandy.requestBody.LogOffBody
import com.nornelix.daqiandy.requestBody.LogOffCodeBody
import com.nornelix.daqiandy.requestBody.LoginBody
import com.nornelix.daqiandy.requestBody.LogoutEmailBody
import com.nornelix.daqiandy.requestBody.MessageInfoBody
import com.nornelix.daqiandy.requestBody.MessageListBody
import com.nornelix.daqiandy.requestBody.MovieIdBody
import com.nornelix.daqiandy.requestBody.NoPasswdLoginBody
import com.nornelix.daqiandy.requestBody.OneKeyBody
import com.nornelix.daqiandy.requestBody.PageSizeBody
import com.nornelix.daqiandy.requestBody.PersonalSettingBody
import com.nornelix.daqiandy.requestBody.ReadMessageBody
import com.nornelix.daqiandy.requestBody.RefreshTokenBody
import com.nornelix.daqiandy.requestBody.ReportExtBody
import com.nornelix.daqiandy.requestBody.ReportRegisterBody
import com.nornelix.daqiandy.requestBody.ResendOriginalPermitBody
import com.nornelix.daqiandy.requestBody.SaveWatchHistoryBody
import com.nornelix.daqiandy.requestBody.SendEmailCodeBody
import com.nornelix.daqiandy.requestBody.SendWhatsAppCodeBody
import com.nornelix.daqiandy.requestBody.ShareStatisticalIdBody
import com.nornelix.daqiandy.requestBody.UserActionReportBody
import com.nornelix.daqiandy.requestBody.UserFansBody
import com.nornelix.daqiandy.requestBody.UserPrivacyPasswordBody
import com.nornelix.daqiandy.requestBody.UserRoleBody
import com.nornelix.daqiandy.requestBody.VideoExpressShareBody
import com.nornelix.daqiandy.requestBody.VoicePhoneCodeBody
import com.nornelix.daqiandy.requestBody.WatchLibListBody
import com.king.retrofit.retrofithelper.annotation.DomainName
import com.king.retrofit.retrofithelper.annotation.Timeout
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * Every method is a suspend function with a plain BaseResp return type. Under Retrofit's coroutine
 * support, a non-2xx response throws HttpException and a network failure throws an IOException
 * instead of returning, so callers need to catch both. A 2xx reply is converted into BaseResp, and
 * any status inside it still has to be checked by the caller.
 */
interface FilmService {

    @DomainName(value = "domainName") // 动态域名的key
    @Timeout(connectTimeout = 3, readTimeout = 3, timeUnit = TimeUnit.SECONDS)
    // 单独配置方法的连接超时时间为3秒
    @GET("film-api/v1.2.0/system/server/list")
    suspend fun getServerList(
        @Query("packageName") packageName: String,
        @Query("channelName") channelName: String,
        @Query("environmentType") environmentType: String
    ): BaseResp<List<ServerUrlBean>>

    /**
     * Takes DeleteTvDeviceBody on a v1.9.6 passport path. It is separate from removeDevice, which
     * takes DeviceBody on a v0.2 path, so the two calls cannot be swapped without changing the
     * body type.
     */
    @DomainName(value = "domainName") // 动态域名的key
    @POST("film-passport/v1.9.6/device/removeTvDevice")
    suspend fun removeTvDevice(@Body deleteTvDeviceBody: DeleteTvDeviceBody):BaseResp<String>

    /**
     * Each map entry becomes one query parameter, so the server sees exactly the keys the caller
     * puts in. A HashMap gives no fixed parameter order, and Retrofit rejects a null key or value
     * with an IllegalArgumentException.
     */
    @DomainName(value = "domainName") // 动态域名的key
    @GET("film-api/v1.9.1/appVersion/getMismatchDeviceDownloadUrl")
    suspend fun getMismatchDeviceDownloadUrl(
        @QueryMap map: HashMap<String, String>
    ): BaseResp<UpdatePhoneBean>

    /**
     * A POST with no parameters, so Retrofit sends an empty request body. The reply is a bare Int
     * inside BaseResp.
     */
    @DomainName(value = "domainName") // 动态域名的key
    @POST("film-api/v1.8.4/system/getMode")
    suspend fun getServerMode(): BaseResp<Int>

    /**
     * Returns the listed devices as DeviceBean objects. The matching removal calls are
     * removeTvDevice and removeDevice, each with its own body type.
     */
    @DomainName(value = "domainName")
    @POST("film-passport/v1.9.6/device/list")
    suspend fun listDevices(@Body body: DeviceListBody): BaseResp<List<DeviceBean>>

    /**
     * Sends SendWhatsAppCodeBody. Its companion login call is loginForWhatsApp, which takes the
     * same LoginBody type as loginForSms.
     */
    @DomainName(value = "domainName")
    @POST("film-passport/v1.9.5/user/sendWhatsAppLoginCode")
    suspend fun sendWhatsAppLoginCode(@Body code: SendWhatsAppCodeBody) : BaseResp<String>

    /**
     * Unlike most paths here, this one has no service prefix such as film-api or film-passport, so
     * it resolves directly under the base URL's path. The final 1 is a fixed path segment, not a
     * parameter.
     */
    @DomainName(value = "domainName")
    @GET("v0.1/system/getSecurityKey/1")
    suspend fun getSecurityKey(): BaseResp<String>

    /**
     * The server's clock in milliseconds.
     */
    @DomainName(value = "domainName")
    @GET("zuul-gateway/v0.1/system/getSystemTime")
    suspend fun getSystemTime(): BaseResp<Long>

    /**
     * The answer of the account's device to another device's request to log in (push 36): "allow",
     * and "noMoreOneHour" to refuse further requests for an hour.
     */
    @DomainName(value = "domainName")
    @POST("film-passport/v1.9.5/user/authorizeOriginalPermit")
    suspend fun authorizeOriginalPermit(@Body body: HashMap<String, Boolean>): BaseResp<String>

    /**
     * Returns a User on success. The SMS, email, one-click, Facebook, Firebase and password-less
     * logins return a User as well, and so does checkOriginalPermit.
     */
    @DomainName(value = "domainName")
    @POST("film-passport/v1.9.5/user/loginForWhatsApp")
    suspend fun loginForWhatsApp(@Body body: LoginBody): BaseResp<User>

    /**
     * Plural counterpart of removeWatchHistoryByMid. It takes DeleteWatchHistoryBody on a v1.3.0
     * path, whereas the single form takes DeleteHistoryBody on v0.1.
     */
    @DomainName(value = "domainName")
    @POST("film-api/v1.3.0/watchHistory/removeByMids")
    suspend fun removeWatchHistoryByMids(@Body body: DeleteWatchHistoryBody): BaseResp<String>

    // 验证码登录
    @DomainName(value = "domainName")
    @POST("film-passport/v1.8.0/user/sendEmailLoginCode")
    suspend fun sendEmailLoginCode(@Body sendEmailCodeBody: SendEmailCodeBody): BaseResp<String>

    // 邮箱登录
    @DomainName(value = "domainName")
    @POST("film-passport/v1.8.0/user/loginForEmail")
    suspend fun loginForEmail(@Body emailLoginBody: EmailLoginBody): BaseResp<User>

    /**
     * 跳过第一次设置昵称
     */
    @DomainName(value = "domainName")
    @POST("film-passport/v1.1/user/skipSetUserInitProfile")
    suspend fun skipSetUserInitProfile(): BaseResp<String>

    //退出登录
    @DomainName(value = "domainName")
    @POST("film-passport/v1.9.5/user/signOut")
    suspend fun signOut(@Body mMap: HashMap<String, String>): BaseResp<SignOutBean>

    //注销
    @DomainName(value = "domainName")
    @POST("film-passport/v1.1/user/logoutForSms")
    suspend fun logoutForSms(@Body body: LogOffBody): BaseResp<String>

    //邮箱注销
    @DomainName(value = "domainName")
    @POST("film-passport/v1.3.0/user/logoutForEmail")
    suspend fun logoutForEmail(@Body body: LogoutEmailBody): BaseResp<String>

    /**
     * Sends LogOffCodeBody for the SMS logout flow that ends in logoutForSms. Email logout goes
     * through logoutForEmail with LogoutEmailBody instead.
     */
    @DomainName(value = "domainName")
    @POST("film-passport/v1.1/user/sendSmsLogoutCode")
    suspend fun sendSmsLogoutCode(@Body body: LogOffCodeBody): BaseResp<String>

    /**
     * The body is a prebuilt okhttp3 RequestBody, which Retrofit sends without running the
     * converter. The caller therefore chooses the media type and builds the bytes itself.
     */
    @DomainName(value = "domainName")
    @POST("film-api/v0.4/userfeedback/createFeedback")
    suspend fun createFeedback(@Body body: RequestBody): BaseResp<String>

    /**
     * Same RequestBody contract as createFeedback, but on a v1.1.0 path and a separate endpoint.
     */
    @DomainName(value = "domainName")
    @POST("film-api/v1.1.0/userfeedback/createFeedbackByNoLogin")
    suspend fun createFeedbackByNoLogin(@Body body: RequestBody): BaseResp<String>

    @DomainName(value = "domainName")
    @POST("film-passport/v0.2/device/removeDevice")
    suspend fun removeDevice(@Body body: DeviceBody): BaseResp<String>

    /**
     * A parameterless POST. The request names no user, so which account's privacy password comes
     * back is decided outside this interface.
     */
    @DomainName(value = "domainName")
    @POST("film-passport/v1.8.2/user/getUserPrivacyPassword")
    suspend fun getUserPrivacyPassword(): BaseResp<String>

    /**
     * Sends UserPrivacyPasswordBody on the same v1.8.2 path group as getUserPrivacyPassword. The
     * reply is only a String in BaseResp.
     */
    @DomainName(value = "domainName")
    @POST("film-passport/v1.8.2/user/setUserPrivacyPassword")
    suspend fun setUserPrivacyPassword(@Body userPrivacyPasswordBody: UserPrivacyPasswordBody): BaseResp<String>


    //我的影库排名
    @DomainName(value = "domainName")
    @POST("film-api/v1.1.0/movielibrary/getRank")
    suspend fun getMovieLibraryRank(@Body body: WatchLibListBody): BaseResp<WatchLibBean>

    /**
     * Takes the same WatchLibListBody as getMovieLibraryRank but returns WatchCollectionBean
     * instead of WatchLibBean. One request object can feed both rank calls, while their results
     * need different handling.
     */
    @DomainName(value = "domainName")
    @POST("film-api/v1.1.0/moviefavorites/getRank")
    suspend fun getFavoriteRank(@Body body: WatchLibListBody): BaseResp<WatchCollectionBean>
    //查询收藏
    @DomainName(value = "domainName")
    @POST("film-api/v0.1/moviefavorites/get")
    suspend fun getFavoriteList(@Body body: PageSizeBody): BaseResp<CollectionBean>
    //添加收藏
    @DomainName(value = "domainName")
    @POST("film-api/v0.1/moviefavorites/add")
    suspend fun addFavorite(@Body body: CollectionStateBody): BaseResp<String>
    //删除收藏
    @DomainName(value = "domainName")
    @POST("film-api/v0.1/moviefavorites/delete")
    suspend fun deleteFavorite(@Body body: CollectionDeleteBody): BaseResp<String>

    //删除单个收藏
    @DomainName(value = "domainName")
    @POST("film-api/v0.1/moviefavorites/deleteByTargetTypeAndTargetId")
    suspend fun deleteFavoriteByTargetTypeAndTargetId(@Body body: CollectionStateBody): BaseResp<String>
    //查询收藏状态
    @DomainName(value = "domainName")
    @POST("film-api/v0.1/moviefavorites/getStatus")
    suspend fun getFavoriteStatus(@Body body: CollectionStateBody): BaseResp<CollectionStateBean>
    //添加下载
    @DomainName(value = "domainName")
    @POST("film-api/v1.7.0/moviedownloadhistory/add")
    suspend fun addDownloadHistory(@Body body: DownloadBody): BaseResp<String>
    //能否下载
    @DomainName(value = "domainName")
    @POST(ApiEndpoints.canDownload)
    suspend fun canDownload(@Body body: DownloadBody): BaseResp<Boolean>

    /**
     * The request body type comes from the base module's bean package, unlike most bodies here,
     * which come from the daqiandy requestBody package.
     */
    @DomainName(value = "domainName")
    @POST("film-api/v1.9.4/appversion/getNew")
    suspend fun getNewVersion(@Body param: UpdateVersionRequestBody): BaseResp<VersionBean>

    /**
     * The query map works as in getMismatchDeviceDownloadUrl. This is a GET on the v0.1 appversion
     * path, separate from the v1.9.4 getNewVersion POST.
     */
    @DomainName(value = "domainName")
    @GET("film-api/v0.1/appversion/detail")
    suspend fun getAppDetail(@QueryMap map: HashMap<String, String>): BaseResp<AppModuleBean>

    /**
     * A parameterless POST returning a Boolean in BaseResp. The request itself names no account.
     */
    @DomainName(value = "domainName")
    @POST("film-passport/v1.4.1/user/isForbidden")
    suspend fun isForbidden(): BaseResp<Boolean>

    @DomainName(value = "domainName")
    @GET("film-passport/v1.2/sms/codeList")
    suspend fun getCountryCodes(): BaseResp<List<CountryBean>>

    /**
     * Takes CodeBody. The voice alternative is sendVoiceLoginCode with VoicePhoneCodeBody.
     */
    @DomainName(value = "domainName")
    @POST("film-passport/v1.1.1/user/sendSmsLoginCode")
    suspend fun sendSmsLoginCode(@Body code: CodeBody) : BaseResp<String>

    /**
     * Shares the LoginBody type with loginForWhatsApp, so any change to LoginBody affects both
     * login paths.
     */
    @DomainName(value = "domainName")
    @POST("film-passport/v1.1/user/loginForSms")
    suspend fun loginForSms(@Body loginBody: LoginBody): BaseResp<User>

    @DomainName(value = "domainName")
    @POST("film-passport/v0.2/user/loginForOneClick")
    suspend fun loginForOneClick(@Body oneKeyBody: OneKeyBody): BaseResp<User>

    /**
     * Facebook and Firebase each have a preLogin call returning a String and a login call
     * returning a User. The interface does not link the two calls, so any required order is up to
     * the caller.
     */
    @DomainName(value = "domainName")
    @POST("film-passport/v0.2/user/loginForFacebook")
    suspend fun loginForFacebook(@Body body: FBLoginBody): BaseResp<User>

    @DomainName(value = "domainName")
    @POST("film-passport/v1.9.0/user/preLoginForFacebook")
    suspend fun preLoginForFacebook(@Body body: FacebookPreBody): BaseResp<String>

    @DomainName(value = "domainName")
    @POST("film-passport/v0.2/user/loginForFirebase")
    suspend fun loginForFirebase(@Body body: GoogleLoginBody): BaseResp<User>

    @DomainName(value = "domainName")
    @POST("film-passport/v1.9.0/user/preLoginForFirebase")
    suspend fun preLoginForFirebase(@Body body: FirebasePreBody): BaseResp<String>

    @DomainName(value = "domainName")
    @POST("film-passport//v1.9.5/user/noPasswdLogin")
    suspend fun noPasswdLogin(@Body body: NoPasswdLoginBody): BaseResp<User>

    /**
     * The declared return type is a concrete ArrayList rather than List, so the converter must
     * produce that exact collection type.
     */
    @DomainName(value = "domainName")
    @GET("film-passport/v1.9.5/email/list2")
    suspend fun getLoginTypeConfigs(@Query("packageName") packageName: String): BaseResp<ArrayList<LoginTypeConfigsBean>>

    /**
     * Sends RefreshTokenBody and gets back a plain String rather than a User, unlike the login
     * calls.
     */
    @DomainName(value = "domainName")
    @POST("film-passport/v0.2/user/reloadToken")
    suspend fun reloadToken(@Body body: RefreshTokenBody): BaseResp<String>

    //批量查询系统配置项
    @DomainName(value = "domainName")
    @GET("film-api/v1.8.6/configurationitem/getByGroups")
    suspend fun getConfigItemsByGroups(@Query("groups") groups: Array<String>): BaseResp<List<ConfigItem>>

    /**
     * Voice-call counterpart of sendSmsLoginCode. It takes VoicePhoneCodeBody, and
     * getVoiceLanguage returns the PhoneLanguageBean entries offered for it.
     */
    @DomainName(value = "domainName")
    @POST("film-passport/v1.1/user/sendVoiceLoginCode")
    suspend fun sendVoiceLoginCode(@Body body: VoicePhoneCodeBody): BaseResp<String>

    @DomainName(value = "domainName")
    @GET("film-passport/v1.1/user/getVoiceLanguage")
    suspend fun getVoiceLanguage(): BaseResp<List<PhoneLanguageBean>>

    /**
     * A GET with no parameters. The captcha id comes back as a plain String.
     */
    @DomainName(value = "domainName")
    @GET("film-passport/v0.2/user/getCaptchaId")
    suspend fun getCaptchaId(): BaseResp<String>

    //批量查询多个系统配置项
    @DomainName(value = "domainName")
    @GET("film-api/v0.1/configurationitem/get")
    suspend fun getConfiguration(@QueryMap map: HashMap<String, String>): BaseResp<ConfigBean>

    /**
     * 语言支持
     */
    @DomainName(value = "domainName")
    @GET("film-api/v1.1.0/language/getSupportList")
    suspend fun getSupportLanguages(): BaseResp<List<LanguageBean>>

    // 更新语言
    @DomainName(value = "domainName")
    @POST("film-passport/v1.1.0/user/updateLanguage")
    suspend fun updateLanguage(@Body body: HashMap<String, String>): BaseResp<String>

    //获取用户详细参数
    @DomainName(value = "domainName")
    @POST("film-passport/v1.9.3/user/getUserProfile")
    suspend fun getUserProfile(): BaseResp<UserDetailMsgBean>

    //修改用户详细参数
    @DomainName(value = "domainName")
    @POST("film-passport/v1.1/user/updateUserProfile")
    suspend fun updateUserProfile(@Body body: RequestBody): BaseResp<String>

    /**
     * This path sits under film-api system/server, while the other user calls are under
     * film-passport. Both still resolve against the base URL chosen by the shared domain key.
     */
    @DomainName(value = "domainName")
    @POST("film-api/v1.1.0/system/server/getUserRole")
    suspend fun getUserRole(@Body body: UserRoleBody): BaseResp<UserRoleBean>

    /**
     * The three userSecrecyConfig setters share PersonalSettingBody and differ only in path and in
     * the setting they target. The same body type drives any of them.
     */
    @DomainName(value = "domainName")
    @POST("film-passport/v0.1/userSecrecyConfig/setLikeMoviePower")
    suspend fun setLikeMoviePower(@Body body: PersonalSettingBody): BaseResp<String>

    @DomainName(value = "domainName")
    @POST("film-passport/v0.1/userSecrecyConfig/setWatchHistoryPower")
    suspend fun setWatchHistoryPower(@Body body: PersonalSettingBody): BaseResp<String>

    @DomainName(value = "domainName")
    @POST("film-passport/v0.1/userSecrecyConfig/setMovieLibraryPower")
    suspend fun setMovieLibraryPower(@Body body: PersonalSettingBody): BaseResp<String>

    /**
     * getFansList and getFollowedList share both UserFansBody and UserFansBean and differ only in
     * path.
     */
    @DomainName(value = "domainName")
    @POST("film-passport/v0.4/fansList")
    suspend fun getFansList(@Body body: UserFansBody): BaseResp<UserFansBean>

    @DomainName(value = "domainName")
    @POST("film-passport/v0.4/followedList")
    suspend fun getFollowedList(@Body body: UserFansBody): BaseResp<UserFansBean>

    /**
     * Uses the data-platform-api prefix rather than film-api or film-passport, still under the
     * same domain key.
     */
    @DomainName(value = "domainName")
    @POST("data-platform-api/v1.7.2/userActivity/userActivityReport")
    suspend fun reportUserActivity(@Body body: ReportRegisterBody): BaseResp<String>

    @DomainName(value = "domainName")
    @POST("data-platform-api/v1.5.0/report/UserWatchMovieActivityReport")
    suspend fun reportUserWatchMovieActivity(@Body body: UserActionReportBody): BaseResp<String>

    /**
     * uid is sent as a String query parameter, so a uid of 42 produces ?uid=42 after URL encoding.
     */
    @DomainName(value = "domainName")
    @GET("film-passport/v1.2/user/getUserInvitationCode")
    suspend fun getUserInvitationCode(@Query("uid") uid: String): BaseResp<String>

    @DomainName(value = "domainName")
    @GET("film-passport/v0.1/user/invitationUserAwardInfo")
    suspend fun getInvitationUserAwardInfo(): BaseResp<String>

    /**
     * Sends ShareStatisticalIdBody and receives the share id as a String.
     */
    @DomainName(value = "domainName")
    @POST("film-passport/v1.2.0/share/getShareId")
    suspend fun getShareId(@Body body: ShareStatisticalIdBody): BaseResp<String>

    @DomainName(value = "domainName")
    @POST("film-api/v1.1.0/movieexpress/uploadBehaviorData")
    suspend fun uploadBehaviorData(@Body body: VideoExpressShareBody): BaseResp<String>

    /**
     * Sends ReportExtBody and receives ReportExtBean. The fields of both are defined outside this
     * interface.
     */
    @DomainName(value = "domainName")
    @POST("film-passport/v1.4.0/adClickReport/getExtInfo")
    suspend fun getAdClickReportExtInfo(@Body body: ReportExtBody): BaseResp<ReportExtBean>

    /**
     * The reply is a bare list of Long values with no wrapper objects. It can be empty, which
     * callers must handle.
     */
    @DomainName(value = "domainName")
    @GET("film-api/v1.4.0/system/ad/getWhiteList")
    suspend fun getAdWhiteList(): BaseResp<List<Long>>

    //消息中心主页类型列表
    @DomainName(value = "domainName")
    @POST("film-passport/v1.1.1/systemMessage/getSystemMessageCategory")
    suspend fun getSystemMessageCategory(@Body body: MessageListBody): BaseResp<List<MessageBean>>

    //消息中心列表
    @DomainName(value = "domainName")
    @POST("film-passport/v0.4/systemMessage/getSystemMessage")
    suspend fun getSystemMessage(@Body body: MessageInfoBody): BaseResp<MessageInfoBean>

    //阅读消息中心
    @DomainName(value = "domainName")
    @POST("film-passport/v0.4/systemMessage/setSystemMessageReadStatusByCategory")
    suspend fun setSystemMessageReadStatusByCategory(@Body body: ReadMessageBody): BaseResp<String>

    /**
     * The HashMap is serialized by the client's converter with whatever keys the caller adds.
     * Nothing here checks the key names, so a misspelled key reaches the server unchanged.
     */
    @DomainName(value = "domainName")
    @POST("film-passport/v1.1.0/systemMessage/bindUserToken")
    suspend fun bindUserToken(@Body body: HashMap<String, String>): BaseResp<String>

    //申请授权
    @DomainName(value = "domainName")
    @POST("film-passport/v1.9.5/user/applyOriginalPermit")
    suspend fun applyOriginalPermit(@Body applyOriginalPermitBody: ApplyOriginalPermitBody) : BaseResp<ApplyOriginalPermitBean>

    /**
     * Returns the same ApplyOriginalPermitBean as applyOriginalPermit, so the replies to an
     * application and a resend can be handled by the same code. preApplyOriginalPermit shares the
     * apply body but returns only a String.
     */
    @DomainName(value = "domainName")
    @POST("film-passport/v1.9.5/user/resendOriginalPermit")
    suspend fun resendOriginalPermit(@Body resendOriginalPermitBody: ResendOriginalPermitBody) : BaseResp<ApplyOriginalPermitBean>

    //预约授权
    @DomainName(value = "domainName")
    @POST("film-passport/v1.9.5/user/preApplyOriginalPermit")
    suspend fun preApplyOriginalPermit(@Body applyOriginalPermitBody: ApplyOriginalPermitBody) : BaseResp<String>

    //授权回调
    @DomainName(value = "domainName")
    @POST("film-passport/v1.9.5/user/checkOriginalPermit")
    suspend fun checkOriginalPermit(@Body checkOriginalPermitBody: CheckOriginalPermitBody) : BaseResp<User>


    /** - 评论相关 - */

    // 回复列表
    @DomainName(value = "domainName")
    @POST("film-api/v0.1/comment/replyList")
    suspend fun getCommentReplyList(@Body body: PageSizeBody): BaseResp<MessageReplyBean>

    // 评论回复点赞列表
    @DomainName(value = "domainName")
    @POST("film-api/v0.1/commentThumbsUpLog/list")
    suspend fun listCommentThumbsUpLog(@Body body: PageSizeBody): BaseResp<MessageReplyBean>

    // 举报理由
    @DomainName(value = "domainName")
    @GET("film-api/v1.1.0/reportcategory/get")
    suspend fun getReportCategory(@Query("type") type: Int): BaseResp<List<ReportTypeBean>>

    /**
     * reportWatchHistory and saveWatchHistory take the same SaveWatchHistoryBody but hit different
     * endpoints: report on v1.9.3 and save on v0.1. One body object can therefore be sent to
     * either.
     */
    @DomainName(value = "domainName")
    @POST("film-api/v1.9.3/watchHistory/report")
    suspend fun reportWatchHistory(@Body body: SaveWatchHistoryBody): BaseResp<String>

    /**
     * The older v0.1 save endpoint. It takes the same SaveWatchHistoryBody as reportWatchHistory.
     */
    @DomainName(value = "domainName")
    @POST("film-api/v0.1/watchHistory/save")
    suspend fun saveWatchHistory(@Body body: SaveWatchHistoryBody): BaseResp<String>

    /**
     * Takes only MovieIdBody rather than the full SaveWatchHistoryBody used by the save and report
     * calls.
     */
    @DomainName(value = "domainName")
    @POST("film-api/v0.1/watchHistory/watchedForFiveMin")
    suspend fun watchedForFiveMin(@Body body: MovieIdBody): BaseResp<String>

    /**
     * Paging or filtering comes from HistoryBody, and the reply is a single WatchHistoryListBean
     * rather than a bare list.
     */
    @DomainName(value = "domainName")
    @POST("film-api/v0.1/watchHistory/list")
    suspend fun getWatchHistoryList(@Body body: HistoryBody): BaseResp<WatchHistoryListBean>

    /**
     * Single-item removal using DeleteHistoryBody. removeWatchHistoryByMids is the plural form
     * with its own body type.
     */
    @DomainName(value = "domainName")
    @POST("film-api/v0.1/watchHistory/removeByMid")
    suspend fun removeWatchHistoryByMid(@Body body: DeleteHistoryBody): BaseResp<String>

    /**
     * Sends a POST with an empty body, so unlike the two remove-by-id calls it names no movie at
     * all.
     */
    @DomainName(value = "domainName")
    @POST("film-api/v0.1/watchHistory/removeAll")
    suspend fun removeAllWatchHistory(): BaseResp<String>



}
