/*
 * Robolectric tests that drive the SDK's locality request and its date mapping, the immersive
 * download worker with its content provider, and the native ad click delegate, all against the
 * mock web server of AppTest. The localities and download helpers turn asynchronous calls into
 * plain return values. Tests read state from the server's recorded requests, the provider's
 * download row and the shadow application's broadcasts, and they assert on that state.
 */
package com.gardenor.ccgsocle

import android.content.Intent
import android.os.Parcel
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.work.*
import androidx.work.ListenableWorker.Result
import androidx.work.testing.TestWorkerBuilder
import com.basesdk.model.ApiRequestParams.Builder
import com.basesdk.model.interfaces.*
import com.basesdk.rx.subscriber.BaseSubscriber
import com.gardenor.core.ads.easy.nativead.*
import com.gardenor.core.ads.immersive.providers.EasyImmersiveContentProvider
import com.gardenor.core.ads.immersive.services.EasyImmersiveDownloadWorker
import com.gardenor.core.ads.smart.nativeadwrappers.EasySmartNativeAdWrapperDelegate
import com.gardenor.local_sdk.api.base.SdkApi
import com.gardenor.local_sdk.api.classic.*
import com.gardenor.local_sdk.model.`object`.*
import com.gardenor.local_sdk.model.container.ShowtimeAvailableDatesWrapper
import com.smartadserver.android.library.model.SASNativeAdElement
import okhttp3.mockwebserver.MockResponse
import okio.Buffer
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.*
import java.util.Date
import java.util.concurrent.Executors
import javax.imageio.ImageIO

/** The SDK's API calls and models; immersive downloads and native ads. */
class SdkAndAdsTest : AppTest() {
    /**
     * Captures whichever callback fires, the mapped network or the error. The result is read only
     * after idle(), so the subscription's work has had a chance to run.
     */
    private fun localities(params: Builder): Any? {
        var result: Any? = null
        ApiObservableCache.localities(params.build()).subscribe(object : BaseSubscriber<INetwork>() {
            override fun onFailure(e: Throwable) = run { result = e }
            override fun next(t: INetwork) = run { result = t }
        })
        idle()
        return result
    }

    @Test
    fun localitiesAskedWithCircuitIdAndMappedToNetwork() {
        respond(NETWORK)
        val network = localities(Builder().network("aksarben")) as INetwork
        val request = server.takeRequest()
        // The circuit id is appended after the caller's own parameters.
        assertEquals("/localities?network=aksarben&circuitid=ccgsocle", request.path)
        assertEquals("Basic YOUR_AUTHENTICATION_TOKEN", request.getHeader("Authorization"))
        assertEquals(listOf("OMA", "T201"), network.localities.map { it.code })
        // The first locality is an agglomeration whose theaters are mapped as well.
        assertEquals(listOf("T101", "T102"), (network.localities[0] as IAgglomeration).theaters.map { it.code })
    }

    @Test
    fun httpErrorAndBadBodiesReachOnFailure() {
        // Each following localities call takes one of these answers in turn: an HTTP 500, a body
        // that is not JSON, then an empty object.
        respond(500, "not json", "{}")
        assertTrue(localities(Builder().theaterCode("T201")) is Throwable)
        assertEquals("/localities?theaterCode=T201&circuitid=ccgsocle", server.takeRequest().path)
        assertTrue(localities(Builder()) is Throwable)
        // An empty JSON object reaches onFailure specifically as a NullPointerException.
        assertTrue(localities(Builder()) is NullPointerException)
    }

    @Test
    fun availableDatesOnceEachInDateOrderAndParcelled() {
        val list = SdkApi.gson.fromJson("""{"feed":{"movies":[{"availableDates":[{"date":"2027-01-08T00:00:00"},{"date":"2027-01-06T00:00:00"}]},
            {"availableDates":[{"date":"2027-01-06T00:00:00"},{"date":"2027-01-07T00:00:00"}]}]}}""", ApiResultTheaterShowtimeList::class.java)
        var dates: List<WmpDate>? = null
        ShowtimeAvailableDatesMapper(0).call(list).subscribe { dates = it.feed.dates }
        // The movies list days 8 and 6, then 6 and 7. The mapper yields each day once, sorted, so
        // the result is 6, 7, 8.
        assertEquals(listOf(6, 7, 8), dates!!.map { @Suppress("DEPRECATION") it.date.date })
        // The wrapper holds two dates, one day after the epoch and the epoch itself. After a
        // parcel round trip it must compare equal.
        val wrapper = ShowtimeAvailableDatesWrapper(listOf(WmpDate(Date(86_400_000)), WmpDate(Date(0))))
        val parcel = Parcel.obtain().apply { writeParcelable(wrapper, 0); setDataPosition(0) }
        assertEquals(wrapper, parcel.readParcelable<ShowtimeAvailableDatesWrapper>(javaClass.classLoader))
    }

