package com.gardenor.ccgsocle.activities.movie

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.gardenor.ccgsocle.AppTest
import com.gardenor.ccgsocle.NETWORK
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.activities.video.MovieTrailerActivity
import com.gardenor.ccgsocle.data.LocalityManager
import com.gardenor.ccgsocle.data.UserPreferences
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.movie.MovieFragmentVM
import com.gardenor.ccgsocle.mvvm.viewmodels.movie.MovieCertificateVM
import com.gardenor.local_sdk.api.base.SdkApi
import com.gardenor.local_sdk.model.`object`.Movie
import com.gardenor.local_sdk.model.`object`.NetworkFeed
import com.gardenor.local_sdk.model.`object`.Theater
import com.google.android.material.tabs.TabLayout
import com.localytics.android.Localytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

class MovieScreenTest : AppTest() {
    private val released = SdkApi.gson.fromJson(
        """{"title":"Night Shift","certificate":"PG13","trailerUrl":"https://videos.example/n.mp4","releaseDate":"2026-01-07T00:00:00",
        "statistics":{"press":3.5},"movieTags":[{"key":"KIDS"},{"key":"PUBL-12","pictoUrl":"p12"}],
        "schedules":[{"theater":{"code":"T999","name":"Gone"}},{"theater":{"code":"T102","name":"Midtown"},"showtimes":[{"exhibitorComment":"Late show"}]},
        {"theater":{"code":"T101","name":"Aksarben"},"showtimes":[{"exhibitorComment":"3D"}]}],
        "availableDates":[{"date":"2026-12-18T00:00:00"},{"date":"2026-12-19T00:00:00"}]}""", Movie::class.java)

    private fun screen(movie: Movie) = launch(BaseMovieActivity::class.java, Intent(app, BaseMovieActivity::class.java).putExtra("movie", movie))

    private fun BaseMovieActivity.text(id: Int) = requireViewById<TextView>(id).let { if (it.visibility == View.VISIBLE) it.text.toString() else null }

    @Test
    fun releasedMovieShowsHeaderCertificateNotesCommentsAndDayTabs() {
        LocalityManager.get().updateCurrentLocality(SdkApi.gson.fromJson(NETWORK, NetworkFeed::class.java).feed.agglomerations[0])
        val screen = screen(released)
        assertEquals("Night Shift", screen.text(R.id.movie_title))
        assertEquals("PG13", screen.text(R.id.certificate_text))
        assertEquals(View.VISIBLE, screen.requireViewById<View>(R.id.ban_img).visibility)
        assertEquals("press: 3.5", screen.text(R.id.notes))
        assertNull(screen.text(R.id.next_showtime))
        assertEquals("Aksarben \n3D\nMidtown \nLate show", screen.text(R.id.exhibitor_comment)!!.trim())
        assertEquals(View.GONE, screen.requireViewById<View>(R.id.alert_button).visibility)
        val tabs = screen.requireViewById<TabLayout>(R.id.day_tabs)
        assertEquals(listOf(true, false), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.isSelected })
        tabs.getTabAt(1)!!.select()
        assertEquals(listOf(false, true), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.isSelected })
        assertEquals(released.availableDates[1], tabs.getTabAt(1)!!.tag)
        screen.requireViewById<View>(R.id.trailer_button).performClick()
        assertEquals(listOf("WatchedTrailer {MovieTitle=Night Shift, PurchaseAvailable=1, ShowtimeAvailable=1}"), Localytics.events)
        assertEquals("https://videos.example/n.mp4", next()!!.also { assertEquals(MovieTrailerActivity::class.java.name, it.component!!.className) }.getStringExtra("url"))
    }

    @Test
    fun unreleasedMovieCountsDownAndOffersTheReleaseAlert() {
        val release = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(Date(System.currentTimeMillis() + TimeUnit.HOURS.toMillis(10 * 24 + 2)))
        val screen = screen(SdkApi.gson.fromJson("""{"title":"Soon","releaseDate":"$release"}""", Movie::class.java))
        assertEquals("Next showtime in 10 days", screen.text(R.id.next_showtime))
        assertEquals(View.GONE, screen.requireViewById<View>(R.id.certificate).visibility)
        assertEquals(View.GONE, screen.requireViewById<View>(R.id.trailer_button).visibility)
        assertEquals(View.GONE, screen.requireViewById<View>(R.id.movie_showtimes).visibility)
        screen.requireViewById<View>(R.id.alert_button).performClick()
        assertTrue(UserPreferences.isAlertMovieOut(app))
    }

    @Test
    fun theaterLocalityShowsOnlyItsOwnComment() {
        LocalityManager.get().updateCurrentLocality(Theater("T102", "Midtown"))
        assertEquals("Late show", MovieFragmentVM(app, released, null, null).exhibitorCommentText.toString())
        LocalityManager.get().updateCurrentLocality(Theater("T201", "Lincoln"))
        assertEquals(View.GONE, MovieFragmentVM(app, released, null, null).exhibitorCommentVisibility)
    }

    @Test
    fun certificateShowsWarningFirstAndTheFirstBanPicto() {
        val warned = SdkApi.gson.fromJson("""{"certificate":"R","warning":"Violence","movieTags":[{"key":"PUBL-16","pictoUrl":"p16"},{"key":"PUBL-18","pictoUrl":"p18"}]}""", Movie::class.java)
        assertEquals("Violence", MovieCertificateVM(warned).text)
        assertEquals("p16", MovieCertificateVM(warned).banImg)
        assertEquals("", MovieCertificateVM(SdkApi.gson.fromJson("""{"movieTags":[{"key":"KIDS"}]}""", Movie::class.java)).banImg)
        assertEquals(View.GONE, MovieCertificateVM(SdkApi.gson.fromJson("{}", Movie::class.java)).visibility)
        assertNull(MovieCertificateVM(null).visibilityBan)
    }
}
