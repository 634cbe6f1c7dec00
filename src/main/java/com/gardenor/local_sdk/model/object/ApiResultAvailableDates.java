package com.gardenor.local_sdk.model.object;

public class ApiResultAvailableDates {
    public final WmpDateFeed feed;

    public ApiResultAvailableDates(WmpDateFeed feed) {
        this.feed = feed;
    }
}
