/*
 * Backs the settings screen by reading and writing three alert preferences through UserPreferences
 * and by building the rights and version texts. The package info is fetched once at construction,
 * so getVersionText only formats a stored value. The two check handlers take the Context from the
 * View they are given. The special-events listener also switches Localytics notifications.
 */
package com.gardenor.ccgsocle.mvvm.viewmodels.fragments.settings

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageInfo
import android.view.View
import android.widget.CompoundButton
import com.localytics.android.Localytics
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.data.UserPreferences
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel

class SettingsVM(context: Context) : BaseViewModel() {

    private val packageInfo: PackageInfo

    init {
        // Flags 0 asks for no extra package data, since only versionName is used.
        packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
    }

    fun isAlertBeginningShowtimeActivated(context: Context): Boolean = UserPreferences.isAlertBeginingShowtime(context)

    fun isAlertMovieOutActivated(context: Context): Boolean = UserPreferences.isAlertMovieOut(context)

    @SuppressLint("StringFormatInvalid")
    fun getAppNameText(context: Context) : String {
        val appName = context.getString(R.string.app_name)
        // The app name is passed as the format argument of settings_rights.
        return context.getString(R.string.settings_rights, appName)
    }

    fun getVersionText(context: Context) : String {
        return context.getString(R.string.version, packageInfo.versionName)
    }

    fun onShowtimeCheckChange(view: View, checked: Boolean) {
        UserPreferences.setAlertBeginingShowtime(view.context, checked)
    }

    fun onMovieReleaseCheckChange(view: View, checked: Boolean) {
        UserPreferences.setAlertMovieOut(view.context, checked)
    }

    val mOnCheckChangeListenerEvent = CompoundButton.OnCheckedChangeListener { button, isChecked ->
        Localytics.setNotificationsDisabled(!isChecked)
        UserPreferences.setAlertSpecialEvents(button.context, isChecked)
    }
}
