package com.gardenor.local_sdk.model.object;

import com.basesdk.model.interfaces.ITheater;

public class Theater implements ITheater {
    private String code;
    private String name;

    public Theater(String code, String name) {
        this.code = code;
        this.name = name;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getName() {
        return name;
    }
}
