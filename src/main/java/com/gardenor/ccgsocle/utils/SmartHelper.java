package com.gardenor.ccgsocle.utils;

import com.gardenor.ccgsocle.BaseMainApplication;
import com.gardenor.ccgsocle.R;

public final class SmartHelper {
    private SmartHelper() {
    }

    public static int getInterstitialId() {
        return BaseMainApplication.instance.getResources().getInteger(R.integer.inter_page_id);
    }
}
