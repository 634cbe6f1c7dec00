/*
 * Splash screen that decides where the app goes after launch. onCreate starts and binds
 * SplashDelegateService, whose connection registers this activity as its callbacks;
 * launchMainActivity then asks the service to manage the token, and sendNextActivityIntent sends
 * the open tag and routes to the locality selector, a deep link or MainHomeActivity, finishing the
 * splash. Interstitial ads come from a Smart adapter whose clicks on in-app links open through
 * DeepLinkResolver, and mHasInterstitialOpened then keeps the home screen from opening on top.
 */
package com.gardenor.ccgsocle.activities.home;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.basesdk.model.ApiRequestParams;
import com.basesdk.model.interfaces.ILocality;
import com.basesdk.model.interfaces.INetwork;
import com.basesdk.model.ui_models.ProgressUiModel;
import com.basesdk.rx.subscriber.BaseSubscriber;
import com.batch.android.Batch;
import com.localytics.android.Localytics;
import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.Category;
import com.gardenor.ccgsocle.BaseMainApplication;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.activities.selector.LocalitySelectorActivity;
import com.gardenor.ccgsocle.analytics.ga.HelperGA;
import com.gardenor.ccgsocle.analytics.loca.LocaHelper;
import com.gardenor.ccgsocle.data.DeepLinkResolver;
import com.gardenor.ccgsocle.data.LocalityManager;
import com.gardenor.ccgsocle.data.UserPreferences;
import com.gardenor.ccgsocle.fragments.errors.SitesApiErrorDialog;
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.errors.SiteApiErrorDialogVM;
import com.gardenor.ccgsocle.services.SplashDelegateService;
import com.gardenor.ccgsocle.utils.ReachabilityHelper;
import com.gardenor.ccgsocle.utils.SmartHelper;
import com.gardenor.core.ads.interstitial.adapters.EasyInterstitialBaseAdapter;
import com.gardenor.core.ads.smart.adapters.EasySmartInterstitialAdapter;
import com.gardenor.core.ads.smart.models.EasySmartArgs;
import com.gardenor.core.splash.activities.EasySplashActivity;
import com.gardenor.local_sdk.api.classic.ApiObservableCache;
import com.gardenor.local_sdk.model.object.Agglomeration;
import com.gardenor.util.collection.IterUtil;

import java.util.concurrent.TimeUnit;

