package ch.gartavik.dazit.periodic.di

import android.content.Context
import ch.gartavik.dazit.periodic.BuildConfig
import ch.gartavik.dazit.viadi.ext.network.RetrofitFactory
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

/**
 * One OkHttp client and Retrofit per server the app talks to: periodic (activation API),
 * notification (announcements) and weblate (translations). The base URLs come from BuildConfig.
 */
class NetworkModule {

    fun okHttpClient(context: Context): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .build()

    fun periodicOkHttpClient(context: Context): OkHttpClient = okHttpClient(context)

    fun notificationOkHttpClient(context: Context): OkHttpClient = okHttpClient(context)

    fun weblateOkHttpClient(context: Context): OkHttpClient = okHttpClient(context)

    fun periodicRetrofit(okHttpClient: OkHttpClient, json: Json): Retrofit =
        RetrofitFactory.create(okHttpClient, BuildConfig.PERIODIC_BASE_URL, json)

    fun notificationRetrofit(okHttpClient: OkHttpClient, json: Json): Retrofit =
        RetrofitFactory.create(okHttpClient, BuildConfig.NOTIFICATION_BASE_URL, json)

    fun weblateRetrofit(okHttpClient: OkHttpClient, json: Json): Retrofit =
        RetrofitFactory.create(okHttpClient, BuildConfig.WEBLATE_BASE_URL, json)

    private companion object {
        const val TIMEOUT_SECONDS = 30L
    }
}
