package com.gardenor.local_sdk.model.object;

import com.basesdk.model.interfaces.IAgglomeration;
import com.basesdk.model.interfaces.ITheater;

import java.util.ArrayList;
import java.util.List;

public class Agglomeration implements IAgglomeration {
    private String code;
    private String name;
    private List<Theater> theaters = new ArrayList<>();

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getName() {
        return name;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public List<ITheater> getTheaters() {
        return (List) theaters;
    }
}
