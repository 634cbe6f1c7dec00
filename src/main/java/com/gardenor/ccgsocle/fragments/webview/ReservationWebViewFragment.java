/*
 * Shows a reservation web page in a WebView, starting from ticketingUrl when it is set and
 * otherwise from the showtime's reservation URL. A nested WebViewClient does three things: it
 * finishes the host activity when the page navigates to the tickets URL, it shows the mask and
 * progress bar and requests a ticket when a URL containing "confirmation" starts loading, and it
 * records whether the finished page is the error page. The errored and clearHistoryOnLoad flags
 * are shared between that client and handleBack, so Back on the error page reloads the start page
 * and the next finished load wipes the history.
 */
package com.gardenor.ccgsocle.fragments.webview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.MalformedURLException;

@SuppressWarnings("unused")
public class ReservationWebViewFragment extends BaseReservationWebViewFragment {

    /**
     * Reassigned by onPageFinished on every load to whether the URL equals the error URL exactly,
     * then read and cleared by handleBack.
     */
    private boolean errored;

    /**
     * Set by handleBack after it reloads from the error page, and consumed by the next
     * onPageFinished, which clears the WebView history and resets the flag.
     */
    private boolean clearHistoryOnLoad;

    private static final String TAG = "ReservationView";

    private static final String TICKETING_ENDPOINT = "https://ticketing.example/";

    private static final String STAGING_TICKETING = "https://test.ticketing.example";

    class MyJavaScriptInterface {

        @JavascriptInterface
        public void onUrlChange(String urlChanged) {
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mWebView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 4.4.4; One Build/KTU84L.H4) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/33.0.0.0 Mobile Safari/537.36 [FB_IAB/FB4A;FBAV/28.0.0.20.16;]");
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach this interface object through the global name "android".
        mWebView.addJavascriptInterface(new MyJavaScriptInterface(), "android");
    }

    @Override
    protected String getInitialUrl() throws MalformedURLException {
        // The inherited ticketingUrl wins; when it is null or empty, the URL comes from the
        // showtime instead.
        if (TextUtils.isEmpty(ticketingUrl)) {
            return mShowtime.getReservationUrl();
        } else {
            return ticketingUrl;
        }
    }

    @Override
    protected void performInitialLoad() {
        super.performInitialLoad();
        try {
            mWebView.loadUrl(getInitialUrl());
        } catch (MalformedURLException ex) {
            // The exception is only printed, so loadUrl is skipped and the WebView keeps its
            // current page.
            ex.printStackTrace();
        }
    }

    @Override
    public boolean handleBack() {
        // Setting clearHistoryOnLoad after the reload is started still works, because WebView page
        // callbacks come later on the main thread. Returning true marks Back as handled.
        if (errored) {
            performInitialLoad();
            clearHistoryOnLoad = true;
            errored = false;
            return true;
        } else {
            return super.handleBack();
        }
    }

    private class ReservationWebViewClient extends BaseWebViewClient {

        private final String[] urlsToHandle = new String[] {URL_TO_CLOSE};

        private static final String URL_TO_CLOSE = TICKETING_ENDPOINT + "Tickets";

        private static final String URL_TO_ERROR = TICKETING_ENDPOINT + "error";

        private static final String ORDER_ID = "orderId";

        @Override
        protected boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request, String url) {
            boolean contains = false;
            for (String handle : urlsToHandle) {
                if (handle.equals(url)) {
                    contains = true;
                    break;
                }
            }
            if (contains) {
                // Returning true stops the WebView from loading the tickets URL while the activity
                // closes.
                getActivity().finish();
                return true;
            }

            return super.shouldOverrideUrlLoading(webView, request, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // This is a substring test, so any URL containing "confirmation" anywhere triggers a
            // ticket request with that full URL.
            if (url.contains("confirmation")) {
                mMask.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.VISIBLE);
                requestTicket(view.getContext(), url);
            }

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            errored = url.equals(URL_TO_ERROR);

            // Reaching the endpoint root, or the page reloaded after the error page, clears earlier
            // history, so Back cannot go behind it.
            if (url.equals(TICKETING_ENDPOINT) || clearHistoryOnLoad) {
                clearHistoryOnLoad = false;
                mWebView.clearHistory();
            }
        }

    }

    @Override
    public WebViewClient getWebViewClient() {
        return new ReservationWebViewClient();
    }

}
