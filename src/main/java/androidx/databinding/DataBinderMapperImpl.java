package androidx.databinding;

import android.view.View;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.databinding.FragmentOrderVersoDetailsStubBinding;
import com.gardenor.ccgsocle.databinding.ItemConcessionFamilyBinding;
import com.gardenor.ccgsocle.databinding.ItemHorizontalMovieWithRatingAndCastingBinding;
import com.gardenor.ccgsocle.databinding.ItemPastOrderBinding;
import com.gardenor.ccgsocle.databinding.ViewMovieShowtimesBinding;

/** Maps the app's bound layouts to their bindings, as data binding's compiler would; DataBindingUtil loads it. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.fragment_order_verso_details_stub) return new FragmentOrderVersoDetailsStubBinding(component, view);
        if (layoutId == R.layout.view_movie_showtimes) return new ViewMovieShowtimesBinding(component, view);
        if (layoutId == R.layout.item_concession_family) return new ItemConcessionFamilyBinding(component, view);
        if (layoutId == R.layout.item_horizontal_movie_with_rating_and_casting) return new ItemHorizontalMovieWithRatingAndCastingBinding(component, view);
        if (layoutId == R.layout.item_past_order) return new ItemPastOrderBinding(component, view);
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return id == com.gardenor.ccgsocle.BR.viewModel ? "viewModel" : id == 0 ? "_all" : null;
    }
}
