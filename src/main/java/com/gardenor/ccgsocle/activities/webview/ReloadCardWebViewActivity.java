package com.gardenor.ccgsocle.activities.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.basesdk.model.interfaces.ICard;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.activities.base.BaseActivity;

/** The card reload page for a card; its address is a setting (card_reload_url). */
public class ReloadCardWebViewActivity extends BaseActivity {
    private static final String NUMBER = "number";

    public static Intent intentFor(Context context, ICard card) {
        return new Intent(context, ReloadCardWebViewActivity.class).putExtra(NUMBER, card.getNumber());
    }

    public static void openMe(Context context, ICard card) {
        context.startActivity(intentFor(context, card));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getString(R.string.card_reload_url, Uri.encode(getIntent().getStringExtra(NUMBER))));
    }
}
