package com.gardenor.util.collection;

import java.util.Collection;

public final class IterUtil {
    private IterUtil() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
