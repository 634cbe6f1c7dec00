// Stand-in for the Smart ad SDK (not served by any registry): an ad and the link its click opens.
package com.smartadserver.android.library.model;

public class SASAdElement {
    private final String clickUrl;

    public SASAdElement(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }
}
