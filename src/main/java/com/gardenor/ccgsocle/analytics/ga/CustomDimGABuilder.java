package com.gardenor.ccgsocle.analytics.ga;

import com.basesdk.model.interfaces.ILocality;

import java.util.HashMap;
import java.util.Map;

/** Builds GA custom dimensions: 1 is the locality's code. */
public class CustomDimGABuilder {
    public static final int LOCALITY = 1;

    private final Map<Integer, String> mDimens = new HashMap<>();

    public CustomDimGABuilder buildLocality(ILocality locality) {
        mDimens.put(LOCALITY, locality == null ? "none" : locality.getCode());
        return this;
    }

    public Map<Integer, String> build() {
        return mDimens;
    }
}
