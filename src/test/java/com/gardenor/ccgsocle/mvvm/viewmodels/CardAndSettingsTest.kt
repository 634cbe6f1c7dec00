package com.gardenor.ccgsocle.mvvm.viewmodels

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CheckBox
import androidx.appcompat.app.AppCompatActivity
import com.gardenor.ccgsocle.AppTest
import com.gardenor.ccgsocle.activities.webview.ReloadCardWebViewActivity
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.cards.CardDetailsFragmentVM
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.settings.SettingsVM
import com.gardenor.local_sdk.model.`object`.Card
import com.localytics.android.Localytics
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class CardAndSettingsTest : AppTest() {
    @Test
    fun cardDetailsAndCreditOpensTheCardsReloadPage() {
        val vm = CardDetailsFragmentVM(Card("1234 5678"), null)
        assertEquals(listOf("Card n° 1234 5678", "CCG card", "Activate your card at the box office", "1234 5678"),
            listOf(vm.getCardNumber(app), vm.getCardName(app), vm.getFidTip(app), vm.qrCodeSource))
        assertEquals(View.GONE, vm.fidTipVisibility)
        vm.onCreditCardClick(launch(AppCompatActivity::class.java))
        val page = launch(ReloadCardWebViewActivity::class.java, next()).findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        assertEquals("https://www.ccgsocle.example/card/reload?number=1234%205678", shadowOf(page as WebView).lastLoadedUrl)
    }

    @Test
    fun settingsSwitchesAreKeptAndTextsFilled() {
        val view = View(app)
        SettingsVM(app).run {
            assertFalse(isAlertBeginningShowtimeActivated(app))
            onShowtimeCheckChange(view, true)
            onMovieReleaseCheckChange(view, true)
            mOnCheckChangeListenerEvent.onCheckedChanged(CheckBox(app), false)
            assertEquals("© CCG Cinemas, all rights reserved" to "Version 1.4.0", getAppNameText(app) to getVersionText(app))
        }
        assertTrue(Localytics.notificationsOff)
        SettingsVM(app).run {
            assertTrue(isAlertBeginningShowtimeActivated(app) && isAlertMovieOutActivated(app))
            onShowtimeCheckChange(view, false)
            mOnCheckChangeListenerEvent.onCheckedChanged(CheckBox(app), true)
        }
        assertFalse(SettingsVM(app).isAlertBeginningShowtimeActivated(app) || Localytics.notificationsOff)
    }
}
