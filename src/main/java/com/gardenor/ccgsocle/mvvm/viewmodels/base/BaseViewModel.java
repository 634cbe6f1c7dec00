package com.gardenor.ccgsocle.mvvm.viewmodels.base;

import android.content.Context;

/** Base of the view models that the layouts bind. */
public abstract class BaseViewModel {
    public String getString(Context context, int resId, Object... formatArgs) {
        return context.getString(resId, formatArgs);
    }
}
