package com.gardenor.ccgsocle.activities.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.basesdk.model.interfaces.ILocality;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.activities.base.BaseActivity;
import com.gardenor.ccgsocle.data.LocalityManager;

/** The home screen; its content is not part of this code. */
public class MainHomeActivity extends BaseActivity {

    public static void openMe(Context context) {
        Intent intent = new Intent(context, MainHomeActivity.class);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ILocality locality = LocalityManager.get().getCurrentLocality();
        ((TextView) findViewById(R.id.home_title)).setText(getString(R.string.home_title, locality == null ? "" : locality.getName()));
    }
}
