package com.gardenor.ccgsocle.views.listing.mytickets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.basesdk.model.interfaces.IOrder;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.data.UserPreferences;
import com.gardenor.ccgsocle.mvvm.base.BindingViewHolder;
import com.gardenor.ccgsocle.mvvm.listing.base.SmartBindingListingContainerView;
import com.gardenor.ccgsocle.mvvm.listing.myorders.TicketHeaderVM;
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel;
import com.gardenor.core.recycler.models.DataContainer;
import com.gardenor.local_sdk.model.object.Order;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The orders kept on the device whose show time has passed. */
public class PastOrdersVerticalListingContainerView extends SmartBindingListingContainerView {

    public interface OnPageLoadedListener {
        void onPageLoaded(List<Object> data);
    }

    private OnPageLoadedListener mOnPageLoadedListener;

    public PastOrdersVerticalListingContainerView(Context context) {
        super(context);
    }

    public PastOrdersVerticalListingContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPageLoadedListener(OnPageLoadedListener listener) {
        mOnPageLoadedListener = listener;
    }

    @Override
    public void request(boolean forceReloadAll) {
        List<Object> past = new ArrayList<>();
        Date now = new Date();
        for (Order order : UserPreferences.INSTANCE.getOrders(getContext())) {
            if (order.getShowtimeDate() != null && order.getShowtimeDate().before(now)) past.add(order);
        }
        onPageLoaded(past);
    }

    @Override
    protected void onPageLoaded(List<?> page) {
        super.onPageLoaded(page);
        if (mOnPageLoadedListener != null) mOnPageLoadedListener.onPageLoaded(new ArrayList<>(mData));
    }

    /** Never null: the listing sets its adapter when created. */
    @NonNull
    @Override
    public Adapter<?> getAdapter() {
        return super.getAdapter();
    }

    public void removeData(IOrder order) {
        for (int i = 0; i < mData.size(); i++) {
            if (((IOrder) mData.get(i)).getId().equals(order.getId())) {
                mData.remove(i);
                getAdapter().notifyItemRemoved(i);
                return;
            }
        }
    }

    @Override
    public Class<?> getInnerDataClass() {
        return IOrder.class;
    }

    @Override
    public int getAdapterCellViewLayoutId(int viewType) {
        return R.layout.item_past_order;
    }

    @Override
    public int getAdapterEmptyViewId() {
        return R.layout.item_showtimes_empty;
    }

    @Override
    public BaseViewModel getRealViewModel(BindingViewHolder holder, DataContainer<?> item, int viewType) {
        return new TicketHeaderVM((IOrder) item.data);
    }
}
