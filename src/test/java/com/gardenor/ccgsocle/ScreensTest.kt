/*
 * Checks listing views, movie cells, the movie screen and the card and settings view models
 * against Movie objects parsed from JSON and a mocked API. Views go into a plain activity and are
 * laid out at a fixed size so RecyclerViews bind real children; movie screens are launched with
 * the Movie as a parcelable extra and searched through the window's decor view. Several tests set
 * the current locality first, since what a screen requests or shows depends on it.
 */
package com.gardenor.ccgsocle

import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.view.View.MeasureSpec.*
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.*
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.*
import com.gardenor.ccgsocle.activities.movie.BaseMovieActivity
import com.gardenor.ccgsocle.activities.video.MovieTrailerActivity
import com.gardenor.ccgsocle.activities.webview.ReloadCardWebViewActivity
import com.gardenor.ccgsocle.data.*
import com.gardenor.ccgsocle.databinding.ItemConcessionFamilyBinding
import com.gardenor.ccgsocle.mvvm.listing.concession.ConcessionListingContainerView
import com.gardenor.ccgsocle.mvvm.listing.movie.HorizontalMovieVM
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.cards.CardDetailsFragmentVM
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.movie.MovieFragmentVM
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.settings.SettingsVM
import com.gardenor.ccgsocle.mvvm.viewmodels.movie.MovieCertificateVM
import com.gardenor.ccgsocle.views.tocome.ToComeVerticalListingContainerView
import com.gardenor.local_sdk.api.base.SdkApi
import com.gardenor.local_sdk.model.`object`.*
import com.google.android.material.tabs.TabLayout
import com.localytics.android.Localytics
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date

/** Listings and movie cells, the movie screen, card details and settings. */
class ScreensTest : AppTest() {
    private fun movie(json: String) = SdkApi.gson.fromJson(json, Movie::class.java)

    /**
     * Minimal movie JSON released at midnight; a null certificate leaves the key out, so the model
     * sees null.
     */
    private fun cell(title: String, certificate: String?, release: String = "2027-01-06") =
        """{"title":"$title","releaseDate":"${release}T00:00:00"${certificate?.let { ",\"certificate\":\"$it\"" } ?: ""}}"""

    /**
     * idle delivers any API answer, and the fixed 1080 by 4000 layout makes the RecyclerView bind
     * its visible rows.
     */
    private fun <V : RecyclerView> shown(create: (AppCompatActivity) -> V) = create(launch(AppCompatActivity::class.java)).apply {
        (context as AppCompatActivity).setContentView(this)
        idle()
        layOut(this)
    }

