package com.gardenor.ccgsocle.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/** Bound by the splash; manages the user's token before the splash routes on. */
public class SplashDelegateService extends Service {
    public interface Callbacks {
        void sendNextActivityIntent();
    }

    public class LocalBinder extends Binder {
        public SplashDelegateService getServiceInstance() {
            return SplashDelegateService.this;
        }
    }

    private final IBinder mBinder = new LocalBinder();
    private Callbacks mCallbacks;

    public static void startAndBindMe(Context context, ServiceConnection connection) {
        Intent intent = new Intent(context, SplashDelegateService.class);
        context.startService(intent);
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public void setCallbacks(Callbacks callbacks) {
        mCallbacks = callbacks;
    }

    /** No token server exists in this code: calls back on the main thread at once. */
    public void manageToken() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mCallbacks != null) mCallbacks.sendNextActivityIntent();
        });
    }
}
