package com.gardenor.ccgsocle.mvvm.listing.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardenor.ccgsocle.BR;
import com.gardenor.ccgsocle.mvvm.base.BindingViewHolder;
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel;
import com.gardenor.core.recycler.models.DataContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * A listing that requests its rows and binds each to the view model of its cell. Rows of the inner
 * data class are of view type 0, others of type 1; an empty page shows the empty view.
 */
public abstract class SmartBindingListingContainerView extends RecyclerView {
    public static final int TYPE_INNER = 0;
    public static final int TYPE_OTHER = 1;
    public static final int TYPE_EMPTY = 2;

    protected final List<Object> mData = new ArrayList<>();
    private boolean mShowEmpty;

    public SmartBindingListingContainerView(Context context) {
        super(context);
        init();
    }

    public SmartBindingListingContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SmartBindingListingContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setLayoutManager(createLayoutManager());
        ItemDecoration decoration = createItemDecoration();
        if (decoration != null) addItemDecoration(decoration);
        setAdapter(new ListingAdapter());
        // First load once shown, so that whoever created the listing can listen to it first.
        post(() -> request(true));
    }

    protected LayoutManager createLayoutManager() {
        return new GridLayoutManager(getContext(), getNbColumns());
    }

    protected int getNbColumns() {
        return 1;
    }

    protected ItemDecoration createItemDecoration() {
        return null;
    }

    public abstract void request(boolean forceReloadAll);

    public void updateView() {
        request(true);
    }

    /** Replaces the rows with the loaded page; an empty or null page shows the empty view. */
    protected void onPageLoaded(List<?> page) {
        mData.clear();
        if (page != null) mData.addAll(page);
        mShowEmpty = mData.isEmpty();
        getAdapter().notifyDataSetChanged();
    }

    public abstract Class<?> getInnerDataClass();

    public abstract int getAdapterCellViewLayoutId(int viewType);

    public abstract int getAdapterEmptyViewId();

    public abstract BaseViewModel getRealViewModel(BindingViewHolder holder, DataContainer<?> item, int viewType);

    private class ListingAdapter extends Adapter<BindingViewHolder> {
        @Override
        public int getItemCount() {
            return mShowEmpty ? 1 : mData.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (mShowEmpty) return TYPE_EMPTY;
            return getInnerDataClass().isInstance(mData.get(position)) ? TYPE_INNER : TYPE_OTHER;
        }

        @Override
        public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layoutId = viewType == TYPE_EMPTY ? getAdapterEmptyViewId() : getAdapterCellViewLayoutId(viewType);
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, parent, false);
            View view = binding != null ? binding.getRoot() : inflater.inflate(layoutId, parent, false);
            return new BindingViewHolder(view, binding);
        }

        /** A cell without a binding that is a TextView shows its row as text. */
        @Override
        public void onBindViewHolder(BindingViewHolder holder, int position) {
            int viewType = getItemViewType(position);
            if (viewType == TYPE_EMPTY) return;
            Object row = mData.get(position);
            if (holder.binding != null) {
                holder.binding.setVariable(BR.viewModel, getRealViewModel(holder, new DataContainer<>(row, viewType), viewType));
                holder.binding.executePendingBindings();
            } else if (holder.itemView instanceof TextView) {
                ((TextView) holder.itemView).setText(String.valueOf(row));
            }
        }
    }
}
