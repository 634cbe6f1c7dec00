/*
 * Holds the models Gson fills from API JSON and hands to callers through the base SDK's
 * interfaces. Where every constructor parameter has a default, Kotlin adds a no-argument
 * constructor that Gson uses, so a field missing from the JSON keeps its null or empty-list
 * default. Showtime and Movie extend JsonParcelable and publish a CREATOR built by creator(),
 * while Order is written and read as JSON through SdkApi.gson.
 */
package com.gardenor.local_sdk.model.`object`

import com.basesdk.model.interfaces.*
import com.gardenor.local_sdk.api.base.SdkApi
import java.util.Date

// The API's models, as Gson reads them (Java interfaces: their getters are overridden one by one).

class Theater(private val code: String? = null, private val name: String? = null) : ITheater {
    override fun getCode() = code
    override fun getName() = name
}

class Agglomeration(private val code: String? = null, private val name: String? = null, private val theaters: List<Theater> = ArrayList()) : IAgglomeration {
    override fun getCode() = code
    override fun getName() = name
    override fun getTheaters(): List<ITheater> = theaters
}

/**
 * Mirrors the API's wrapper: both lists sit under feed, and either may be absent.
 */
class NetworkFeed(val feed: Feed? = null) {
    class Feed(val agglomerations: List<Agglomeration>? = null, val theaters: List<Theater>? = null)
}

/** The feed's agglomerations, then its theaters. */
class WmpNetwork(feed: NetworkFeed.Feed) : INetwork {
    /**
     * A missing list counts as empty and agglomerations come first; the tests' NETWORK feed
     * therefore gives Omaha, then Lincoln.
     */
    private val localities: List<ILocality> = feed.agglomerations.orEmpty() + feed.theaters.orEmpty()
    override fun getLocalities() = localities
}

class WmpDateFeed(val dates: List<WmpDate>)

class ApiResultAvailableDates(val feed: WmpDateFeed)

/**
 * The feed defaults to an empty movie list, so getFeed is non-null when the JSON has no feed key.
 */
class ApiResultTheaterShowtimeList(private val feed: MovieFeed = MovieFeed()) : IApiResultTheaterShowtimeList {
    override fun getFeed() = feed

    class MovieFeed(private val movies: List<Movie> = ArrayList()) : IApiResultTheaterShowtimeList.Feed {
        override fun getMovies(): List<IMovie> = movies
    }
}

class Amenity(private val key: String? = null, private val pictoUrl: String? = null) : IAmenity {
    override fun getKey() = key
    override fun getPictoUrl() = pictoUrl
}

class Showtime(private val date: Date? = null, private val exhibitorComment: String? = null, private val reservationUrl: String? = null) :
    JsonParcelable(), IShowtime {
    override fun getDate() = date
    override fun getExhibitorComment() = exhibitorComment
    override fun getReservationUrl() = reservationUrl

    companion object {
        @JvmField
        val CREATOR = creator(Showtime::class.java)
    }
}

class Schedule(private val theater: Theater? = null, private val showtimes: List<Showtime>? = null) : ISchedule {
    override fun getTheater() = theater
    override fun getShowtimeByDates(): List<IShowtime>? = showtimes
}

class Movie(
    private val code: String? = null, private val title: String? = null, private val synopsis: String? = null,
    private val casting: String? = null, private val certificate: String? = null, private val warning: String? = null,
    private val trailerUrl: String? = null, private val releaseDate: Date? = null, private val statistics: Map<String, Float>? = null,
    private val movieTags: List<Amenity>? = null, private val schedules: List<Schedule>? = null, val availableDates: List<WmpDate> = ArrayList()
) : JsonParcelable(), IMovie {
    override fun getCode() = code
    override fun getTitle() = title
    override fun getSynopsis() = synopsis
    override fun getCasting() = casting
    override fun getCertificate() = certificate
    override fun getWarning() = warning
    override fun getTrailerUrl() = trailerUrl
    override fun getReleaseDate() = releaseDate
    /**
     * True unless the release date lies after now: a null date counts as released, and Date.after
     * is strict, so a date equal to now counts too.
     */
    override fun isMovieAlreadyReleased() = releaseDate?.after(Date()) != true
    override fun getStatistics() = statistics
    override fun getMovieTags(): List<IAmenity>? = movieTags
    override fun getSchedules(): List<ISchedule>? = schedules

    companion object {
        @JvmField
        val CREATOR = creator(Movie::class.java)
    }
}

class TicketLine(private val quantity: Int = 0, private val itemDescription: String? = null, private val totalLinePrice: Int = 0) : ITicketLine {
    override fun getQuantity() = quantity
    override fun getItemDescription() = itemDescription
    override fun getTotalLinePrice() = totalLinePrice
}

class Order(
    private val id: String? = null, private val movieTitle: String? = null, private val theaterName: String? = null,
    private val showtimeDate: Date? = null, private val bookingFee: Int = 0, private val ticketLines: List<TicketLine> = ArrayList()
) : IOrder {
    override fun getId() = id
    override fun getMovieTitle() = movieTitle
    override fun getTheaterName() = theaterName
    override fun getShowtimeDate() = showtimeDate
    override fun getBookingFee() = bookingFee
    override fun getTicketLines(): List<ITicketLine> = ticketLines
    /**
     * Uses the same Gson and date pattern as fromJson below, so fromJson can read this string
     * back.
     */
    override fun getOrderAsJson(): String = SdkApi.gson.toJson(this)

    companion object {
        @JvmStatic
        fun fromJson(json: String): Order = SdkApi.gson.fromJson(json, Order::class.java)
    }
}

/**
 * The name defaults to an empty string, not null.
 */
class Concession(private val name: String = "") : IConcession {
    override fun getName() = name
}

/**
 * Unlike the models above, number has no default.
 */
class Card(private val number: String) : ICard {
    override fun getNumber() = number
}
