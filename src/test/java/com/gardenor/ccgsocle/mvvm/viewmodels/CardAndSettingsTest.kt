package com.gardenor.ccgsocle.mvvm.viewmodels

import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import androidx.appcompat.app.AppCompatActivity
import com.gardenor.ccgsocle.AppTest
import com.gardenor.ccgsocle.activities.webview.ReloadCardWebViewActivity
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.cards.CardDetailsFragmentVM
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.settings.SettingsVM
import com.gardenor.local_sdk.model.`object`.Card
import com.localytics.android.Localytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class CardAndSettingsTest : AppTest() {
    @Test
    fun cardDetailsAndCreditOpenTheCardsReloadPage() {
        val vm = CardDetailsFragmentVM(Card("1234 5678"), null)
        assertEquals("Card n° 1234 5678", vm.getCardNumber(app))
        assertEquals("CCG card", vm.getCardName(app))
        assertEquals("Activate your card at the box office", vm.getFidTip(app))
        assertEquals("1234 5678", vm.qrCodeSource)
        assertEquals(View.GONE, vm.fidTipVisibility)
        val activity = launch(AppCompatActivity::class.java)
        vm.onCreditCardClick(activity)
        val reload = launch(ReloadCardWebViewActivity::class.java, next())
        val web = reload.requireViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        assertEquals("https://www.ccgsocle.example/card/reload?number=1234%205678", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun settingsSwitchesAreKeptAndTextsFilled() {
        val view = View(app)
        SettingsVM(app).run {
            assertFalse(isAlertBeginningShowtimeActivated(app))
            onShowtimeCheckChange(view, true)
            onMovieReleaseCheckChange(view, true)
            mOnCheckChangeListenerEvent.onCheckedChanged(CheckBox(app), false)
            assertEquals("© CCG Cinemas, all rights reserved", getAppNameText(app))
            assertEquals("Version 1.4.0", getVersionText(app))
        }
        assertTrue(Localytics.notificationsDisabled)
        SettingsVM(app).run {
            assertTrue(isAlertBeginningShowtimeActivated(app) && isAlertMovieOutActivated(app))
            onShowtimeCheckChange(view, false)
            mOnCheckChangeListenerEvent.onCheckedChanged(CheckBox(app), true)
        }
        assertFalse(SettingsVM(app).isAlertBeginningShowtimeActivated(app))
        assertFalse(Localytics.notificationsDisabled)
    }
}
