package com.gardenor.local_sdk.model.object;

import java.util.List;

/** The localities feed of a network, as the API sends it. */
public class NetworkFeed {
    public Feed feed;

    public static class Feed {
        public List<Agglomeration> agglomerations;
        public List<Theater> theaters;
    }
}
