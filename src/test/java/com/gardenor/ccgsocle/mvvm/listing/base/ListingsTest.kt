package com.gardenor.ccgsocle.mvvm.listing.base

import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gardenor.ccgsocle.AppTest
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.activities.movie.BaseMovieActivity
import com.gardenor.ccgsocle.data.LocalityManager
import com.gardenor.ccgsocle.databinding.ItemConcessionFamilyBinding
import com.gardenor.ccgsocle.mvvm.listing.concession.ConcessionListingContainerView
import com.gardenor.ccgsocle.mvvm.listing.movie.HorizontalMovieVM
import com.gardenor.ccgsocle.views.tocome.ToComeVerticalListingContainerView
import com.gardenor.local_sdk.api.base.SdkApi
import com.gardenor.local_sdk.model.`object`.Movie
import com.gardenor.local_sdk.model.`object`.Theater
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ListingsTest : AppTest() {
    private fun movie(title: String, certificate: String?, release: String = "2027-01-06") = """{"title":"$title","releaseDate":"${release}T00:00:00"${certificate?.let { ",\"certificate\":\"$it\"" } ?: ""}}"""

    private fun <V : RecyclerView> shown(view: V): V {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 4000)
        return view
    }

    @Test
    fun concessionsShowThirteenBoundCellsInTwoSpacedColumns() {
        val activity = launch(AppCompatActivity::class.java)
        val view = ConcessionListingContainerView(activity)
        activity.setContentView(view)
        idle()
        shown(view)
        assertEquals(13, view.adapter!!.itemCount)
        assertEquals(2, (view.layoutManager as GridLayoutManager).spanCount)
        assertTrue(DataBindingUtil.getBinding<ViewDataBinding>(view.getChildAt(0)) is ItemConcessionFamilyBinding)
        val offsets = Rect().also { view.getItemDecorationAt(0).getItemOffsets(it, view.getChildAt(1), view, RecyclerView.State()) }
        assertEquals(Rect(4, 8, 8, 8), offsets)
        view.onPageLoaded(emptyList<Any>())
        shown(view)
        assertEquals(1, view.adapter!!.itemCount)
        assertEquals(app.getString(R.string.empty_listing), (view.getChildAt(0) as TextView).text)
    }

    @Test
    fun upcomingMoviesShowByReleaseWeekAndOpenOnClick() {
        LocalityManager.get().updateCurrentLocality(Theater("T201", "Lincoln"))
        respond("""{"feed":{"movies":[${movie("A", null, "2027-01-20")},${movie("B", "PG13")},${movie("C", "PG-13", "2027-01-07")},${movie("D", "R", "2026-12-16")}]}}""")
        val activity = launch(AppCompatActivity::class.java)
        val view = ToComeVerticalListingContainerView(activity)
        activity.setContentView(view)
        idle()
        shown(view)
        assertEquals("/movies/upcoming?theaterCode=T201&circuitid=ccgsocle", server.takeRequest().path)
        val rows = (0 until view.childCount).map { view.getChildAt(it) }
        val texts = rows.map { (it as? TextView ?: it.requireViewById<TextView>(R.id.movie_title)).text.toString() }
        assertEquals(listOf("Week of December 13, 2026", "D", "Week of January 3, 2027", "B", "C", "Week of January 17, 2027", "A"), texts)
        val voices = rows.mapNotNull { it.findViewById<View>(R.id.certificate_img)?.contentDescription?.toString() }
        assertEquals(listOf("Rated R", "Rated PG-13", "No information available", "No information available"), voices)
        rows[1].performClick()
        assertEquals("D", next()!!.getParcelableExtra<Movie>("movie")!!.title)
    }

    @Test
    fun movieCellCertificateImageVoiceAndVisibility() {
        val codes = mapOf("g" to R.drawable.rated_g, "PG" to R.drawable.rated_pg, "pg13" to R.drawable.rated_pg_13,
            "R" to R.drawable.rated_r, "Nc17" to R.drawable.rated_nc_17, "NR" to R.drawable.not_rated)
        val voices = listOf("Rated G", "Rated PG", "Rated PG-13", "Rated R", "Rated NC-17", "Not rated")
        codes.keys.forEachIndexed { i, code ->
            val vm = HorizontalMovieVM(SdkApi.gson.fromJson(movie("M", code), Movie::class.java), true, true, true)
            assertEquals(codes[code], shadowOf(vm.getCertificateImg(app)).createdFromResId)
            assertEquals(voices[i], vm.getCertificatVoice(app))
            assertEquals(View.VISIBLE, vm.certificateVisibility)
        }
        val none = HorizontalMovieVM(SdkApi.gson.fromJson(movie("M", "PG-13"), Movie::class.java), false, true, true)
        assertNull(none.getCertificateImg(app))
        assertEquals(View.GONE, none.certificateVisibility)
        assertEquals("", HorizontalMovieVM(SdkApi.gson.fromJson(movie("M", null), Movie::class.java), true, true, true).certificateText)
    }
}
