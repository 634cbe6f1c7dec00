/*
 * Plays a trailer URL in a VideoView that fills the screen, with the movie's title as the screen
 * title; playback starts as soon as the URI is set.
 */
package com.gardenor.ccgsocle.activities.video

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.VideoView
import com.basesdk.model.interfaces.IMovie
import com.gardenor.ccgsocle.activities.base.BaseActivity

class MovieTrailerActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(TITLE)
        setContentView(VideoView(this).apply {
            setVideoURI(Uri.parse(intent.getStringExtra(URL)))
            start()
        })
    }

    companion object {
        private const val URL = "url"
        private const val TITLE = "title"

        /**
         * context must not be null, because the !! throws otherwise; url is passed through as
         * given.
         */
        fun openMeWithTrailerUrl(context: Context?, movie: IMovie, url: String?) =
            context!!.startActivity(Intent(context, MovieTrailerActivity::class.java).putExtra(URL, url).putExtra(TITLE, movie.title))
    }
}
