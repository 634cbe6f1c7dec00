package com.gardenor.ccgsocle.activities.video;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import com.basesdk.model.interfaces.IMovie;
import com.gardenor.ccgsocle.activities.base.BaseActivity;

/** Plays a movie's trailer. */
public class MovieTrailerActivity extends BaseActivity {
    private static final String URL = "url";
    private static final String TITLE = "title";

    public static void openMeWithTrailerUrl(Context context, IMovie movie, String url) {
        context.startActivity(new Intent(context, MovieTrailerActivity.class).putExtra(URL, url).putExtra(TITLE, movie.getTitle()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(TITLE));
        VideoView video = new VideoView(this);
        setContentView(video);
        video.setVideoURI(Uri.parse(getIntent().getStringExtra(URL)));
        video.start();
    }
}
