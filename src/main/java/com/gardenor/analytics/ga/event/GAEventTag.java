package com.gardenor.analytics.ga.event;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/** A GA hit; no GA SDK is served, so a hit is one line of Android's log (tag "GA") with all its fields. */
public class GAEventTag {
    public static final String LOG_TAG = "GA";

    private final String mType;
    private final Map<String, String> mFields;
    private final Map<Integer, String> mCustomDimens;

    private GAEventTag(GAEventTagBuilder builder) {
        mType = builder.mType;
        mFields = builder.mFields;
        mCustomDimens = builder.mCustomDimens;
    }

    public void send() {
        Log.i(LOG_TAG, mType + " " + mFields + " cd=" + mCustomDimens);
    }

    public static class GAEventTagBuilder {
        private final String mType;
        private final Map<String, String> mFields = new LinkedHashMap<>();
        private final Map<Integer, String> mCustomDimens = new TreeMap<>();

        public GAEventTagBuilder(String type) {
            mType = type;
        }

        public GAEventTagBuilder field(String name, String value) {
            mFields.put(name, value);
            return this;
        }

        public GAEventTagBuilder label(String label) {
            return field("label", label);
        }

        public GAEventTagBuilder customDimens(int index, String value) {
            mCustomDimens.put(index, value);
            return this;
        }

        public GAEventTagBuilder customDimens(Map<Integer, String> dimens) {
            mCustomDimens.putAll(dimens);
            return this;
        }

        public GAEventTag tag() {
            GAEventTag tag = new GAEventTag(this);
            tag.send();
            return tag;
        }
    }
}
