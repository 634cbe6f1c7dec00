/*
 * Turns app links into screens. A ccg-prefixed scheme names the screen in the link's host; any
 * other link names it in the first path segment. openFromUri opens the reload page for a card link
 * that carries a number, and home, holding the link, otherwise.
 */
package com.gardenor.ccgsocle.data

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.gardenor.ccgsocle.BaseMainApplication
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.activities.home.MainHomeActivity
import com.gardenor.ccgsocle.activities.webview.ReloadCardWebViewActivity
import com.gardenor.local_sdk.model.`object`.Card

object DeepLinkResolver {
    @JvmStatic
    fun isCCGDeeplink(uri: Uri) = uri.scheme?.startsWith("ccg") == true

    @JvmStatic
    fun isValidHost(uri: Uri) = uri.scheme in listOf("http", "https") && uri.host == BaseMainApplication.instance.getString(R.string.web_host)

    /** Opens the screen that the link names (the card reload page); any other link opens home carrying it. */
    @JvmStatic
    fun openFromUri(context: Context, uri: Uri) {
        val screen = if (isCCGDeeplink(uri)) uri.host else uri.pathSegments.firstOrNull()
        val number = uri.getQueryParameter("number")
        val intent = if (screen == "card" && number != null) ReloadCardWebViewActivity.intentFor(context, Card(number))
        else Intent(context, MainHomeActivity::class.java).setData(uri)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
