/*
 * Turns three API reads into RxJava Observables typed by the base SDK's interfaces. Each public
 * method gives a path under SdkApi.baseUrl and the class Gson should build, then casts the result
 * to its interface; localities first runs the parsed NetworkFeed through
 * LocalitiesObservableMapper. All of them go through get, which makes the blocking OkHttp call on
 * the IO scheduler and hands the result to the main looper, so subscribers can update views.
 */
package com.gardenor.local_sdk.api.classic

import com.basesdk.model.ApiRequestParams
import com.basesdk.model.interfaces.IApiResultTheaterShowtimeList
import com.basesdk.model.interfaces.INetwork
import com.basesdk.model.interfaces.IOrder
import com.gardenor.local_sdk.api.base.SdkApi
import com.gardenor.local_sdk.model.`object`.ApiResultTheaterShowtimeList
import com.gardenor.local_sdk.model.`object`.NetworkFeed
import com.gardenor.local_sdk.model.`object`.Order
import android.os.Handler
import android.os.Looper
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import rx.Observable
import rx.schedulers.Schedulers
import java.io.IOException
import java.util.concurrent.Executor

object ApiObservableCache {
    /**
     * Each task is posted to the main looper, so observeOn with this scheduler delivers on the UI
     * thread.
     */
    private val mainThread = Schedulers.from(Executor { Handler(Looper.getMainLooper()).post(it) })

    fun localities(params: ApiRequestParams): Observable<INetwork> =
        get("localities", params, NetworkFeed::class.java).flatMap(LocalitiesObservableMapper).map { it as INetwork }

    fun upcomingMovies(params: ApiRequestParams): Observable<IApiResultTheaterShowtimeList> =
        get("movies/upcoming", params, ApiResultTheaterShowtimeList::class.java).map { it as IApiResultTheaterShowtimeList }

    fun order(orderId: String): Observable<IOrder> =
        get("orders/$orderId", null, Order::class.java).map { it as IOrder }

    /** GETs path under the API's base URL on the IO thread and parses the body; results come back on the main thread. */
    private fun <T> get(path: String, params: ApiRequestParams?, type: Class<T>): Observable<T> = Observable.fromCallable {
        val url = (SdkApi.baseUrl + path).toHttpUrl().newBuilder()
        // A null params or a null field adds no parameter; order passes null params and so sends
        // only the path.
        params?.network?.let { url.addQueryParameter("network", it) }
        params?.theaterCode?.let { url.addQueryParameter("theaterCode", it) }
        SdkApi.client.newCall(Request.Builder().url(url.build()).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $path")
            // Non-2xx statuses have already failed above; a body that Gson reads as null fails
            // here, so subscribers get an error instead of a null item.
            SdkApi.gson.fromJson(response.body!!.charStream(), type) ?: throw IOException("Empty body for $path")
        }
    }.subscribeOn(Schedulers.io()).observeOn(mainThread)
}
