package com.gardenor.util.application;

import android.content.Context;

import java.io.File;

public final class AppsUtil {
    private AppsUtil() {
    }

    /** The external cache folder when preferred and present, else the internal one. */
    public static File findBestCacheDir(Context context, boolean preferExternal) {
        File external = preferExternal ? context.getExternalCacheDir() : null;
        return external != null ? external : context.getCacheDir();
    }
}
