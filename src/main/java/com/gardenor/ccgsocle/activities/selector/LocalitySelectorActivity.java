package com.gardenor.ccgsocle.activities.selector;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.basesdk.model.ApiRequestParams;
import com.basesdk.model.interfaces.ILocality;
import com.basesdk.model.interfaces.INetwork;
import com.basesdk.rx.subscriber.BaseSubscriber;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.activities.base.BaseActivity;
import com.gardenor.ccgsocle.activities.home.MainHomeActivity;
import com.gardenor.ccgsocle.data.DeepLinkResolver;
import com.gardenor.ccgsocle.data.LocalityManager;
import com.gardenor.ccgsocle.data.UserPreferences;
import com.gardenor.local_sdk.api.classic.ApiObservableCache;

import java.util.ArrayList;
import java.util.List;

/** Lists the network's localities; the one chosen becomes current. */
public class LocalitySelectorActivity extends BaseActivity {
    private static final String FIRST_TIME = "first_time";

    private final List<ILocality> mLocalities = new ArrayList<>();

    /** After the first choice, the stored links open (home when none is stored). */
    public static void openFirstTimeEver(Context context) {
        context.startActivity(new Intent(context, LocalitySelectorActivity.class).putExtra(FIRST_TIME, true));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        setContentView(list);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> select(mLocalities.get(position)));
        ApiRequestParams params = new ApiRequestParams.Builder().network(getString(R.string.network_code)).build();
        ApiObservableCache.INSTANCE.localities(params).subscribe(new BaseSubscriber<INetwork>() {
            @Override
            public void onFailure(Throwable e) {
                Log.w("LocalitySelector", "Localities not loaded", e);
            }

            @Override
            public void next(INetwork network) {
                mLocalities.addAll(network.getLocalities());
                for (ILocality locality : network.getLocalities()) adapter.add(locality.getName());
            }
        });
    }

    private void select(ILocality locality) {
        LocalityManager.get().updateCurrentLocality(locality);
        if (getIntent().getBooleanExtra(FIRST_TIME, false)) {
            List<Uri> uris = UserPreferences.INSTANCE.popUrisToOpen(this);
            if (uris.isEmpty()) MainHomeActivity.openMe(this);
            for (Uri uri : uris) DeepLinkResolver.openFromUri(this, uri);
        }
        finish();
    }
}