    /**
     * Runs the worker synchronously through doWork on the test thread, with ad id 7 and the given
     * url and asset type.
     */
    private fun download(url: String, assetType: Int = 0): Result =
        TestWorkerBuilder.from(app, EasyImmersiveDownloadWorker::class.java, Executors.newSingleThreadExecutor())
            .setInputData(Data.Builder().putInt("adId", 7).putString("url", url).putInt("assetType", assetType).build()).build().doWork()

    /**
     * Reads the first row of the provider's download table and returns the named columns as
     * strings, in order.
     */
    private fun row(vararg columns: String) = app.contentResolver.query(EasyImmersiveContentProvider.getDownloadUri(app), null, null, null, null)!!
        .use { c -> c.moveToFirst(); columns.map { c.getString(c.getColumnIndexOrThrow(it)) } }

    @Test
    fun imageIsDownloadedOnceRecordedAndBroadcast() {
        // Builds a real 10 by 20 PNG in memory so the worker can decode its size.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(10, 20, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        server.enqueue(MockResponse().setBody(Buffer().write(png)))
        val url = server.url("/ad.png").toString()
        assertEquals(Result.success(), download(url))
        val (status, width, height, path) = row("status", "width", "height", "path")
        // The row holds status 1, the decoded width and height, and a file at path whose size
        // equals the served bytes.
        assertEquals(listOf("1", "10", "20", png.size.toLong()), listOf(status, width, height, File(path).length()))
        val sent = shadowOf(app).broadcastIntents.single { it.action == EasyImmersiveDownloadWorker.ACTION_DOWNLOADED }
        assertEquals(path to 20, sent.getStringExtra("path") to sent.getIntExtra("height", 0))
        // Both a repeat of the same url and a blank url succeed, and the server count stays at
        // one, so neither call made a request.
        assertEquals(listOf(Result.success(), Result.success()), listOf(download(url), download(" ")))
        assertEquals(1, server.requestCount)
    }

    @Test
    fun failedDownloadIsRetriedThenFails() {
        repeat(4) { respond(404) }
        val url = server.url("/gone.mp4").toString()
        // Five runs of a video asset, each paired with the row's status and tries after that run.
        val runs = (1..5).map { download(url, 1) to row("status", "tries") }
        val tries = listOf("0", "1", "2", "3", "3").map { listOf("2", it) }
        // Status stays 2 throughout, and tries climbs 0, 1, 2, 3. The fifth run fails without
        // fetching, which leaves four requests.
        assertEquals(listOf(Result.retry(), Result.retry(), Result.retry(), Result.retry(), Result.failure()).zip(tries), runs)
        assertEquals(4, server.requestCount)
    }

    @Test
    fun nativeAdClickCountsThenOpensThroughCallbackOrBrowser() {
        val ad = SASNativeAdElement("https://ads.example/native")
        val opened = mutableListOf<String?>()
        val delegate = EasySmartNativeAdWrapperDelegate(launch(AppCompatActivity::class.java),
            EasyNativeAdWrapper(ad, object : EasyNativeAdViewProvider {})) { _, url -> opened += url }
        delegate.onClick(View(app))
        delegate.hit()
        // The click reaches the callback with the click URL and counts once. hit() counts one
        // impression.
        assertEquals(listOf("https://ads.example/native") to (1 to 1), opened to (ad.clickCount to ad.impressionCount))
        // After destroy the callback is no longer used. A click still counts, and the URL opens as
        // a VIEW intent instead.
        delegate.destroy()
        delegate.onClick(View(app))
        assertEquals(2, ad.clickCount)
        assertEquals(Intent.ACTION_VIEW to "https://ads.example/native", next()!!.let { it.action to it.dataString })
    }
}