    private fun layOut(view: View) {
        view.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(4000, EXACTLY))
        view.layout(0, 0, 1080, 4000)
    }

    /**
     * Expects 13 items in a two-span grid, each cell bound through data binding, and the
     * empty-listing text once an empty page arrives.
     */
    @Test
    fun concessionsAreThirteenBoundCellsInTwoSpacedColumns() {
        val view = shown { ConcessionListingContainerView(it) }
        assertEquals(13 to 2, view.adapter!!.itemCount to (view.layoutManager as GridLayoutManager).spanCount)
        assertTrue(DataBindingUtil.getBinding<ItemConcessionFamilyBinding>(view.getChildAt(0)) is ItemConcessionFamilyBinding)
        // The decoration gives the second cell 4 on the left and 8 on the other three sides.
        val offsets = Rect().also { view.getItemDecorationAt(0).getItemOffsets(it, view.getChildAt(1), view, RecyclerView.State()) }
        assertEquals(Rect(4, 8, 8, 8), offsets)
        view.onPageLoaded(emptyList<Any>())
        layOut(view)
        assertEquals(app.getString(R.string.empty_listing), (view.getChildAt(0) as TextView).text)
    }

    /**
     * For a theater locality the upcoming request sends theaterCode, not network. Rows are a
     * header per release week, weeks in date order, each followed by its movies: D's week, then B
     * and C, released a day apart in one week, then A.
     */
    @Test
    fun upcomingMoviesShowByReleaseWeekAndOpenOnClick() {
        LocalityManager.get().updateCurrentLocality(Theater("T201", "Lincoln"))
        respond("""{"feed":{"movies":[${cell("A", null, "2027-01-20")},${cell("B", "PG13")},${cell("C", "PG-13", "2027-01-07")},${cell("D", "R", "2026-12-16")}]}}""")
        val view = shown { ToComeVerticalListingContainerView(it) }
        assertEquals("/movies/upcoming?theaterCode=T201&circuitid=ccgsocle", server.takeRequest().path)
        val rows = (0 until view.childCount).map { view.getChildAt(it) }
        assertEquals(listOf("Week of December 13, 2026", "D", "Week of January 3, 2027", "B", "C", "Week of January 17, 2027", "A"),
            rows.map { (it as? TextView ?: it.findViewById(R.id.movie_title)!!).text.toString() })
        // Headers have no certificate image, so this yields one entry per movie in row order D, B,
        // C, A: R and PG13 are read as Rated R and Rated PG-13, while the hyphenated PG-13 and a
        // missing certificate fall back to the no-information text.
        assertEquals(listOf("Rated R", "Rated PG-13", "No information available", "No information available"),
            rows.mapNotNull { it.findViewById<View>(R.id.certificate_img)?.contentDescription?.toString() })
        // Row 0 is a header, so row 1 is D's cell, and its click starts a screen carrying D as the
        // movie extra.
        rows[1].performClick()
        assertEquals("D", next()!!.getParcelableExtra<Movie>("movie")!!.title)
    }

    /**
     * Codes match whatever their case, but a hyphenated PG-13 is not recognized and, like null,
     * gives no image and the no-information voice.
     */
    @Test
    fun movieCellCertificateImageVoiceAndVisibility() {
        fun vm(certificate: String?, shown: Boolean = true) = HorizontalMovieVM(movie(cell("M", certificate)), shown, true, true)
        mapOf("g" to R.drawable.rated_g, "PG" to R.drawable.rated_pg, "pg13" to R.drawable.rated_pg_13, "R" to R.drawable.rated_r,
            "Nc17" to R.drawable.rated_nc_17, "NR" to R.drawable.not_rated).forEach { (code, image) ->
            assertEquals(image, shadowOf(vm(code).getCertificateImg(app)).createdFromResId)
        }
        assertEquals(listOf("Rated NC-17", "Not rated", "No information available"), listOf("nc17", "Nr", "PG-13").map { vm(it).getCertificatVoice(app) })
        assertNull(vm("PG-13").getCertificateImg(app) ?: vm(null).getCertificateImg(app))
        // The second constructor argument switches certificate visibility between VISIBLE and
        // GONE; a null certificate gives empty text.
        assertEquals(View.VISIBLE to View.GONE, vm("g").certificateVisibility to vm("g", false).certificateVisibility)
        assertEquals("", vm(null).certificateText)
    }

    /**
     * Three schedules: a theater outside NETWORK with no showtimes, then T102 and T101 with one
     * comment each; two available days, one press rating and one PUBL tag with a picture.
     */
    private val released = movie("""{"title":"Night Shift","certificate":"PG13","trailerUrl":"https://videos.example/n.mp4",
        "releaseDate":"2026-01-07T00:00:00","statistics":{"press":3.5},"movieTags":[{"key":"KIDS"},{"key":"PUBL-12","pictoUrl":"p12"}],
        "schedules":[{"theater":{"code":"T999"}},{"theater":{"code":"T102"},"showtimes":[{"exhibitorComment":"Late show"}]},
        {"theater":{"code":"T101"},"showtimes":[{"exhibitorComment":"3D"}]}],
        "availableDates":[{"date":"2026-12-18T00:00:00"},{"date":"2026-12-19T00:00:00"}]}""")

    /**
     * Returns the decor view so lookups cover the whole window.
     */
    private fun screen(movie: Movie) = launch(BaseMovieActivity::class.java, Intent(app, BaseMovieActivity::class.java).putExtra("movie", movie)).window.decorView

    /**
     * Null when the view is not visible, else its text, or empty for a visible view without text;
     * a missing id fails on the !!.
     */
    private fun View.shown(id: Int) = findViewById<View>(id)!!.let { if (it.visibility != View.VISIBLE) null else (it as? TextView)?.text?.toString() ?: "" }

    /**
     * With the Omaha agglomeration as locality, title, certificate text, ban picture and press
     * note show, while the countdown and alert button stay hidden.
     */
    @Test
    fun releasedMovieShowsItsSectionsAndDayTabs() {
        LocalityManager.get().updateCurrentLocality(SdkApi.gson.fromJson(NETWORK, NetworkFeed::class.java).feed!!.agglomerations!![0])
        val screen = screen(released)
        assertEquals(listOf("Night Shift", "PG13", "", "press: 3.5", null, null), listOf(R.id.movie_title, R.id.certificate_text, R.id.ban_img,
            R.id.notes, R.id.next_showtime, R.id.alert_button).map { screen.shown(it) })
        // Comments follow the agglomeration's theater order, Aksarben before Midtown, though the
        // schedules list Midtown first; the schedule without showtimes adds nothing.
        assertEquals("Aksarben \n3D\nMidtown \nLate show", screen.shown(R.id.exhibitor_comment)!!.trim())
        val tabs = screen.findViewById<TabLayout>(R.id.day_tabs)!!
        fun selected() = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.isSelected }
        assertEquals(listOf(true, false), selected())
        tabs.getTabAt(1)!!.select()
        assertEquals(listOf(false, true), selected())
        // Each tab's tag is a WmpDate equal by date to the movie's available date at that
        // position.
        assertEquals(released.availableDates[1], tabs.getTabAt(1)!!.tag)
        screen.findViewById<View>(R.id.trailer_button)!!.performClick()
        // The trailer click sends exactly one event, then starts the trailer activity with the
        // trailer address as the url extra.
        assertEquals(listOf("WatchedTrailer {MovieTitle=Night Shift, PurchaseAvailable=1, ShowtimeAvailable=1}"), Localytics.events)
        assertEquals(MovieTrailerActivity::class.java.name to "https://videos.example/n.mp4", next()!!.let { it.component!!.className to it.getStringExtra("url") })
    }

    @Test
    fun unreleasedMovieCountsDownAndOffersTheReleaseAlert() {
        // 242 hours is ten days and two hours ahead, so the gap stays above ten whole days while
        // the test runs and the countdown reads 10 days.
        val release = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(Date(System.currentTimeMillis() + 242 * 3_600_000L))
        val screen = screen(movie("""{"title":"Soon","releaseDate":"$release"}"""))
        assertEquals(listOf("Next showtime in 10 days", null, null, null), listOf(R.id.next_showtime, R.id.certificate, R.id.trailer_button,
            R.id.movie_showtimes).map { screen.shown(it) })
        screen.findViewById<View>(R.id.alert_button)!!.performClick()
        assertTrue(UserPreferences.isAlertMovieOut(app))
    }

    /**
     * With a theater locality the comment is that theater's own, without its name; a theater
     * without a schedule hides it.
     */
    @Test
    fun theaterLocalityCommentAndCertificateRules() {
        LocalityManager.get().updateCurrentLocality(Theater("T102", "Midtown"))
        assertEquals("Late show", MovieFragmentVM(app, released, null, null).exhibitorCommentText.toString())
        LocalityManager.get().updateCurrentLocality(Theater("T201", "Lincoln"))
        assertEquals(View.GONE, MovieFragmentVM(app, released, null, null).exhibitorCommentVisibility)
        val warned = MovieCertificateVM(movie("""{"certificate":"R","warning":"Violence","movieTags":[{"key":"PUBL-16","pictoUrl":"p16"},{"key":"PUBL-18"}]}"""))
        // The warning replaces the certificate as text, and the ban picture comes from the first
        // PUBL tag, p16, ahead of PUBL-18, which has none.
        assertEquals("Violence" to "p16", warned.text to warned.banImg)
        // Without any PUBL tag the ban picture is empty; an empty movie hides the certificate; a
        // null movie gives no ban visibility.
        assertEquals("", MovieCertificateVM(movie("""{"movieTags":[{"key":"KIDS"}]}""")).banImg)
        assertEquals(View.GONE, MovieCertificateVM(movie("{}")).visibility)
        assertNull(MovieCertificateVM(null).visibilityBan)
    }

    /**
     * Texts come from the card number and the tip is hidden; crediting opens the reload page with
     * the number as a query value, its space encoded as %20.
     */
    @Test
    fun cardDetailsAndCreditOpensTheCardsReloadPage() {
        val vm = CardDetailsFragmentVM(Card("1234 5678"), null)
        assertEquals(listOf("Card n° 1234 5678", "CCG card", "Activate your card at the box office", "1234 5678", View.GONE),
            listOf(vm.getCardNumber(app), vm.getCardName(app), vm.getFidTip(app), vm.qrCodeSource, vm.fidTipVisibility))
        vm.onCreditCardClick(launch(AppCompatActivity::class.java))
        val page = launch(ReloadCardWebViewActivity::class.java, next()).findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        assertEquals("https://www.ccgsocle.example/card/reload?number=1234%205678", shadowOf(page as WebView).lastLoadedUrl)
    }

    /**
     * Alert switches start off and are stored, so a new SettingsVM reads them back; turning the
     * event switch off sets Localytics notifications off, and turning it on again clears that.
     */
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
