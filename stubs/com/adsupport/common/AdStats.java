// Stand-in for the ad-support library's statistics: counts events by type and logs them.
package com.adsupport.common;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class AdStats {
    public static String tag = "AdStats";
    private final Map<Integer, Integer> counts = new HashMap<>();

    public static class sHolder {
        public static final AdStats instance = new AdStats();
    }

    public void track(Context context, int count, int type) {
        Log.i(tag, "type " + type + ": " + counts.merge(type, count, Integer::sum));
    }
}
