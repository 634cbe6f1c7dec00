/*
 * Opens the card reload page in a WebView with JavaScript turned on, filling the card_reload_url
 * format string with the card number. intentFor builds the intent, which DeepLinkResolver also
 * uses, and openMe starts it.
 */
package com.gardenor.ccgsocle.activities.webview

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import com.basesdk.model.interfaces.ICard
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.activities.base.BaseActivity

/** The card reload page for a card; its address is a setting (card_reload_url). */
class ReloadCardWebViewActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(WebView(this).apply {
            settings.javaScriptEnabled = true
            // The number is URL-encoded before it goes into the address, so characters such as &
            // or spaces are escaped instead of splitting the query.
            loadUrl(getString(R.string.card_reload_url, Uri.encode(intent.getStringExtra(NUMBER))))
        })
    }

    companion object {
        private const val NUMBER = "number"

        fun intentFor(context: Context, card: ICard) = Intent(context, ReloadCardWebViewActivity::class.java).putExtra(NUMBER, card.number)

        @JvmStatic
        fun openMe(context: Context, card: ICard) = context.startActivity(intentFor(context, card))
    }
}
