package com.gardenor.ccgsocle.fragments.mytickets

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.gardenor.ccgsocle.AppTest
import com.gardenor.ccgsocle.data.LocalityManager
import com.gardenor.ccgsocle.data.UserPreferences
import com.gardenor.ccgsocle.fragments.webview.ORDER
import com.gardenor.local_sdk.model.`object`.Order
import com.gardenor.local_sdk.model.`object`.Theater
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLog

class OldTicketsFragmentTest : AppTest() {
    private fun order(id: String, date: String) = Order.fromJson(ORDER.replace("O1", id).replace("2026-01-02", date))

    private fun visibilities(f: OldTicketsFragment) = f.mListingContainerView!!.visibility to f.mNoItemsMessage!!.visibility

    @Test
    fun pastOrdersAreListedReloadedAndRemoved() {
        LocalityManager.get().updateCurrentLocality(Theater("T201", "Lincoln"))
        UserPreferences.addOrder(app, order("O1", "2026-01-02"))
        UserPreferences.addOrder(app, order("O2", "2099-01-02"))
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val fragment = OldTicketsFragment.getInstance()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
        assertEquals(View.VISIBLE to View.GONE, visibilities(fragment))
        assertEquals(1, fragment.mListingContainerView!!.adapter.itemCount)
        UserPreferences.addOrder(app, order("O3", "2026-02-02"))
        controller.pause().resume()
        assertEquals(2, fragment.mListingContainerView!!.adapter.itemCount)
        fragment.setUserVisibleHint(true)
        assertTrue(ShadowLog.getLogsForTag("GA").single().msg.let { "My_Tickets_Previous" in it && "1=T201" in it })
        val observer = OldTicketsOrderObserver<Any>(fragment)
        observer.onChanged(order("O1", "2026-01-02"))
        assertEquals(View.VISIBLE to View.GONE, visibilities(fragment))
        observer.onChanged(order("O3", "2026-02-02"))
        assertEquals(View.GONE to View.VISIBLE, visibilities(fragment))
    }

    @Test
    fun noPastOrderShowsTheMessage() {
        UserPreferences.addOrder(app, order("O2", "2099-01-02"))
        val fragment = OldTicketsFragment.getInstance()
        launch(AppCompatActivity::class.java).supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
        assertEquals(View.GONE to View.VISIBLE, visibilities(fragment))
    }
}
