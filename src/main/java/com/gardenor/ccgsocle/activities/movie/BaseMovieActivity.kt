/*
 * Shows one movie, passed as a Parcelable extra. onCreate builds a MovieFragmentVM, then copies
 * its texts and visibilities into the layout's views, using show to set text and visibility
 * together. The showtimes section is drawn by the view model's updateMovieShowtimeSection: first
 * for the first available date, and again whenever the view model invokes the first callback it is
 * given. openMe adds a shared poster transition when it is called from an activity with a poster
 * view.
 */
package com.gardenor.ccgsocle.activities.movie

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.activities.base.BaseActivity
import com.gardenor.ccgsocle.data.UserPreferences
import com.gardenor.ccgsocle.databinding.ViewMovieShowtimesBinding
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.movie.BaseMovieFragmentVM
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.movie.MovieFragmentVM
import com.gardenor.ccgsocle.views.base.AlertButton
import com.gardenor.local_sdk.model.`object`.Movie
import java.util.Date

/** The movie screen: binds a MovieFragmentVM's getters to its views. */
class BaseMovieActivity : BaseActivity() {
    private lateinit var viewModel: BaseMovieFragmentVM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_movie)
        // The poster gets the same transition name that openMe passes to
        // makeSceneTransitionAnimation, so the two posters can be matched.
        findViewById<View>(R.id.movie_poster)!!.transitionName = POSTER
        // The extra is required; the !! throws if the activity was started without a movie.
        val movie = intent.getParcelableExtra<Movie>(MOVIE)!!
        val section = findViewById<View>(R.id.movie_showtimes)!!
        // Creating the binding tags the section's root with it through ViewModelBinding's init, so
        // code holding only the view can find it; the returned object is not kept here.
        ViewMovieShowtimesBinding.bind(section)
        val dates = movie.availableDates
        // This helper reads viewModel each time it is called, so it works only after the
        // assignment on the next line; the callback passed there calls it later.
        fun showSection(date: Date?) = viewModel.updateMovieShowtimeSection(section, dates, date)
        // The second callback turns on the user's movie-out alert preference.
        viewModel = MovieFragmentVM(this, movie, { showSection(it.date) }, { UserPreferences.setAlertMovieOut(this, true) })

        val header = viewModel.movieHeaderVM
        title = header.title
        show(R.id.movie_title, header.title)
        findViewById<View>(R.id.trailer_button)!!.apply {
            visibility = header.getTrailerVisibility()
            setOnClickListener { header.onTrailerButtonClick(this@BaseMovieActivity) }
        }
        show(R.id.synopsis, viewModel.movieSynopsisVM.synopsis)
        val certificate = viewModel.certificateVM
        // The certificate container has its own visibility, separate from that of the text inside
        // it.
        findViewById<View>(R.id.certificate)!!.visibility = viewModel.certificateVisibility
        show(R.id.certificate_text, certificate.text, certificate.visibility)
        findViewById<ImageView>(R.id.certificate_img)!!.apply {
            setImageDrawable(certificate.getCertificateImg(context))
            contentDescription = certificate.getCertificatVoice(context)
        }
        // A null ban visibility from the view model hides the ban image.
        findViewById<View>(R.id.ban_img)!!.visibility = certificate.visibilityBan ?: View.GONE
        show(R.id.notes, viewModel.movieNotesContainer.text, viewModel.movieNotesVisibility)
        show(R.id.next_showtime, viewModel.getNextShowtimeDateText(this), viewModel.nextShowtimeDateVisibility)
        show(R.id.exhibitor_comment, viewModel.exhibitorCommentText, viewModel.exhibitorCommentVisibility)
        // This first draw uses the first available date; with no dates, the date passed is null.
        showSection(dates.firstOrNull()?.date)
        findViewById<AlertButton>(R.id.alert_button)!!.apply {
            // The alert button appears only when BaseMovieFragmentVM's shared rule allows it for
            // this movie and these dates.
            visibility = if (BaseMovieFragmentVM.shouldShowAlertButton(movie, dates)) View.VISIBLE else View.GONE
            setOnAlertClickListener(viewModel.alertClickListener)
        }
    }

    /**
     * Sets a TextView's text and visibility in one call. Visibility defaults to VISIBLE, and a
     * missing id throws through the !!.
     */
    private fun show(id: Int, text: CharSequence?, visibility: Int = View.VISIBLE) = findViewById<TextView>(id)!!.let {
        it.text = text
        it.visibility = visibility
    }

    companion object {
        private const val MOVIE = "movie"
        private const val POSTER = "poster"

        fun openMe(context: Context, movie: Movie, poster: ImageView?) {
            // The options are null, so no transition runs, when the context is not an activity or
            // poster is null; return@let null leaves the let with null.
            val options = (context as? Activity)?.let { ActivityOptionsCompat.makeSceneTransitionAnimation(it, poster ?: return@let null, POSTER).toBundle() }
            context.startActivity(Intent(context, BaseMovieActivity::class.java).putExtra(MOVIE, movie), options)
        }
    }
}
