package com.gardenor.ccgsocle.mvvm.listing.base

import android.graphics.Rect
import android.view.View
import android.view.View.MeasureSpec.*
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.*
import com.gardenor.ccgsocle.*
import com.gardenor.ccgsocle.data.LocalityManager
import com.gardenor.ccgsocle.databinding.ItemConcessionFamilyBinding
import com.gardenor.ccgsocle.mvvm.listing.concession.ConcessionListingContainerView
import com.gardenor.ccgsocle.mvvm.listing.movie.HorizontalMovieVM
import com.gardenor.ccgsocle.views.tocome.ToComeVerticalListingContainerView
import com.gardenor.local_sdk.api.base.SdkApi
import com.gardenor.local_sdk.model.`object`.*
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ListingsTest : AppTest() {
    private fun movie(title: String, certificate: String?, release: String = "2027-01-06") =
        """{"title":"$title","releaseDate":"${release}T00:00:00"${certificate?.let { ",\"certificate\":\"$it\"" } ?: ""}}"""

    private fun <V : RecyclerView> shown(create: (AppCompatActivity) -> V) = create(launch(AppCompatActivity::class.java)).apply {
        (context as AppCompatActivity).setContentView(this)
        idle()
        layOut(this)
    }

    private fun layOut(view: View) {
        view.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(4000, EXACTLY))
        view.layout(0, 0, 1080, 4000)
    }

    @Test
    fun concessionsAreThirteenBoundCellsInTwoSpacedColumns() {
        val view = shown { ConcessionListingContainerView(it) }
        assertEquals(13, view.adapter!!.itemCount)
        assertEquals(2, (view.layoutManager as GridLayoutManager).spanCount)
        assertTrue(DataBindingUtil.getBinding<ItemConcessionFamilyBinding>(view.getChildAt(0)) is ItemConcessionFamilyBinding)
        val offsets = Rect().also { view.getItemDecorationAt(0).getItemOffsets(it, view.getChildAt(1), view, RecyclerView.State()) }
        assertEquals(Rect(4, 8, 8, 8), offsets)
        view.onPageLoaded(emptyList<Any>())
        layOut(view)
        assertEquals(app.getString(R.string.empty_listing), (view.getChildAt(0) as TextView).text)
    }

    @Test
    fun upcomingMoviesShowByReleaseWeekAndOpenOnClick() {
        LocalityManager.get().updateCurrentLocality(Theater("T201", "Lincoln"))
        respond("""{"feed":{"movies":[${movie("A", null, "2027-01-20")},${movie("B", "PG13")},${movie("C", "PG-13", "2027-01-07")},${movie("D", "R", "2026-12-16")}]}}""")
        val view = shown { ToComeVerticalListingContainerView(it) }
        assertEquals("/movies/upcoming?theaterCode=T201&circuitid=ccgsocle", server.takeRequest().path)
        val rows = (0 until view.childCount).map { view.getChildAt(it) }
        assertEquals(listOf("Week of December 13, 2026", "D", "Week of January 3, 2027", "B", "C", "Week of January 17, 2027", "A"),
            rows.map { (it as? TextView ?: it.findViewById(R.id.movie_title)!!).text.toString() })
        assertEquals(listOf("Rated R", "Rated PG-13", "No information available", "No information available"),
            rows.mapNotNull { it.findViewById<View>(R.id.certificate_img)?.contentDescription?.toString() })
        rows[1].performClick()
        assertEquals("D", next()!!.getParcelableExtra<Movie>("movie")!!.title)
    }

    @Test
    fun movieCellCertificateImageVoiceAndVisibility() {
        fun vm(certificate: String?, shown: Boolean = true) = HorizontalMovieVM(SdkApi.gson.fromJson(movie("M", certificate), Movie::class.java), shown, true, true)
        mapOf("g" to R.drawable.rated_g, "PG" to R.drawable.rated_pg, "pg13" to R.drawable.rated_pg_13, "R" to R.drawable.rated_r,
            "Nc17" to R.drawable.rated_nc_17, "NR" to R.drawable.not_rated).forEach { (code, image) ->
            assertEquals(image, shadowOf(vm(code).getCertificateImg(app)).createdFromResId)
            assertTrue(vm(code).getCertificatVoice(app).let { it.startsWith("Rated") || it == "Not rated" })
        }
        assertEquals("Rated NC-17", vm("nc17").getCertificatVoice(app))
        assertNull(vm("PG-13").getCertificateImg(app))
        assertEquals(View.VISIBLE to View.GONE, vm("g").certificateVisibility to vm("g", false).certificateVisibility)
        assertEquals("", vm(null).certificateText)
    }
}
