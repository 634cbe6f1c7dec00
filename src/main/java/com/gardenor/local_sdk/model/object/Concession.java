package com.gardenor.local_sdk.model.object;

import com.basesdk.model.interfaces.IConcession;

public class Concession implements IConcession {
    private String name = "";

    @Override
    public String getName() {
        return name;
    }
}
