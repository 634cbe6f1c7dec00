/*
 * The base for booking screens shown in a WebView. onCreate reads the showtime and ticketing URL
 * from the arguments and installs a back handler that steps back through web history first.
 * onViewCreated finds the views and sets the client, and onViewStateRestored then runs
 * performInitialLoad, which by default only hides the mask and progress bar. Subclasses supply
 * getInitialUrl, and both WebView URL callbacks funnel into one overridable three-argument method.
 */
package com.gardenor.ccgsocle.fragments.webview

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import com.basesdk.model.interfaces.IOrder
import com.basesdk.model.interfaces.IShowtime
import com.basesdk.rx.subscriber.BaseSubscriber
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.data.UserPreferences
import com.gardenor.ccgsocle.fragments.base.BaseFragment
import com.gardenor.local_sdk.api.classic.ApiObservableCache
import java.net.MalformedURLException

/** A booking web view: loads the showtime's reservation page, or the ticketing URL given. */
abstract class BaseReservationWebViewFragment : BaseFragment() {
    protected lateinit var mWebView: WebView
    protected lateinit var mMask: View
    protected lateinit var mProgressBar: ProgressBar

    @JvmField
    protected var mShowtime: IShowtime? = null

    @JvmField
    protected var ticketingUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws when the fragment has no arguments; a missing showtime is
        // allowed and stays null.
        mShowtime = requireArguments().getParcelable<android.os.Parcelable>(ARG_SHOWTIME) as IShowtime?
        ticketingUrl = requireArguments().getString(ARG_TICKETING_URL)
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!handleBack()) {
                    // The callback disables itself before dispatching again, so the next handler,
                    // or the activity's default, takes this press instead of it coming back here.
                    isEnabled = false
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_reservation_webview, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mWebView = view.findViewById<WebView>(R.id.web_view)!!
        mMask = view.findViewById<View>(R.id.mask)!!
        mProgressBar = view.findViewById<ProgressBar>(R.id.progress_bar)!!
        // The client is set here, before onViewStateRestored, so it is in place for the first
        // load.
        mWebView.webViewClient = getWebViewClient()
    }

    /** Runs after onViewCreated, so that the subclass's web view settings apply to the first page. */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        performInitialLoad()
    }

    @Throws(MalformedURLException::class)
    protected abstract fun getInitialUrl(): String?

    protected open fun performInitialLoad() = hideProgress()

    /**
     * Returns whether the web view went back; false lets the back callback pass the press on.
     */
    open fun handleBack() = mWebView.canGoBack().also { if (it) mWebView.goBack() }

    open fun getWebViewClient(): WebViewClient = BaseWebViewClient()

    /** Fetches the order named by the URL's orderId and keeps it on the device. */
    protected fun requestTicket(context: Context, url: String) {
        val app = context.applicationContext
        // The URL must carry orderId, because the !! throws otherwise. The order is stored through
        // the application context captured before subscribing.
        ApiObservableCache.order(Uri.parse(url).getQueryParameter("orderId")!!).subscribe(object : BaseSubscriber<IOrder>() {
            // On failure the progress UI is hidden as on success, but nothing is stored.
            override fun onFailure(e: Throwable) = hideProgress()

            override fun next(t: IOrder) {
                UserPreferences.addOrder(app, t)
                hideProgress()
            }
        })
    }

    /**
     * This needs the views found in onViewCreated; if it is called before them, the lateinit
     * fields throw.
     */
    private fun hideProgress() {
        mMask.visibility = View.GONE
        mProgressBar.visibility = View.GONE
    }

    protected open inner class BaseWebViewClient : WebViewClient() {
        /**
         * The older callback, which gets only a URL string, is routed to the same method with a
         * null request.
         */
        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView, url: String) = shouldOverrideUrlLoading(view, null, url)

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest) = shouldOverrideUrlLoading(view, request, request.url.toString())

        /**
         * By default this returns false, so the WebView loads every URL itself.
         */
        protected open fun shouldOverrideUrlLoading(webView: WebView, request: WebResourceRequest?, url: String) = false
    }

    companion object {
        const val ARG_SHOWTIME = "showtime"
        const val ARG_TICKETING_URL = "ticketingUrl"
    }
}
