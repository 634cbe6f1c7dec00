/*
 * Base activity that ties consent to the Batch SDK: onCreate registers mDidomiListener with the
 * Didomi singleton and onDestroy removes it, so each consent change toggles Batch opt-in while the
 * activity lives. It also maps the toolbar home button to a transition-aware finish, forwards new
 * intents to Localytics and gives subclasses a fragment-replace helper.
 */
package com.gardenor.ccgsocle.activities.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;

import com.batch.android.Batch;
import com.localytics.android.Localytics;
import com.gardenor.ccgsocle.BaseMainApplication;
import com.gardenor.ccgsocle.utils.FragmentUtil;
import com.gardenor.core.base.activities.EasyBaseActivity;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.events.ConsentChangedEvent;
import io.didomi.sdk.events.EventListener;
import io.didomi.sdk.exceptions.DidomiNotReadyException;

public abstract class BaseActivity extends EasyBaseActivity {


    /**
     * Batch is opted out only when the vendor has a recorded status and the
     * vendor-plus-required-purposes check returns FALSE; an unknown status or a grant opts in and
     * restarts Batch on the application's current activity.
     */
    public EventListener mDidomiListener = new EventListener() {
        @Override
        public void consentChanged(ConsentChangedEvent event) {
            try {
                if (Didomi.getInstance().getUserConsentStatusForVendor("c:batch-4ncPr3DD") != null
                        && Boolean.FALSE == Didomi.getInstance()
                        .getUserConsentStatusForVendorAndRequiredPurposes("c:batch-4ncPr3DD")) {
                    Batch.optOut(BaseMainApplication.instance);
                } else {
                    Batch.optIn(BaseMainApplication.instance);
                    Batch.onStart(BaseMainApplication.instance.getCurrentActivity());
                }
            } catch (DidomiNotReadyException e) {
                // If Didomi is not ready, the Batch state is left unchanged and only the stack
                // trace is printed.
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //easy delegate need to be intalized before super.onCreate
        getEasyTransitionDelegate().beforeOnCreate(this);
        super.onCreate(savedInstanceState);
        Didomi.getInstance().addEventListener(mDidomiListener);
        Didomi.getInstance().setupUI(this);
    }

    @Override
    protected void onDestroy() {
        // The listener is an inner class holding this activity, so it must leave the Didomi
        // singleton before destruction or the singleton keeps the destroyed activity reachable.
        Didomi.getInstance().removeEventListener(mDidomiListener);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true consumes the home/up press so the framework does not handle it again.
        if (item.getItemId() == android.R.id.home) {
            onHomeAsUpClicked();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onHomeAsUpClicked() {
        // finishAfterTransition needs API 21; older devices use a plain finish.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        } else {
            finish();
        }
    }

    public void replaceFragment(@IdRes int containerId, Fragment fragment) {
        FragmentUtil.replaceFragment(getSupportFragmentManager(), containerId, fragment);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Localytics.onNewIntent(this, intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
