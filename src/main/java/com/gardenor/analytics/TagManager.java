package com.gardenor.analytics;

import com.gardenor.analytics.ga.Category;
import com.gardenor.analytics.ga.event.GAEventTag;
import com.gardenor.analytics.loca.LocaEventTag;

/** Entry point of the app's analytics: GA hits and Localytics events. */
public final class TagManager {
    private static final Ga GA = new Ga();
    private static final Loca LOCA = new Loca();

    private TagManager() {
    }

    public static Ga ga() {
        return GA;
    }

    public static Loca loca() {
        return LOCA;
    }

    public static class Ga {
        public GAEventTag.GAEventTagBuilder event(Category category, String action) {
            return new GAEventTag.GAEventTagBuilder("event").field("category", category.name()).field("action", action);
        }

        public GAEventTag.GAEventTagBuilder screen(String name) {
            return new GAEventTag.GAEventTagBuilder("screen").field("screen", name);
        }
    }

    public static class Loca {
        public LocaEventTag event(String name) {
            return new LocaEventTag(name);
        }
    }
}
