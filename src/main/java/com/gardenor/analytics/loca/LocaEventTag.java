package com.gardenor.analytics.loca;

import com.localytics.android.Localytics;

import java.util.HashMap;
import java.util.Map;

/** A Localytics event with its attributes, sent by tag(). */
public class LocaEventTag {
    private final String mName;
    private final Map<String, String> mAttributes = new HashMap<>();

    public LocaEventTag(String name) {
        mName = name;
    }

    public LocaEventTag attribute(String key, String value) {
        mAttributes.put(key, value);
        return this;
    }

    public void tag() {
        Localytics.tagEvent(mName, mAttributes);
    }
}
