package com.gardenor.core.ads

import android.content.Intent
import android.database.Cursor
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.testing.TestWorkerBuilder
import com.gardenor.ccgsocle.AppTest
import com.gardenor.core.ads.easy.nativead.EasyNativeAdViewProvider
import com.gardenor.core.ads.easy.nativead.EasyNativeAdWrapper
import com.gardenor.core.ads.immersive.providers.EasyImmersiveContentProvider
import com.gardenor.core.ads.immersive.services.EasyImmersiveDownloadWorker
import com.gardenor.core.ads.smart.nativeadwrappers.EasySmartNativeAdWrapperDelegate
import com.smartadserver.android.library.model.SASNativeAdElement
import okhttp3.mockwebserver.MockResponse
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.Executors
import javax.imageio.ImageIO

class AdsTest : AppTest() {
    private fun download(url: String, assetType: Int = 0): Result = TestWorkerBuilder.from(app, EasyImmersiveDownloadWorker::class.java, Executors.newSingleThreadExecutor())
        .setInputData(Data.Builder().putInt("adId", 7).putString("url", url).putInt("assetType", assetType).build()).build().doWork()

    private fun <T> row(read: (Cursor) -> T): T = app.contentResolver.query(EasyImmersiveContentProvider.getDownloadUri(app), null, null, null, null)!!
        .use { it.moveToFirst(); read(it) }

    @Test
    fun imageIsDownloadedOnceRecordedAndBroadcast() {
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(10, 20, BufferedImage.TYPE_INT_RGB), "png", it) }
        server.enqueue(MockResponse().setBody(Buffer().write(png.toByteArray())))
        val url = server.url("/ad.png").toString()
        assertEquals(Result.success(), download(url))
        assertEquals(listOf(1, 10, 20), row { c -> listOf("status", "width", "height").map { c.getInt(c.getColumnIndexOrThrow(it)) } })
        val path = row { it.getString(it.getColumnIndexOrThrow("path")) }
        assertEquals(png.size().toLong(), File(path).length())
        val sent = shadowOf(app).broadcastIntents.single { it.action == EasyImmersiveDownloadWorker.ACTION_DOWNLOADED }
        assertEquals(path to 20, sent.getStringExtra("path") to sent.getIntExtra("height", 0))
        assertEquals(Result.success(), download(url))
        assertEquals(1, server.requestCount)
        assertEquals(Result.success(), download(" "))
    }

    @Test
    fun failedDownloadIsRetriedThreeMoreTimesThenFails() {
        repeat(4) { respond(404) }
        val url = server.url("/gone.mp4").toString()
        val results = (1..5).map { download(url, 1) to row { c -> c.getInt(c.getColumnIndexOrThrow("status")) to c.getInt(c.getColumnIndexOrThrow("tries")) } }
        assertEquals(listOf(Result.retry() to (2 to 0), Result.retry() to (2 to 1), Result.retry() to (2 to 2), Result.retry() to (2 to 3), Result.failure() to (2 to 3)), results)
        assertEquals(4, server.requestCount)
    }

    @Test
    fun nativeAdClickCountsThenOpensThroughCallbackOrBrowser() {
        val ad = SASNativeAdElement("https://ads.example/native")
        val opened = mutableListOf<String?>()
        val delegate = EasySmartNativeAdWrapperDelegate(launch(AppCompatActivity::class.java), EasyNativeAdWrapper(ad, object : EasyNativeAdViewProvider {})) { _, url -> opened += url }
        delegate.onClick(View(app))
        delegate.hit()
        assertEquals(listOf("https://ads.example/native"), opened)
        assertEquals(1 to 1, ad.clickCount to ad.impressionCount)
        delegate.destroy()
        delegate.onClick(View(app))
        assertEquals(2, ad.clickCount)
        assertEquals(Intent.ACTION_VIEW to "https://ads.example/native", next()!!.let { it.action to it.dataString })
    }
}
