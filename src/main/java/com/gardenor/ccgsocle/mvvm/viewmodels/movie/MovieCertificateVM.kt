/*
 * Derives certificate display data for one movie that may be null: visibility, label text, a ban
 * pictogram URL, and a rating drawable or spoken description. The label prefers the warning over
 * the certificate. The drawable and the voice both map the lowercased certificate onto the same
 * six ratings. The getter properties recompute on each access, while visibilityBan and banImg are
 * computed once at construction.
 */
package com.gardenor.ccgsocle.mvvm.viewmodels.movie

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import com.basesdk.model.interfaces.IMovie
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel

class MovieCertificateVM(private val mMovie: IMovie?) : BaseViewModel() {

    /**
     * Keys are matched exactly against each tag key, and the first matching tag supplies the
     * pictogram.
     */
    private val listTagBan = listOf("PUBL-12", "PUBL-16", "PUBL-18", "PUBL-TOUS")

    val visibility: Int
        get() = if ((mMovie != null && (!mMovie.certificate.isNullOrEmpty() || !mMovie.warning.isNullOrEmpty()))) View.VISIBLE else View.GONE

    val text: String?
        get() = if (!mMovie?.warning.isNullOrEmpty()) mMovie?.warning else mMovie?.certificate

    /**
     * This is null without a movie, and GONE when the tags are null or empty.
     */
    val visibilityBan: Int? = mMovie?.let { if (it.movieTags.isNullOrEmpty()) View.GONE else View.VISIBLE }

    // null when there is no movie or no tags, "" when no ban tag matches
    val banImg: String? = mMovie?.movieTags?.let { tags ->
        val match = tags.firstOrNull { listTagBan.contains(it.key) }
        if (match == null) "" else match.pictoUrl
    }

    fun getCertificateImg(context: Context): Drawable? {
        // Lowercasing lets "PG13" match "pg13", but "PG-13" still falls to 0.
        val id = when (mMovie?.certificate?.toLowerCase()) {
            "g" -> R.drawable.rated_g
            "pg" -> R.drawable.rated_pg
            "pg13" -> R.drawable.rated_pg_13
            "r" -> R.drawable.rated_r
            "nc17" -> R.drawable.rated_nc_17
            "nr" -> R.drawable.not_rated
            else -> 0
        }

        // An id of 0 marks an unknown or missing certificate, which yields null instead of a
        // drawable.
        if (id != 0) {
            return context.resources.getDrawable(id)
        }

        return null
    }

    fun getCertificatVoice(context: Context): String {
        val voice =  when (mMovie?.certificate?.toLowerCase()) {
            "g" -> context.getString(R.string.rated_g)
            "pg" -> context.getString(R.string.rated_pg)
            "pg13" -> context.getString(R.string.rated_pg_13)
            "r" -> context.getString(R.string.rated_r)
            "nc17" -> context.getString(R.string.rated_nc_17)
            "nr" -> context.getString(R.string.not_rated)
            else -> ""
        }

        // An unmatched certificate falls back to the no-information string.
        return if (voice.isEmpty()) context.getString(R.string.no_available_informations) else voice
    }

}
