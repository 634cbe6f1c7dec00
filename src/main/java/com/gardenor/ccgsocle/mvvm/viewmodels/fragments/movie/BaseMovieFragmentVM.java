/*
 * Backs movie detail screens for a single IMovie. Getters build fresh child view models for the
 * header, synopsis, notes, AC link and certificate, and visibility getters decide which sections
 * show. One showtime-section view model is kept and replaced by updateMovieShowtimeSection. A
 * single tab listener turns day-tab selection into OnDayTabSelectedListener calls, and
 * alert-button clicks are forwarded to OnAlertButtonClickListener. The exhibitor comment is
 * assembled from the movie's schedules and filtered by the current locality.
 */
package com.gardenor.ccgsocle.mvvm.viewmodels.fragments.movie;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import androidx.core.text.HtmlCompat;
import androidx.databinding.DataBindingUtil;

import com.basesdk.model.interfaces.IAgglomeration;
import com.basesdk.model.interfaces.IMovie;
import com.basesdk.model.interfaces.ISchedule;
import com.basesdk.model.interfaces.IShowtimeAvailableDate;
import com.basesdk.model.interfaces.ITheater;
import com.google.android.material.tabs.TabLayout;
import com.gardenor.ccgsocle.BR;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.data.LocalityManager;
import com.gardenor.ccgsocle.databinding.ViewMovieShowtimesBinding;
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel;
import com.gardenor.ccgsocle.mvvm.viewmodels.movie.BaseMovieHeaderVM;
import com.gardenor.ccgsocle.mvvm.viewmodels.movie.MovieACLinkVM;
import com.gardenor.ccgsocle.mvvm.viewmodels.movie.MovieCertificateVM;
import com.gardenor.ccgsocle.mvvm.viewmodels.movie.MovieHeaderVM;
import com.gardenor.ccgsocle.mvvm.viewmodels.movie.MovieShowtimeSectionVM;
import com.gardenor.ccgsocle.mvvm.viewmodels.movie.MovieSynopsisVM;
import com.gardenor.ccgsocle.mvvm.viewmodels.movie.note.MovieNotesContainerVM;
import com.gardenor.ccgsocle.utils.datetime.DateFormatter;
import com.gardenor.ccgsocle.views.base.AlertButton;
import com.gardenor.util.collection.IterUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public abstract class BaseMovieFragmentVM extends BaseViewModel {

    //region [ Members ]

    protected final IMovie mMovie;

    /**
     * Starts as a placeholder with a null view, dates and selection. Each
     * updateMovieShowtimeSection call replaces it, so an earlier getMovieShowtimeSectionVM result
     * goes stale.
     */
    private MovieShowtimeSectionVM mMovieShowtimeSectionVM;

    /**
     * Stays empty unless the constructor sees a movie with no schedules and a release date. While
     * it is empty, getNextShowtimeDateVisibility hides the line.
     */
    private String mRemainingTimeTo = "";

    //endregion

    //region [ Listeners ]

    private OnDayTabSelectedListener mOnDayTabSelectedListener;

    public interface OnDayTabSelectedListener {
        void onDayTabSelected(IShowtimeAvailableDate showtimeAvailableDate);
    }

    private OnAlertButtonClickListener mOnAlertButtonClickListener;

    public interface OnAlertButtonClickListener {
        void onAlertButtonClick();
    }

    /**
     * The same instance is given to the placeholder and to every rebuilt section, so day selection
     * keeps reaching mOnDayTabSelectedListener. Unselect and reselect are ignored.
     */
    private TabLayout.OnTabSelectedListener mOnTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (mOnDayTabSelectedListener != null) {
                // The tab tag must be an IShowtimeAvailableDate or null, otherwise the cast throws
                // ClassCastException.
                mOnDayTabSelectedListener.onDayTabSelected((IShowtimeAvailableDate) tab.getTag());
            }

        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * Returns true for a movie with a release date but no available showtime dates. For example,
     * an announced movie with an empty date list shows the alert button.
     */
    public static boolean shouldShowAlertButton(IMovie movie, List<IShowtimeAvailableDate> availableDates) {
        return movie != null
                && movie.getReleaseDate() != null
                && IterUtil.isEmpty(availableDates);
    }

    //endregion

    //region [ Constructor ]

    public BaseMovieFragmentVM(Context context, IMovie movie, OnDayTabSelectedListener onDayTabSelectedListener, OnAlertButtonClickListener onAlertButtonClickListener) {
        mMovie = movie;
        mOnDayTabSelectedListener = onDayTabSelectedListener;
        mMovieShowtimeSectionVM = new MovieShowtimeSectionVM(null, null, mOnTabSelectedListener, null);
        mOnAlertButtonClickListener = onAlertButtonClickListener;
        // Null schedules and an empty schedule list are treated alike here.
        if (movie != null && (movie.getSchedules() == null || movie.getSchedules().isEmpty()) && movie.getReleaseDate() != null) {
            mRemainingTimeTo = DateFormatter.getRemainingTimeSinceStr(context, movie.getReleaseDate());
        }
    }

    //endregion

    //region [ Methods ]

    public BaseMovieHeaderVM getMovieHeaderVM() {
        return new MovieHeaderVM(mMovie);
    }

    public MovieSynopsisVM getMovieSynopsisVM() {
        return new MovieSynopsisVM(mMovie);
    }

    public MovieShowtimeSectionVM getMovieShowtimeSectionVM() {
        return mMovieShowtimeSectionVM;
    }

    public void updateMovieShowtimeSection(View movieShowtimeSection, List<IShowtimeAvailableDate> availableDates, Date currentSelectedDate) {
        // getBinding returns null for a view not inflated through data binding. In that case the
        // new view model is stored but not bound to the view.
        ViewMovieShowtimesBinding binding = DataBindingUtil.getBinding(movieShowtimeSection);
        mMovieShowtimeSectionVM = new MovieShowtimeSectionVM(movieShowtimeSection, availableDates, mOnTabSelectedListener, currentSelectedDate);
        if (binding != null) {
            binding.setVariable(BR.viewModel, mMovieShowtimeSectionVM);
        }
    }

    public MovieNotesContainerVM getMovieNotesContainer() {
        return new MovieNotesContainerVM(mMovie);
    }

    public int getMovieNotesVisibility() {
        // Notes need both a released movie and statistics; either one missing hides them.
        return mMovie != null && mMovie.isMovieAlreadyReleased() && mMovie.getStatistics() != null ? View.VISIBLE : View.GONE;
    }

    public MovieACLinkVM getACLinkVM(){
        return new MovieACLinkVM(mMovie);
    }

    public abstract int getACLinkVisibility();

    public MovieCertificateVM getCertificateVM(){
        return new MovieCertificateVM(mMovie);
    }

    public int getCertificateVisibility(){
        return mMovie != null && mMovie.isMovieAlreadyReleased() ? View.VISIBLE : View.GONE;
    }

    public int getNextShowtimeDateVisibility(){
        return mMovie != null && mMovie.getReleaseDate() != null && !TextUtils.isEmpty(mRemainingTimeTo) ? View.VISIBLE : View.GONE;
    }

    public String getNextShowtimeDateText(Context context){
        return getString(context, R.string.next_showtime_in, mRemainingTimeTo);
    }

    public int getExhibitorCommentVisibility() {
        // Each call rebuilds the whole comment HTML through getExhibitorCommentText.
        return getExhibitorCommentText().length() != 0 ? View.VISIBLE : View.GONE;
    }

    public Spanned getExhibitorCommentText() {
        // Parsing empty HTML gives an empty Spanned, which every early exit returns, so callers
        // can call length() on the result.
        Spanned exhibitorComment = HtmlCompat.fromHtml("", HtmlCompat.FROM_HTML_MODE_LEGACY);

        if (mMovie.getSchedules() == null) {
            return exhibitorComment;

        }
        List<ISchedule> schedules = mMovie.getSchedules();
        HashMap<String, String> mapCodeComment = new HashMap<>();
        for (ISchedule schedule : schedules) {
            // A schedule with null showtimes is skipped, and the scan goes on with the next one.
            if (schedule.getShowtimeByDates() == null) {
                continue;
            }
            String theaterCode = schedule.getTheater().getCode();
            // Only the first showtime-by-date entry of a schedule is read. If two schedules share
            // a theater code, the later comment overwrites the earlier one.
            String comment = schedule.getShowtimeByDates().get(0).getExhibitorComment();
            if (!TextUtils.isEmpty(comment)) {
                mapCodeComment.put(theaterCode, comment);
            }
        }

        if (mapCodeComment.isEmpty()) {
            return exhibitorComment;

        }

        String commentHtml = "";
        // For an agglomeration, each of its theaters that has a comment adds a bold name, a line
        // break, the comment and another line break, in the agglomeration's theater order. For
        // example, theaters A and B with comments x and y give "<b>A</b> <br>x<br><b>B</b>
        // <br>y<br>".
        if (LocalityManager.get().getCurrentLocality() instanceof IAgglomeration &&
                ((IAgglomeration) LocalityManager.get().getCurrentLocality()).getTheaters() != null) {

            for (ITheater theater : ((IAgglomeration) LocalityManager.get().getCurrentLocality()).getTheaters()) {
                if (mapCodeComment.containsKey(theater.getCode())) {
                    commentHtml += "<b>" + theater.getName() + "</b> <br>" + mapCodeComment.get(theater.getCode()) + "<br>";
                }
            }

        } else {
            // Otherwise only the secondary locality's own comment is used, with no theater
            // heading, or an empty string when it has none.
            commentHtml = mapCodeComment.get(LocalityManager.get().getCurrentSecondaryLocality().getCode()) == null ?
                    "" :
                    mapCodeComment.get(LocalityManager.get().getCurrentSecondaryLocality().getCode());
        }

        // This is reached when no theater of the current locality has a comment.
        if (commentHtml == null || commentHtml.isEmpty()) {
            return exhibitorComment;

        }

        // Legacy mode turns the br tags into line breaks and the b tags into bold spans.
        exhibitorComment = HtmlCompat.fromHtml(commentHtml, HtmlCompat.FROM_HTML_MODE_LEGACY);

        return exhibitorComment;
    }

    public AlertButton.OnClickListener getAlertClickListener() {
        return new AlertButton.OnClickListener() {
            @Override
            public void onClick() {
                // With no listener set, the click does nothing.
                if (mOnAlertButtonClickListener == null) {
                    return;
                }
                mOnAlertButtonClickListener.onAlertButtonClick();
            }
        };
    }


    //endregion

}
