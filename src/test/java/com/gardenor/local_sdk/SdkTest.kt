package com.gardenor.local_sdk

import android.os.Parcel
import com.basesdk.model.ApiRequestParams.Builder
import com.basesdk.model.interfaces.*
import com.basesdk.rx.subscriber.BaseSubscriber
import com.gardenor.ccgsocle.*
import com.gardenor.local_sdk.api.base.SdkApi
import com.gardenor.local_sdk.api.classic.*
import com.gardenor.local_sdk.model.`object`.*
import com.gardenor.local_sdk.model.container.ShowtimeAvailableDatesWrapper
import org.junit.Assert.*
import org.junit.Test
import java.util.Date

class SdkTest : AppTest() {
    private fun localities(params: Builder): Any? {
        var result: Any? = null
        ApiObservableCache.localities(params.build()).subscribe(object : BaseSubscriber<INetwork>() {
            override fun onFailure(e: Throwable) = run { result = e }
            override fun next(t: INetwork) = run { result = t }
        })
        idle()
        return result
    }

    @Test
    fun localitiesAskedWithCircuitIdAndMappedToNetwork() {
        respond(NETWORK)
        val network = localities(Builder().network("aksarben")) as INetwork
        val request = server.takeRequest()
        assertEquals("/localities?network=aksarben&circuitid=ccgsocle", request.path)
        assertEquals("Basic YOUR_AUTHENTICATION_TOKEN", request.getHeader("Authorization"))
        assertEquals(listOf("OMA", "T201"), network.localities.map { it.code })
        assertEquals(listOf("T101", "T102"), (network.localities[0] as IAgglomeration).theaters.map { it.code })
    }

    @Test
    fun httpErrorAndBadBodiesReachOnFailure() {
        respond(500, "not json", "{}")
        assertTrue(localities(Builder().theaterCode("T201")) is Throwable)
        assertEquals("/localities?theaterCode=T201&circuitid=ccgsocle", server.takeRequest().path)
        assertTrue(localities(Builder()) is Throwable)
        assertTrue(localities(Builder()) is NullPointerException)
    }

    @Test
    fun availableDatesOnceEachInDateOrder() {
        val list = SdkApi.gson.fromJson("""{"feed":{"movies":[{"availableDates":[{"date":"2027-01-08T00:00:00"},{"date":"2027-01-06T00:00:00"}]},
            {"availableDates":[{"date":"2027-01-06T00:00:00"},{"date":"2027-01-07T00:00:00"}]}]}}""", ApiResultTheaterShowtimeList::class.java)
        var dates: List<WmpDate>? = null
        ShowtimeAvailableDatesMapper(0).call(list).subscribe { dates = it.feed.dates }
        assertEquals(listOf(6, 7, 8), dates!!.map { it.date.date })
    }

    @Test
    fun availableDatesWrapperSurvivesParcel() {
        val wrapper = ShowtimeAvailableDatesWrapper(listOf(WmpDate(Date(86_400_000)), WmpDate(Date(0))))
        val parcel = Parcel.obtain().apply { writeParcelable(wrapper, 0); setDataPosition(0) }
        assertEquals(wrapper, parcel.readParcelable<ShowtimeAvailableDatesWrapper>(javaClass.classLoader))
    }
}
