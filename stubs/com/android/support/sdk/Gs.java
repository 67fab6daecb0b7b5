// Stand-in for the ad shell's config entry: only its result callback type.
package com.android.support.sdk;

public class Gs {
    public interface ConfigCallback {
        void onResult(String result);
    }
}
