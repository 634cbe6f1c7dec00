package com.gardenor.ccgsocle.activities

import android.content.Intent
import androidx.fragment.app.Fragment
import com.batch.android.Batch
import com.gardenor.ccgsocle.AppTest
import com.gardenor.ccgsocle.activities.home.MainHomeActivity
import com.localytics.android.Localytics
import io.didomi.sdk.Didomi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.fakes.RoboMenuItem

class BaseActivityTest : AppTest() {
    private val batch = "c:batch-4ncPr3DD"

    @Test
    fun consentChoiceOptsBatchOutOrIn() {
        val home = launch(MainHomeActivity::class.java)
        assertSame(home, Didomi.getInstance().uiActivity)
        Didomi.getInstance().setUserChoice(batch, true, false)
        assertEquals(false, Batch.optedIn)
        Didomi.getInstance().setUserChoice(batch, true, true)
        assertEquals(true, Batch.optedIn)
        assertSame(home, Batch.startedOn)
        Batch.optedIn = null
        Didomi.getInstance().setUserChoice(batch, null, false)
        assertEquals(true, Batch.optedIn)
    }

    @Test
    fun consentNotReadyIsCaught() {
        launch(MainHomeActivity::class.java)
        Didomi.getInstance().setReady(false)
        try {
            Didomi.getInstance().setUserChoice(batch, true, false)
        } finally {
            Didomi.getInstance().setReady(true)
        }
        assertNull(Batch.optedIn)
    }

    @Test
    fun upFinishesOtherItemsAreLeftToDefault() {
        val home = launch(MainHomeActivity::class.java)
        assertFalse(home.onOptionsItemSelected(RoboMenuItem(42)))
        assertFalse(home.isFinishing)
        assertTrue(home.onOptionsItemSelected(RoboMenuItem(android.R.id.home)))
        assertTrue(home.isFinishing)
    }

    @Test
    fun fragmentReplacedAndNewIntentHandedToLocalytics() {
        val controller = Robolectric.buildActivity(MainHomeActivity::class.java).setup()
        val fragment = Fragment()
        controller.get().replaceFragment(android.R.id.content, fragment)
        idle()
        assertSame(fragment, controller.get().supportFragmentManager.findFragmentById(android.R.id.content))
        val intent = Intent("push")
        controller.newIntent(intent)
        assertSame(intent, Localytics.lastNewIntent)
    }
}
