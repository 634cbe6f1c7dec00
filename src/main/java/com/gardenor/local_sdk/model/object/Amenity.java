package com.gardenor.local_sdk.model.object;

import com.basesdk.model.interfaces.IAmenity;

public class Amenity implements IAmenity {
    private String key;
    private String pictoUrl;

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getPictoUrl() {
        return pictoUrl;
    }
}
