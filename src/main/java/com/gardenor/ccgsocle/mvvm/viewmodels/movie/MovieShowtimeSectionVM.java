package com.gardenor.ccgsocle.mvvm.viewmodels.movie;

import android.text.format.DateFormat;
import android.view.View;

import com.basesdk.model.interfaces.IShowtimeAvailableDate;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel;
import com.gardenor.util.collection.IterUtil;
import com.google.android.material.tabs.TabLayout;

import java.util.Date;
import java.util.List;

/** The showtime section: one day tab per available date (tagged with it), the given date selected. */
public class MovieShowtimeSectionVM extends BaseViewModel {
    private final List<IShowtimeAvailableDate> mAvailableDates;

    public MovieShowtimeSectionVM(View section, List<IShowtimeAvailableDate> availableDates, TabLayout.OnTabSelectedListener listener, Date selectedDate) {
        mAvailableDates = availableDates;
        if (section == null) return;
        TabLayout tabs = section.findViewById(R.id.day_tabs);
        tabs.clearOnTabSelectedListeners();
        tabs.removeAllTabs();
        if (availableDates != null) {
            for (IShowtimeAvailableDate date : availableDates) {
                CharSequence text = DateFormat.format("EEE d", date.getDate());
                tabs.addTab(tabs.newTab().setText(text).setTag(date), date.getDate().equals(selectedDate));
            }
        }
        tabs.addOnTabSelectedListener(listener);
    }

    public int getVisibility() {
        return IterUtil.isEmpty(mAvailableDates) ? View.GONE : View.VISIBLE;
    }
}
