// Stand-in for the ad shell's result callback.
package com.android.gs.mi;

public interface AdCallback {
    void result(int code);
}
