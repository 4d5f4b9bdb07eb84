/*
 * Converts between seconds and HH:MM:SS text for playback positions.
 */
package com.torvizo.dlnaclient.util;

import android.widget.SeekBar;

public class TimeUtils {
    public static int parseSeekPosition(SeekBar seekBar) {
        // Returns the minutes field only: progress 3725 formats as 01:02:05 and yields 2.
        return Integer.parseInt(formatDuration(seekBar.getProgress()).split(":")[1]);
    }


    public static int parseDuration(String dura) {
        int pos = 0;
        // Drops anything after the two digits that follow the last colon.
        if (dura.length() > 8 && dura.lastIndexOf(":") < dura.length() - 2) {
            dura = dura.substring(0, dura.lastIndexOf(":") + 3);
        }
        try {
            // Trace for 01:02:03: seconds give 3, minutes 2 give 120, hours 1 give 3600, total
            // 3723; a failing parse returns whatever sum was reached.
            String seconds = dura.substring(dura.lastIndexOf(":") + 1);
            pos = Integer.parseInt(seconds.length() > 2 ? seconds.substring(0, 1) : seconds);
            String sub = dura.substring(0, dura.lastIndexOf(":"));
            pos = pos + Integer.parseInt(sub.substring(sub.lastIndexOf(":") + 1)) * 60;
            pos = pos + Integer.parseInt(sub.substring(0, sub.lastIndexOf(":"))) * 60 * 60;

        } catch (Exception e) {
        }
        return pos;
    }

    public static String formatDuration(int duration) {
        // Hours are not wrapped, so 90000 gives 25:00:00.
        int hour = duration / 3600;
        int minute = duration % 3600 / 60;
        int second = duration % 60;
        return String.format("%02d:%02d:%02d", hour, minute, second);
    }
}
