package com.gardenor.analytics.ga;

public enum Category {
    UX
}
