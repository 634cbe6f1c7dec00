package com.gardenor.ccgsocle.utils;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.basesdk.model.interfaces.IOrder;
import com.gardenor.local_sdk.model.object.Order;

/** Puts models into bundles and takes them out. */
public class BundleManager {
    private static final String ORDER = "order";

    private Bundle mBundle;
    private IOrder mOrder;

    public BundleManager from(Fragment fragment) {
        mBundle = fragment.getArguments();
        return this;
    }

    public IOrder extractOrder() {
        String json = mBundle == null ? null : mBundle.getString(ORDER);
        return json == null ? null : Order.fromJson(json);
    }

    public BundleManager attachOrder(IOrder order) {
        mOrder = order;
        return this;
    }

    public void into(Bundle bundle) {
        bundle.putString(ORDER, mOrder.getOrderAsJson());
    }

    public void into(Fragment fragment) {
        Bundle bundle = fragment.getArguments() == null ? new Bundle() : fragment.getArguments();
        into(bundle);
        fragment.setArguments(bundle);
    }
}
