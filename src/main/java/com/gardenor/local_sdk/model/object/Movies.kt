package com.gardenor.local_sdk.model.`object`

import java.util.Calendar
import java.util.Date
import java.util.TreeMap

/** Groups the movies by the first day of their release week, weeks in date order; movies with no release date are left out. */
fun mapMoviesPerWeek(movies: List<Movie>): Map<Date, List<Movie>> {
    val weeks = TreeMap<Date, MutableList<Movie>>()
    for (movie in movies) {
        val release = movie.releaseDate ?: continue
        val week = Calendar.getInstance().apply {
            time = release
            set(Calendar.DAY_OF_WEEK, firstDayOfWeek)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.time
        weeks.getOrPut(week) { ArrayList() }.add(movie)
    }
    return weeks
}
