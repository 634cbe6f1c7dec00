package com.gardenor.local_sdk.model.object;

import java.util.List;

public class WmpDateFeed {
    public final List<WmpDate> dates;

    public WmpDateFeed(List<WmpDate> dates) {
        this.dates = dates;
    }
}
