// Stand-in for the ad-support library's config store.
package com.adsupport.common;

public class ConfigStore {
    private static final ConfigStore instance = new ConfigStore();
    public boolean enabled;

    public static ConfigStore getInstance() {
        return instance;
    }
}
