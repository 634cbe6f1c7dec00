package com.gardenor.local_sdk.model.object;

import com.basesdk.model.interfaces.ILocality;
import com.basesdk.model.interfaces.INetwork;

import java.util.ArrayList;
import java.util.List;

/** A network whose localities are the feed's agglomerations, then its theaters. */
public class WmpNetwork implements INetwork {
    private final List<ILocality> localities = new ArrayList<>();

    public WmpNetwork(NetworkFeed.Feed feed) {
        if (feed.agglomerations != null) localities.addAll(feed.agglomerations);
        if (feed.theaters != null) localities.addAll(feed.theaters);
    }

    @Override
    public List<ILocality> getLocalities() {
        return localities;
    }
}