public abstract class BaseSplashActivity extends EasySplashActivity implements SplashDelegateService.Callbacks {
    private static final String TAG = "SplashActivity";
    /**
     * Becomes true once an "Open" event has been tagged while online; tagOpening never resets it.
     */
    public static boolean sOpenTagSent = false;
    private EasySmartInterstitialAdapter mInterstialAdapter;
    private SplashDelegateService mService;
    /**
     * Last link clicked in the interstitial, written by the ad click handler and read by
     * onInterstitialClicked.
     */
    private String mOverridenLink = null;
    private ILocality mLocalitySelected;
    private INetwork mNetwork;
    /**
     * Set when an interstitial click opened an in-app link; the routing code then skips opening
     * MainHomeActivity.
     */
    private boolean mHasInterstitialOpened = false;
    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName arg0, IBinder binder) {
            //bind to the service instance and define the connection for callbacks
            SplashDelegateService.LocalBinder b = (SplashDelegateService.LocalBinder) binder;
            // mService stays null until this runs, so launchMainActivity does nothing if called
            // before the bind completes.
            mService = b.getServiceInstance(); //Get instance of your service!
            mService.setCallbacks(BaseSplashActivity.this); //Activity register in the service as callback for ui
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
        }
    };


    public static void openMe(Context c, Uri d) {
        // The data URI is copied so isDeeplinkAsked sees the link in the new splash; NEW_TASK lets
        // a non-activity context start it and CLEAR_TOP drops activities above an existing
        // instance.
        Intent i = new Intent(c, SplashActivity.class);
        i.setData(d);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isDeeplinkAsked()) {
            // With a deep link to open, the base splash's interstitial is turned off.
            getEasyDelegate().setInterstitialEnabled(false);
        }
        SplashDelegateService.startAndBindMe(this, mConnection); // Bind to the service.
        // Clears the flag that made UriHandlerActivity send links here, so later links skip the
        // splash unless they need a locality update.
        BaseMainApplication.sShouldRequestTokenUserAndStuff = false;
        // Turns on Batch do-not-disturb so its in-app messages are not shown automatically.
        Batch.Messaging.setDoNotDisturbEnabled(true);
    }

    private void tagOpening() {

        // Offline launches send nothing to GA but record the offline state; the next online launch
        // then sends an extra "Open" event with session dimensions built with false before the
        // usual one built with true. Example: an offline launch followed by an online one gives
        // two events and clears the flag.
        if (ReachabilityHelper.isConnected(this)) {

            if (UserPreferences.INSTANCE.wasOfflineLastTime(this)) {
                TagManager.ga().event(Category.UX, "Open").label("Open")
                        .customDimens(11, HelperGA.getOpenType(getIntent()))
                        .customDimens(HelperGA.getSessionCustomDims(this, false))
                        .tag();
            }
            TagManager.ga().event(Category.UX, "Open").label("Open")
                    .customDimens(11, HelperGA.getOpenType(getIntent()))
                    .customDimens(HelperGA.getSessionCustomDims(this, true))
                    .tag();
            UserPreferences.INSTANCE.setWasOfflineLastTime(this, false);
            sOpenTagSent = true;
        } else {
            UserPreferences.INSTANCE.setWasOfflineLastTime(this, true);
        }
        // LocaHelper.sendCustomDims runs whether or not the device is connected.
        LocaHelper.sendCustomDims(this);
    }

    @Override
    protected void launchMainActivity(boolean forceToken) {
        // forceToken is not used; the token step is delegated to the bound service.
        if (mService != null) {
            mService.manageToken();
        }

    }

    @Override
    public void sendNextActivityIntent() {
        // The open tag is sent before routing, on every branch.
        tagOpening();
        //We load Localities
        if (LocalityManager.get().getCurrentLocality() == null && TextUtils.isEmpty("aksarben")) {
            if (isDeeplinkAsked()) {
                UserPreferences.INSTANCE.addUriToOpen(this, getDeeplink());
            }
            ApiRequestParams.Builder params = new ApiRequestParams.Builder();
            params.theaterCode("null");
            ApiObservableCache.INSTANCE.localities(params.build()).subscribe(new BaseSubscriber<INetwork>() {
                @Override
                public void onFailure(Throwable e) {
                    // On failure the secondary locality is the fallback: with none the error
                    // dialog is shown, with one the home screen opens.
                    if (LocalityManager.get().getCurrentSecondaryLocality() == null) {


                        showErrorDialog();
                    } else {
                        MainHomeActivity.openMe(BaseSplashActivity.this);
                        BaseSplashActivity.this.finish();
                    }
                }

                @Override
                public void next(INetwork networkModelApi) {
                    LocalityManager manager = LocalityManager.get();
                    if (!IterUtil.isEmpty(networkModelApi.getLocalities())) {
                        // Uses the first locality returned, narrowed to its first theater when it
                        // is an agglomeration with theaters.
                        ILocality loc = networkModelApi.getLocalities().get(0);
                        if (loc instanceof Agglomeration && !IterUtil.isEmpty(((Agglomeration) loc).getTheaters())) {
                            loc = ((Agglomeration) loc).getTheaters().get(0);
                        }
                        manager.updateCurrentLocality(loc);
                    }

                    // Home opens only if an interstitial click has not already opened a link; the
                    // splash finishes either way.
                    if (!mHasInterstitialOpened) MainHomeActivity.openMe(BaseSplashActivity.this);
                    BaseSplashActivity.this.finish();
                }
            });
        } else if (LocalityManager.get().getCurrentLocality() == null) {
            // With no locality chosen, the pending deep link is saved before the first-time
            // selector opens, since the splash finishes.
            if (isDeeplinkAsked()) {
                UserPreferences.INSTANCE.addUriToOpen(this, getDeeplink());
            }
            LocalitySelectorActivity.openFirstTimeEver(this);
            finish();
        } else {
            if (isDeeplinkAsked()) {
                Uri data = getDeeplink();
                // A theaters parameter means the locality is refreshed to that theater before the
                // link opens.
                if (data.getQueryParameter("theaters") != null) {
                    updateLocalityAndOpenDeeplink(data);
                } else {
                    DeepLinkResolver.openFromUri(this, data);
                    finish();
                }
            } else {
                if (!mHasInterstitialOpened) MainHomeActivity.openMe(this);
                finish();

            }
        }
    }

    private void showErrorDialog() {
        SitesApiErrorDialog.getInstance(this).show(getSupportFragmentManager(), "ERROR_DIALOG");
        // The activity-scoped view model reports request progress: a finished request without
        // error opens home, a finished request with error shows the dialog again, and in-progress
        // or null states are ignored.
        SiteApiErrorDialogVM vm = ViewModelProviders.of(this).get(SiteApiErrorDialogVM.class);
        vm.getRequestUiModelLD().observe(this, new Observer<ProgressUiModel>() {
            @Override
            public void onChanged(@Nullable ProgressUiModel progressUiModel) {
                if (progressUiModel != null) {
                    if (!progressUiModel.getInProgress() && !progressUiModel.isError()) {
                        MainHomeActivity.openMe(BaseSplashActivity.this);
                        BaseSplashActivity.this.finish();
                    } else if (!progressUiModel.getInProgress() && progressUiModel.isError()) {
                        SitesApiErrorDialog.getInstance(BaseSplashActivity.this).show(getSupportFragmentManager(), "ERROR_DIALOG");
                    }
                }
            }
        });
        vm.getCancelLD().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // Only an explicit true cancels; null and false leave the splash open.
                if (aBoolean != null && aBoolean) {
                    finish();
                }
            }
        });
    }

    private void updateLocalityAndOpenDeeplink(final Uri deeplink) {

        ApiRequestParams.Builder params = new ApiRequestParams.Builder();
        if (!TextUtils.isEmpty("aksarben")) {
            params.network("aksarben");
        } else {
            params.theaterCode("null");
        }
        ApiObservableCache.INSTANCE.localities(params.build()).subscribe(new BaseSubscriber<INetwork>() {
            @Override
            public void onFailure(Throwable e) {
                // On failure the link still opens with the locality unchanged.
                DeepLinkResolver.openFromUri(BaseSplashActivity.this, deeplink);
                finish();
            }

            @Override
            public void next(INetwork networkModelApi) {
                LocalityManager manager = LocalityManager.get();
                // The fetched list replaces the manager's list so the theaters code from the URI
                // can be looked up in it; an unknown code leaves the current locality as is.
                manager.setLocalityList(networkModelApi.getLocalities());
                ILocality loc = manager.getLocalityWithCode(deeplink.getQueryParameter("theaters"));
                if (loc != null) {
                    manager.updateCurrentLocality(loc);
                }
                DeepLinkResolver.openFromUri(BaseSplashActivity.this, deeplink);
                finish();
            }
        });

    }

    @Override
    public void goToNext(boolean hasInterstitialBeenShown, boolean forceToken) {
        // After a shown interstitial nothing is launched here; forceToken is passed on but
        // launchMainActivity does not use it.
        if (!hasInterstitialBeenShown) launchMainActivity(forceToken);
    }

    public Uri getDeeplink() {

        // Can be null; callers check isDeeplinkAsked first.
        return getIntent().getData();
    }

    public boolean isDeeplinkAsked() {

        return getIntent() != null && getIntent().getData() != null;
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

    @Override
    protected void onDestroy() {
        // Pairs with the bind in onCreate so the service connection is released with this
        // activity.
        unbindService(mConnection);
        super.onDestroy();
    }


    @Override
    public EasyInterstitialBaseAdapter getInterstitialAdapter() {
        EasySmartArgs args = EasySmartArgs.Builder.with(SmartHelper.getInterstitialId(), getResources().getInteger(R.integer.inter_format_id))
                .target("1.4.0")
                .build();

        mInterstialAdapter = new EasySmartInterstitialAdapter(this, args);
        // Fifteen minutes, converted to 900000 ms.
        mInterstialAdapter.setIgnoreTimeout(TimeUnit.MINUTES.toMillis(15));
        // Links using the app's own scheme are opened in-app instead of by the ad SDK
        mInterstialAdapter.setAdClickHandler((adManager, link, showableOverDialog) -> {
            // The return value tells the ad SDK whether the app took the click: true only for
            // links starting with ccg, after beforeOpen is called on the ad manager and the link
            // is opened through onInterstitialClicked.
            mOverridenLink = link;
            boolean ret = mOverridenLink.startsWith("ccg");
            if (ret) {

                adManager.beforeOpen();
                onInterstitialClicked();
            }
            return ret;
        });
        return mInterstialAdapter;
    }

    @Override
    public void onInterstitialClicked() {
        if (mOverridenLink.startsWith("ccg")) {
            // Set before opening so sendNextActivityIntent does not also open MainHomeActivity.
            mHasInterstitialOpened = true;
            DeepLinkResolver.openFromUri(this, Uri.parse(mOverridenLink));
        }
    }

    @Override
    public boolean canLaunchInterstitial() {
        // An interstitial is allowed unless a deep link whose scheme contains pub arrives while a
        // current locality exists; for example, the same link with no locality set still allows
        // it.
        return !isDeeplinkAsked() || !getDeeplink().getScheme().contains("pub") || LocalityManager.get().getCurrentLocality() == null;
    }

    @Override
    public void onInterstitialLoaded() {

    }

    @Override
    public void onInterstitialFailed(Exception e) {

    }

    @Override
    public void onNoInterstitialToLoad() {

    }

    @Override
    public void onInterstitialDismissed(int interstitialDismissReason) {

    }

}
