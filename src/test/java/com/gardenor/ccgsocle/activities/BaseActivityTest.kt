package com.gardenor.ccgsocle.activities

import android.content.Intent
import androidx.fragment.app.Fragment
import com.batch.android.Batch
import com.gardenor.ccgsocle.AppTest
import com.gardenor.ccgsocle.activities.home.MainHomeActivity
import com.localytics.android.Localytics
import io.didomi.sdk.Didomi
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.fakes.RoboMenuItem

class BaseActivityTest : AppTest() {
    private val didomi = Didomi.getInstance()
    private val batch = "c:batch-4ncPr3DD"

    @Test
    fun consentChoiceOptsBatchOutOrIn() {
        val home = launch(MainHomeActivity::class.java)
        assertSame(home, didomi.uiActivity)
        didomi.setUserChoice(batch, true, false)
        assertEquals(false, Batch.optedIn)
        didomi.setUserChoice(batch, true, true)
        assertEquals(true, Batch.optedIn)
        assertSame(home, Batch.startedOn)
        didomi.setUserChoice(batch, false, false)
        didomi.setUserChoice(batch, null, false)
        assertEquals(true, Batch.optedIn)
        didomi.ready = false
        Batch.optedIn = null
        didomi.setUserChoice(batch, true, false)
        didomi.ready = true
        assertNull(Batch.optedIn)
    }

    @Test
    fun upFinishesOtherItemsGoToDefault() {
        val home = launch(MainHomeActivity::class.java)
        assertFalse(home.onOptionsItemSelected(RoboMenuItem(42)) || home.isFinishing)
        assertTrue(home.onOptionsItemSelected(RoboMenuItem(android.R.id.home)) && home.isFinishing)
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
