package network

import account.UserSession
import com.king.retrofit.retrofithelper.annotation.DomainName
import com.king.retrofit.retrofithelper.annotation.Timeout
import com.nornelix.daqiandy.config.ServerConfig
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Invocation
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * One Retrofit (OkHttp, Gson) for every service interface. For each request of a method marked
 * @DomainName, the base URL is swapped for the one bound to its key, read at that moment
 * ("domainName": the current server of ServerConfig); @Timeout sets that method's connect and read
 * timeouts; the logged-in user's token goes in the "token" header.
 */
class ServiceCreator private constructor() {
    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(ServerConfig.getCurrentServer().createApiUrl())
        .client(OkHttpClient.Builder().addInterceptor(::intercept).build())
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    fun <T> create(service: Class<T>): T = retrofit.create(service)

    private fun domainUrl(key: String) = if (key == "domainName") ServerConfig.getCurrentServer().createApiUrl() else null

    private fun intercept(chain: Interceptor.Chain): Response {
        val method = chain.request().tag(Invocation::class.java)?.method()
        val builder = chain.request().newBuilder()
        method?.getAnnotation(DomainName::class.java)?.let { domainUrl(it.value) }?.let {
            builder.url((it + chain.request().url.toString().removePrefix(retrofit.baseUrl().toString())).toHttpUrl())
        }
        UserSession.getUser()?.token?.let { builder.header("token", it) }
        val timeout = method?.getAnnotation(Timeout::class.java)
            ?: return chain.proceed(builder.build())
        return chain.withConnectTimeout(timeout.connectTimeout, timeout.timeUnit)
            .withReadTimeout(timeout.readTimeout, timeout.timeUnit)
            .proceed(builder.build())
    }

    companion object {
        private val creator by lazy { ServiceCreator() }

        fun getInstance() = creator
    }
}
