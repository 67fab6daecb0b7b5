// Stand-in for the ad-support library's switch config.
package com.adsupport.common;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class SwitchConfig {
    public String configId;
    public String key;
    public final Map<String, Integer> percentages = new HashMap<>();
    private final Random random = new Random();

    public boolean roll(int percent) {
        return random.nextInt(100) < percent;
    }
}
