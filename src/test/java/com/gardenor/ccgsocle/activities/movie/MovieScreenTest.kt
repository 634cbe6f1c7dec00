package com.gardenor.ccgsocle.activities.movie

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.gardenor.ccgsocle.*
import com.gardenor.ccgsocle.activities.video.MovieTrailerActivity
import com.gardenor.ccgsocle.data.*
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.movie.MovieFragmentVM
import com.gardenor.ccgsocle.mvvm.viewmodels.movie.MovieCertificateVM
import com.gardenor.local_sdk.api.base.SdkApi
import com.gardenor.local_sdk.model.`object`.*
import com.google.android.material.tabs.TabLayout
import com.localytics.android.Localytics
import org.junit.Assert.*
import org.junit.Test
import java.text.SimpleDateFormat
import java.util.Date

class MovieScreenTest : AppTest() {
    private fun movie(json: String) = SdkApi.gson.fromJson(json, Movie::class.java)

    private val released = movie("""{"title":"Night Shift","certificate":"PG13","trailerUrl":"https://videos.example/n.mp4",
        "releaseDate":"2026-01-07T00:00:00","statistics":{"press":3.5},"movieTags":[{"key":"KIDS"},{"key":"PUBL-12","pictoUrl":"p12"}],
        "schedules":[{"theater":{"code":"T999"}},{"theater":{"code":"T102"},"showtimes":[{"exhibitorComment":"Late show"}]},
        {"theater":{"code":"T101"},"showtimes":[{"exhibitorComment":"3D"}]}],
        "availableDates":[{"date":"2026-12-18T00:00:00"},{"date":"2026-12-19T00:00:00"}]}""")

    private fun screen(movie: Movie) = launch(BaseMovieActivity::class.java, Intent(app, BaseMovieActivity::class.java).putExtra("movie", movie))

    private fun View.shown(id: Int) = findViewById<View>(id)!!.let { if (it.visibility != View.VISIBLE) null else (it as? TextView)?.text?.toString() ?: "" }

    @Test
    fun releasedMovieShowsItsSectionsAndDayTabs() {
        LocalityManager.get().updateCurrentLocality(SdkApi.gson.fromJson(NETWORK, NetworkFeed::class.java).feed!!.agglomerations!![0])
        val screen = screen(released).window.decorView
        assertEquals(listOf("Night Shift", "PG13", "", "press: 3.5", null, null), listOf(R.id.movie_title, R.id.certificate_text, R.id.ban_img,
            R.id.notes, R.id.next_showtime, R.id.alert_button).map { screen.shown(it) })
        assertEquals("Aksarben \n3D\nMidtown \nLate show", screen.shown(R.id.exhibitor_comment)!!.trim())
        val tabs = screen.findViewById<TabLayout>(R.id.day_tabs)!!
        fun selected() = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.isSelected }
        assertEquals(listOf(true, false), selected())
        tabs.getTabAt(1)!!.select()
        assertEquals(listOf(false, true), selected())
        assertEquals(released.availableDates[1], tabs.getTabAt(1)!!.tag)
        screen.findViewById<View>(R.id.trailer_button)!!.performClick()
        assertEquals(listOf("WatchedTrailer {MovieTitle=Night Shift, PurchaseAvailable=1, ShowtimeAvailable=1}"), Localytics.events)
        assertEquals(MovieTrailerActivity::class.java.name to "https://videos.example/n.mp4", next()!!.let { it.component!!.className to it.getStringExtra("url") })
    }

    @Test
    fun unreleasedMovieCountsDownAndOffersTheReleaseAlert() {
        val release = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(Date(System.currentTimeMillis() + 242 * 3_600_000L))
        val screen = screen(movie("""{"title":"Soon","releaseDate":"$release"}""")).window.decorView
        assertEquals(listOf("Next showtime in 10 days", null, null, null), listOf(R.id.next_showtime, R.id.certificate, R.id.trailer_button,
            R.id.movie_showtimes).map { screen.shown(it) })
        screen.findViewById<View>(R.id.alert_button)!!.performClick()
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
        val warned = MovieCertificateVM(movie("""{"certificate":"R","warning":"Violence","movieTags":[{"key":"PUBL-16","pictoUrl":"p16"},{"key":"PUBL-18"}]}"""))
        assertEquals("Violence" to "p16", warned.text to warned.banImg)
        assertEquals("", MovieCertificateVM(movie("""{"movieTags":[{"key":"KIDS"}]}""")).banImg)
        assertEquals(View.GONE, MovieCertificateVM(movie("{}")).visibility)
        assertNull(MovieCertificateVM(null).visibilityBan)
    }
}
