package com.gardenor.local_sdk

import android.os.Parcel
import com.basesdk.model.ApiRequestParams
import com.basesdk.model.interfaces.IAgglomeration
import com.basesdk.model.interfaces.INetwork
import com.basesdk.rx.subscriber.BaseSubscriber
import com.gardenor.ccgsocle.AppTest
import com.gardenor.ccgsocle.NETWORK
import com.gardenor.local_sdk.api.base.SdkApi
import com.gardenor.local_sdk.api.classic.ApiObservableCache
import com.gardenor.local_sdk.api.classic.ShowtimeAvailableDatesMapper
import com.gardenor.local_sdk.model.`object`.ApiResultTheaterShowtimeList
import com.gardenor.local_sdk.model.`object`.WmpDate
import com.gardenor.local_sdk.model.container.ShowtimeAvailableDatesWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Date

class SdkTest : AppTest() {
    private fun localities(params: ApiRequestParams): Any? {
        var result: Any? = null
        ApiObservableCache.localities(params).subscribe(object : BaseSubscriber<INetwork>() {
            override fun onFailure(e: Throwable) { result = e }
            override fun next(t: INetwork) { result = t }
        })
        idle()
        return result
    }

    @Test
    fun localitiesAreAskedWithCircuitIdAndMappedToNetwork() {
        respond(NETWORK)
        val network = localities(ApiRequestParams.Builder().network("aksarben").build()) as INetwork
        val request = server.takeRequest()
        assertEquals("/localities?network=aksarben&circuitid=ccgsocle", request.path)
        assertEquals("Basic YOUR_AUTHENTICATION_TOKEN", request.getHeader("Authorization"))
        assertEquals(listOf("OMA", "T201"), network.localities.map { it.code })
        assertEquals(listOf("T101", "T102"), (network.localities[0] as IAgglomeration).theaters.map { it.code })
    }

    @Test
    fun theaterCodeParamAndFailuresReachOnFailure() {
        respond(500, "not json", "{}")
        assertTrue(localities(ApiRequestParams.Builder().theaterCode("T201").build()) is Throwable)
        assertEquals("/localities?theaterCode=T201&circuitid=ccgsocle", server.takeRequest().path)
        assertTrue(localities(ApiRequestParams.Builder().network("x").build()) is Throwable)
        assertTrue(localities(ApiRequestParams.Builder().network("x").build()) is NullPointerException)
    }

    @Test
    fun availableDatesAreUniqueAndInDateOrder() {
        val list = SdkApi.gson.fromJson(
            """{"feed":{"movies":[{"availableDates":[{"date":"2027-01-08T00:00:00"},{"date":"2027-01-06T00:00:00"}]},
            {"availableDates":[{"date":"2027-01-06T00:00:00"},{"date":"2027-01-07T00:00:00"}]}]}}""",
            ApiResultTheaterShowtimeList::class.java
        )
        var dates: List<WmpDate>? = null
        ShowtimeAvailableDatesMapper(0).call(list).subscribe { dates = it.feed.dates }
        assertEquals(listOf("2027-01-06", "2027-01-07", "2027-01-08"), dates!!.map { SdkApi.gson.toJson(it.date).substring(1, 11) })
    }

    @Test
    fun availableDatesWrapperSurvivesParcel() {
        val wrapper = ShowtimeAvailableDatesWrapper(listOf(WmpDate(Date(86_400_000)), WmpDate(Date(0))))
        val parcel = Parcel.obtain()
        parcel.writeParcelable(wrapper, 0)
        parcel.setDataPosition(0)
        assertEquals(wrapper, parcel.readParcelable<ShowtimeAvailableDatesWrapper>(javaClass.classLoader))
    }
}
