/*
 * Builds a Retrofit instance that sends requests through the given OkHttp client, converts JSON
 * bodies with kotlinx.serialization, and lets service methods return coroutine Deferred values.
 */
package ch.gartavik.dazit.viadi.ext.network

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit

object RetrofitFactory {

    @OptIn(ExperimentalSerializationApi::class)
    fun create(
        okHttpClient: OkHttpClient,
        baseUrl: String,
        json: Json,
    ): Retrofit {
        val converterFactory: Converter.Factory = createJsonConverterFactory(json)
        val coroutineCallAdapterFactory: CallAdapter.Factory =
            CoroutineCallAdapterFactory()

        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(baseUrl)
            .addConverterFactory(converterFactory)
            .addCallAdapterFactory(coroutineCallAdapterFactory)
            .build()
    }

    @OptIn(ExperimentalSerializationApi::class)
    private fun createJsonConverterFactory(json: Json): Converter.Factory {
        // The converter labels serialized request bodies with this content type.
        val contentType = "application/json".toMediaType()
        return json.asConverterFactory(contentType)
    }
}
