package com.gardenor.util.io;

import java.util.Locale;

public final class IOUtil {
    private IOUtil() {
    }

    /** 1536 gives "1.5 kB" in SI units (base 1000) and "1.5 KiB" otherwise (base 1024). */
    public static String humanReadableByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format(Locale.US, "%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }
}
