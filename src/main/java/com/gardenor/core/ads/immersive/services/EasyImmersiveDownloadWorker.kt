/*
 * A WorkManager worker that downloads one ad asset, given by adId and url, into a per-ad cache
 * folder. It tracks each download in a content provider row matched on adId and url. It reads the
 * stored row to decide whether to download, then writes status 0 before the request. A finished
 * file gets status 1, along with image dimensions or a video thumbnail, and an ACTION_DOWNLOADED
 * broadcast is sent. A failed download stores status 2 with its try count and asks WorkManager to
 * retry, up to three tries in all.
 */
package com.gardenor.core.ads.immersive.services

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.util.Log

import androidx.work.Worker
import androidx.work.WorkerParameters

import androidx.core.content.contentValuesOf
import com.gardenor.core.ads.immersive.providers.EasyImmersiveContentProvider
import com.gardenor.util.application.AppsUtil
import com.gardenor.util.io.IOUtil

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody

import okio.buffer
import okio.sink

class EasyImmersiveDownloadWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    private val contentResolver = context.contentResolver
    /**
     * Lazy, so a client is created only when a download actually runs.
     */
    private val httpClient by lazy {
        OkHttpClient()
    }
    private val downloadUri = EasyImmersiveContentProvider.getDownloadUri(context)
    /**
     * Null when no cache dir is found or the subfolder cannot be created.
     */
    private val cacheDir = AppsUtil.findBestCacheDir(context, true)?.let { baseCacheDir ->
        File(baseCacheDir, "easyImmersive").takeIf { it.exists() || it.mkdirs() }
    }

    override fun doWork(): Result {
        // Missing keys give adId -1 and assetType 0; assetType 0 is handled as an image and any
        // other value as a video.
        val adId = inputData.getInt("adId", -1)
        val url = inputData.getString("url")
        val assetType = inputData.getInt("assetType", 0)

        // One ContentValues is reused for every save, so fields set earlier carry into later
        // writes.
        val values = contentValuesOf(
            "adId" to adId,
            "url" to url,
            "assetType" to assetType,
            "tries" to 0,
            "width" to 0,
            "height" to 0
        )

        // A null or blank url never downloads, and the worker then ends in success because tries
        // stays 0.
        var needToDownload = !url.isNullOrBlank()
        var isOnDatabase = false
        var tries = 0
        contentResolver.query(
            downloadUri,
            arrayOf("status", "path", "tries"),
            "adId = ? AND url = ?",
            arrayOf(adId.toString(), url),
            null
        )?.use {
            if (it.moveToFirst()) {
                isOnDatabase = true
                // Status 1 skips only if the stored file is still readable, otherwise it downloads
                // again. Status 2 with fewer than 3 tries downloads again, while any other status
                // skips. For example, stored tries 2 becomes 3; if that attempt also fails, the
                // next run skips and returns failure.
                when (val storedStatus = it.getInt(it.getColumnIndex("status"))) {
                    1 -> {
                        val file = File(it.getString(it.getColumnIndex("path")))
                        if (file.exists() && file.canRead()) {
                            needToDownload = false
                            Log.d(TAG, "No need to download $url")
                        }
                    }
                    else -> {
                        tries = it.getInt(it.getColumnIndex("tries"))
                        // Only failed downloads are retried, at most 3 times
                        if (storedStatus == 2 && tries < 3) {
                            tries++
                        } else {
                            needToDownload = false
                        }
                    }
                }
            }
        }

        if (needToDownload && url != null) {
            values.put("status", 0)
            // Status 0 is saved before the network call, with an insert for a new row and an
            // update otherwise.
            save(values, isOnDatabase)
            var downloadedFilePath: String? = null
            var success = false
            try {
                val request = Request.Builder().url(url).build()
                val response = httpClient.newCall(request).execute()
                if (response.isSuccessful) {
                    // A null body or an uncreatable folder leaves success false, so the attempt
                    // counts as a failure.
                    response.body?.let { body ->
                        (File(cacheDir, adId.toString()).takeIf { it.exists() || it.mkdirs() })?.let { folderDir ->
                            val tempFile = File(folderDir, UUID.randomUUID().toString())
                            downloadedFilePath = tempFile.path

                            // Both the response source and the file sink are closed by use, even
                            // if writeAll throws.
                            body.source().use { responseBodySource ->
                                tempFile.sink()
                                    .buffer()
                                    .use { bufferedFileSink ->
                                        bufferedFileSink.writeAll(responseBodySource)
                                        Log.v(TAG, "Downloaded $url to $tempFile, size ${body.getHumanSize()}")
                                        success = true
                                    }
                            }
                        }
                    }
                } else {
                    Log.w(TAG, "Unable to download $url, error ${response.code} ${response.message}")
                }
                response.close()
            } catch (e: IOException) {
                Log.w(TAG, "Unable to download $url", e)
            }

            if (success) {
                var width = 0
                var height = 0
                var thumbPath: String? = null
                if (assetType == 0) {
                    // inJustDecodeBounds reads only the dimensions without allocating pixels; if
                    // decoding fails, BitmapFactory reports -1 for both.
                    val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                    BitmapFactory.decodeFile(downloadedFilePath, options)
                    width = options.outWidth
                    height = options.outHeight
                    values.put("width", width)
                    values.put("height", height)
                    Log.v(TAG, "Image size for $url was ${width}x$height")
                } else try {
                    val retriever = MediaMetadataRetriever()
                    val frame = try {
                        retriever.setDataSource(downloadedFilePath)
                        retriever.getFrameAtTime(0)
                    } finally {
                        retriever.release()
                    }
                    if (frame != null) {
                        try {
                            thumbPath = "$downloadedFilePath.thumb"
                            FileOutputStream(thumbPath).use {
                                frame.compress(Bitmap.CompressFormat.WEBP, 90, it)
                                values.put("thumb_path", thumbPath)
                                Log.v(TAG, "Created thumbnail fro $url at $thumbPath")
                            }
                        } finally {
                            // The bitmap is freed once it has been compressed to disk.
                            if (!frame.isRecycled) {
                                frame.recycle()
                            }
                        }
                    }
                } catch (ignore: Exception) {
                    // A thumbnail failure only drops thumbPath; the download is still recorded and
                    // broadcast as a success.
                    thumbPath = null
                }
                values.put("status", 1)
                values.put("path", downloadedFilePath)
                // Always an update, because the status 0 row was already written.
                save(values, true)
                // For videos, width and height stay 0 in the broadcast.
                applicationContext.sendBroadcast(
                    Intent(ACTION_DOWNLOADED)
                        .putExtra("adId", adId)
                        .putExtra("url", url)
                        .putExtra("path", downloadedFilePath)
                        .putExtra("thumb_path", thumbPath)
                        .putExtra("assetType", assetType)
                        .putExtra("width", width)
                        .putExtra("height", height)
                )
                return Result.success()
            } else {
                // Tries are stored only on failure; a successful row keeps the 0 set in values.
                values.put("tries", tries)
                values.put("status", 2)
                save(values, true)
                // On the rerun, the incremented try count is read back from the stored row.
                return Result.retry()
            }
        }

        // Reached only when no download was needed; failure stops further work once a row has
        // reached 3 tries.
        return if (tries >= 3) Result.failure() else Result.success()
    }

    private fun ResponseBody.getHumanSize() =
        IOUtil.humanReadableByteCount(contentLength(), true)

    /**
     * Updates match the row on the adId and url held in values; otherwise a new row is inserted.
     */
    private fun save(values: ContentValues, isOnDatabase: Boolean) {
        if (isOnDatabase) {
            contentResolver.update(
                downloadUri,
                values,
                "adId = ? AND url = ?",
                arrayOf(values.getAsString("adId"), values.getAsString("url"))
            )
        } else {
            contentResolver.insert(downloadUri, values)
        }
    }

    companion object {
        private const val TAG = "ImmersiveDLWorker"
        /**
         * Action of the broadcast sent after each successful download.
         */
        const val ACTION_DOWNLOADED = "com.gardenor.core.ACTION_DOWNLOADED"
    }
}
