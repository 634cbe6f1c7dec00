package com.gardenor.ccgsocle.utils.datetime;

import android.content.Context;

import com.gardenor.ccgsocle.R;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public final class DateFormatter {
    private DateFormatter() {
    }

    /** The time left until date, in whole days, else hours, else minutes. */
    public static String getRemainingTimeSinceStr(Context context, Date date) {
        long left = Math.max(0, date.getTime() - System.currentTimeMillis());
        long days = TimeUnit.MILLISECONDS.toDays(left);
        if (days > 0) return context.getResources().getQuantityString(R.plurals.remaining_days, (int) days, (int) days);
        long hours = TimeUnit.MILLISECONDS.toHours(left);
        if (hours > 0) return context.getResources().getQuantityString(R.plurals.remaining_hours, (int) hours, (int) hours);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(left);
        return context.getResources().getQuantityString(R.plurals.remaining_minutes, (int) minutes, (int) minutes);
    }
}
