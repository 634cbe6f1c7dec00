package com.gardenor.ccgsocle.fragments.webview;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.activity.OnBackPressedCallback;

import com.basesdk.model.interfaces.IOrder;
import com.basesdk.model.interfaces.IShowtime;
import com.basesdk.rx.subscriber.BaseSubscriber;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.data.UserPreferences;
import com.gardenor.ccgsocle.fragments.base.BaseFragment;
import com.gardenor.local_sdk.api.classic.ApiObservableCache;

import java.net.MalformedURLException;

/** A booking web view: loads the showtime's reservation page, or the given ticketing URL. */
public abstract class BaseReservationWebViewFragment extends BaseFragment {
    public static final String ARG_SHOWTIME = "showtime";
    public static final String ARG_TICKETING_URL = "ticketingUrl";

    protected WebView mWebView;
    protected View mMask;
    protected ProgressBar mProgressBar;
    protected IShowtime mShowtime;
    protected String ticketingUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = requireArguments();
        mShowtime = args.getParcelable(ARG_SHOWTIME);
        ticketingUrl = args.getString(ARG_TICKETING_URL);
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (!handleBack()) {
                    setEnabled(false);
                    requireActivity().getOnBackPressedDispatcher().onBackPressed();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reservation_webview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mWebView = view.findViewById(R.id.web_view);
        mMask = view.findViewById(R.id.mask);
        mProgressBar = view.findViewById(R.id.progress_bar);
        mWebView.setWebViewClient(getWebViewClient());
    }

    /** Runs after onViewCreated, so subclasses' web view settings apply to the first page. */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        performInitialLoad();
    }

    protected abstract String getInitialUrl() throws MalformedURLException;

    protected void performInitialLoad() {
        hideProgress();
    }

    /** Goes back in the web history; false when there is none. */
    public boolean handleBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    public WebViewClient getWebViewClient() {
        return new BaseWebViewClient();
    }

    /** Fetches the order named by the URL's orderId and keeps it on the device. */
    protected void requestTicket(Context context, String url) {
        Context app = context.getApplicationContext();
        ApiObservableCache.INSTANCE.order(Uri.parse(url).getQueryParameter("orderId")).subscribe(new BaseSubscriber<IOrder>() {
            @Override
            public void onFailure(Throwable e) {
                hideProgress();
            }

            @Override
            public void next(IOrder order) {
                UserPreferences.INSTANCE.addOrder(app, order);
                hideProgress();
            }
        });
    }

    private void hideProgress() {
        mMask.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
    }

    protected class BaseWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return shouldOverrideUrlLoading(view, null, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return shouldOverrideUrlLoading(view, request, request.getUrl().toString());
        }

        protected boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request, String url) {
            return false;
        }
    }
}
