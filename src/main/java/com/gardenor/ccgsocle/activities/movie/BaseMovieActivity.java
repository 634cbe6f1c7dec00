package com.gardenor.ccgsocle.activities.movie;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;

import com.basesdk.model.interfaces.IShowtimeAvailableDate;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.activities.base.BaseActivity;
import com.gardenor.ccgsocle.data.UserPreferences;
import com.gardenor.ccgsocle.databinding.ViewMovieShowtimesBinding;
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.movie.BaseMovieFragmentVM;
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.movie.MovieFragmentVM;
import com.gardenor.ccgsocle.mvvm.viewmodels.movie.BaseMovieHeaderVM;
import com.gardenor.ccgsocle.mvvm.viewmodels.movie.MovieCertificateVM;
import com.gardenor.ccgsocle.views.base.AlertButton;
import com.gardenor.local_sdk.model.object.Movie;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The movie screen: binds a MovieFragmentVM's getters to its views. */
public class BaseMovieActivity extends BaseActivity {
    private static final String MOVIE = "movie";
    private static final String POSTER = "poster";

    private BaseMovieFragmentVM mViewModel;
    private View mShowtimeSection;
    private List<IShowtimeAvailableDate> mAvailableDates;

    /** The poster is the shared element of the transition. */
    public static void openMe(Context context, Movie movie, ImageView poster) {
        Intent intent = new Intent(context, BaseMovieActivity.class).putExtra(MOVIE, movie);
        Bundle options = context instanceof Activity && poster != null
                ? ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, poster, POSTER).toBundle() : null;
        context.startActivity(intent, options);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie);
        findViewById(R.id.movie_poster).setTransitionName(POSTER);
        Movie movie = getIntent().getParcelableExtra(MOVIE);
        mAvailableDates = new ArrayList<>(movie.getAvailableDates());
        mViewModel = new MovieFragmentVM(this, movie, date -> showSection(date.getDate()),
                () -> UserPreferences.INSTANCE.setAlertMovieOut(this, true));

        BaseMovieHeaderVM header = mViewModel.getMovieHeaderVM();
        setTitle(header.getTitle());
        text(R.id.movie_title, header.getTitle(), View.VISIBLE);
        View trailer = findViewById(R.id.trailer_button);
        trailer.setVisibility(header.getTrailerVisibility());
        trailer.setOnClickListener(v -> header.onTrailerButtonClick(this));
        text(R.id.synopsis, mViewModel.getMovieSynopsisVM().getSynopsis(), View.VISIBLE);

        MovieCertificateVM certificate = mViewModel.getCertificateVM();
        findViewById(R.id.certificate).setVisibility(mViewModel.getCertificateVisibility());
        text(R.id.certificate_text, certificate.getText(), certificate.getVisibility());
        ImageView certificateImg = findViewById(R.id.certificate_img);
        certificateImg.setImageDrawable(certificate.getCertificateImg(this));
        certificateImg.setContentDescription(certificate.getCertificatVoice(this));
        Integer banVisibility = certificate.getVisibilityBan();
        findViewById(R.id.ban_img).setVisibility(banVisibility == null ? View.GONE : banVisibility);

        text(R.id.notes, mViewModel.getMovieNotesContainer().getText(), mViewModel.getMovieNotesVisibility());
        text(R.id.next_showtime, mViewModel.getNextShowtimeDateText(this), mViewModel.getNextShowtimeDateVisibility());
        text(R.id.exhibitor_comment, mViewModel.getExhibitorCommentText(), mViewModel.getExhibitorCommentVisibility());

        mShowtimeSection = findViewById(R.id.movie_showtimes);
        ViewMovieShowtimesBinding.bind(mShowtimeSection);
        showSection(mAvailableDates.isEmpty() ? null : mAvailableDates.get(0).getDate());

        AlertButton alert = findViewById(R.id.alert_button);
        alert.setVisibility(BaseMovieFragmentVM.shouldShowAlertButton(movie, mAvailableDates) ? View.VISIBLE : View.GONE);
        alert.setOnAlertClickListener(mViewModel.getAlertClickListener());
    }

    /** Shows the showtime section for that date. */
    private void showSection(Date date) {
        mViewModel.updateMovieShowtimeSection(mShowtimeSection, mAvailableDates, date);
    }

    private void text(int id, CharSequence text, int visibility) {
        TextView view = findViewById(id);
        view.setText(text);
        view.setVisibility(visibility);
    }
}
