package com.gardenor.ccgsocle.services

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Binder
import android.os.Handler
import android.os.Looper

/** Bound by the splash; manages the user's token before the splash routes on. */
class SplashDelegateService : Service() {
    interface Callbacks {
        fun sendNextActivityIntent()
    }

    inner class LocalBinder : Binder() {
        fun getServiceInstance() = this@SplashDelegateService
    }

    private var callbacks: Callbacks? = null

    override fun onBind(intent: Intent?) = LocalBinder()

    override fun onUnbind(intent: Intent?) = false.also { callbacks = null }

    fun setCallbacks(callbacks: Callbacks) {
        this.callbacks = callbacks
    }

    /** No token server exists in this code: calls back on the main thread at once. */
    fun manageToken() {
        Handler(Looper.getMainLooper()).post { callbacks?.sendNextActivityIntent() }
    }

    companion object {
        @JvmStatic
        fun startAndBindMe(context: Context, connection: ServiceConnection) {
            val intent = Intent(context, SplashDelegateService::class.java)
            context.startService(intent)
            context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
        }
    }
}
