package com.wc.ads;

import com.android.support.sdk.Gs;

public class ConfigResultRunnable implements Runnable {
    public final Gs.ConfigCallback callback;
    public final String result;

    public ConfigResultRunnable(Gs.ConfigCallback configCallback, String res) {
        this.callback = configCallback;
        this.result = res;
    }

    @Override
    public void run() {
        this.callback.onResult(this.result);
    }
}
