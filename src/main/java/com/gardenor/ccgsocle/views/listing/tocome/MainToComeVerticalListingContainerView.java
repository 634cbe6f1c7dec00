package com.gardenor.ccgsocle.views.listing.tocome;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;

import com.basesdk.model.ApiRequestParams;
import com.basesdk.model.interfaces.IApiResultTheaterShowtimeList;
import com.basesdk.model.interfaces.ILocality;
import com.basesdk.model.interfaces.IMovie;
import com.basesdk.rx.subscriber.BaseSubscriber;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.data.LocalityManager;
import com.gardenor.ccgsocle.mvvm.base.BindingViewHolder;
import com.gardenor.ccgsocle.mvvm.listing.base.SmartBindingListingContainerView;
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel;
import com.gardenor.core.recycler.models.DataContainer;
import com.gardenor.local_sdk.api.classic.ApiObservableCache;

import java.util.ArrayList;
import java.util.List;

/** The current locality's upcoming movies: header rows (shown as text) and movie cells. */
public abstract class MainToComeVerticalListingContainerView extends SmartBindingListingContainerView {

    public MainToComeVerticalListingContainerView(Context context) {
        super(context);
    }

    public MainToComeVerticalListingContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainToComeVerticalListingContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void request(boolean forceReloadAll) {
        ILocality locality = LocalityManager.get().getCurrentLocality();
        ApiRequestParams params = new ApiRequestParams.Builder().theaterCode(locality == null ? null : locality.getCode()).build();
        ApiObservableCache.INSTANCE.upcomingMovies(params).subscribe(new BaseSubscriber<IApiResultTheaterShowtimeList>() {
            @Override
            public void onFailure(Throwable e) {
                onPageLoaded(null);
            }

            @Override
            public void next(IApiResultTheaterShowtimeList result) {
                ArrayList<Parcelable> data = new ArrayList<>();
                createData(data, removeMoviesWithPastWeekStartDate(result.getFeed().getMovies()));
                onPageLoaded(data);
            }
        });
    }

    protected abstract void createData(ArrayList<Parcelable> recipient, List<IMovie> movies);

    protected abstract void addWeekSeparatorsToData(ArrayList<Parcelable> data, List<IMovie> movies);

    protected abstract List<IMovie> removeMoviesWithPastWeekStartDate(List<IMovie> movies);

    protected abstract BaseViewModel getMovieViewModel(DataContainer<?> item);

    protected abstract int getMovieCellViewLayoutId();

    @Override
    public Class<?> getInnerDataClass() {
        return IMovie.class;
    }

    @Override
    public int getAdapterCellViewLayoutId(int viewType) {
        return viewType == TYPE_INNER ? getMovieCellViewLayoutId() : R.layout.item_week_header;
    }

    @Override
    public int getAdapterEmptyViewId() {
        return R.layout.item_showtimes_empty;
    }

    @Override
    public BaseViewModel getRealViewModel(BindingViewHolder holder, DataContainer<?> item, int viewType) {
        return getMovieViewModel(item);
    }
}
