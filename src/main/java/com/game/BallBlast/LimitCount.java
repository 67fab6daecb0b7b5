/*
 * Keeps per-key call counts and timestamps in memory to throttle actions. count fires on every
 * limitCount-th call for a key, limit fires once at least limitTime ms have passed since the last
 * recorded time, and pass checks whether limitDay days have elapsed since an install time read by
 * reflection. State belongs to the instance and is not persisted.
 */
package com.game.BallBlast;

import com.gameld.hsjy.mi.StringFog;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

public class LimitCount {
    private final long limitTime;
    private final int limitCount;
    private final int limitDay;

    private final Map<String, Long> limits;
    private final Map<String, Integer> counts;

    public LimitCount(long tick, int count, int day) {
        limitTime = tick;
        limitCount = count;
        limitDay = day;

        limits = new HashMap<>();
        counts = new HashMap<>();
    }

    /**
     * Example with limitCount 3: calls give 1 false, 2 false, 3 true and reset to 0, then 1 false,
     * 2 false, 3 true. With limitCount 1 the first call is false and every later call is true.
     */
    public boolean count(String key) {
        if (!counts.containsKey(key)) {
            counts.put(key, 1);
            return false;
        }

        int c = counts.get(key) + 1;
        if (c < limitCount) {
            counts.put(key, c);
            return false;
        } else {
            counts.put(key, 0);
            return true;
        }
    }

    /**
     * With limitTime 1000 and a first call at 5000: a call at 5600 returns false and keeps the
     * stamp; a call at 6000 returns true and records 6000.
     */
    public boolean limit(String key) {
        if (!limits.containsKey(key)) {
            limits.put(key, System.currentTimeMillis());
            return false;
        }

        long now = System.currentTimeMillis();
        long lastTime = limits.get(key);
        if (now - limitTime < lastTime) {
            return false;
        }

        limits.put(key, now);
        return true;
    }

    public boolean pass() {
        try {
            // Builds a class name from the package name plus a decoded suffix and reads a static
            // long field; any failure, including a missing class or field or a wrong type, falls
            // to the catch and returns false.
            Class<?> BuildConfig = Class.forName(UnityPlayer.currentActivity.getPackageName() + StringFog.decrypt(new byte[]{},
                    new byte[]{}));
            long INSTALL_TIME = (long) BuildConfig.getDeclaredField(StringFog.decrypt(new byte[]{},
                    new byte[]{})).get(null);
            // The long literal makes the multiplication long, so no int overflow; limitDay 2 adds
            // 172800000 ms to the install time.
            if (System.currentTimeMillis() > INSTALL_TIME + limitDay * 86400000L) {
                return true;
            }
            return false;
        } catch (Exception exception) {
            return false;
        }
    }
}
