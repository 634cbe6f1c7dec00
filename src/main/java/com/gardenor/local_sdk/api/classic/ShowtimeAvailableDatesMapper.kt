/*
 * Gathers the available dates of every movie in a showtime list result into one sorted list
 * without duplicates, and emits it wrapped in an ApiResultAvailableDates.
 */
package com.gardenor.local_sdk.api.classic

import com.basesdk.model.interfaces.IApiResultTheaterShowtimeList
import com.gardenor.local_sdk.model.`object`.ApiResultAvailableDates
import com.gardenor.local_sdk.model.`object`.Movie
import com.gardenor.local_sdk.model.`object`.WmpDateFeed

import rx.Observable
import rx.functions.Func1

internal class ShowtimeAvailableDatesMapper(private val timestamp: Long): Func1<IApiResultTheaterShowtimeList, Observable<out ApiResultAvailableDates>> {
    override fun call(list: IApiResultTheaterShowtimeList?): Observable<out ApiResultAvailableDates> {
        // Each movie is cast to Movie; toSet drops equal dates before sorting by date, so lists
        // [d3, d1] and [d1] give [d1, d3]. A null list throws at !!.
        val dateList = list!!.feed.movies.flatMap { (it as Movie).availableDates }.toSet().sortedBy { it.date }
        return Observable.just(ApiResultAvailableDates(WmpDateFeed(dateList)))
    }
}
