/*
 * Formats a playback position in milliseconds as a clock string.
 */
package com.qr.qrts.util;

import java.util.Locale;

public class MusicUtils {

    /**
     * 毫秒转 "mm:ss"，满一小时为 "h:mm:ss"
     */
    public static String makeTimeString(long millis) {
        long secs = millis / 1000;
        long hours = secs / 3600;
        // Example: 3,725,000 ms is 3725 s, which is 1 h, 2 min and 5 s, giving "1:02:05". Below an
        // hour, hours are dropped and minutes keep two digits. Leftover milliseconds are
        // truncated.
        long mins = secs % 3600 / 60;
        secs = secs % 60;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, mins, secs);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", mins, secs);
    }
}
