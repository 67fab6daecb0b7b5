// Stand-in for the ad-support library's image loader: decodes off the main thread, shows on it, keeps a memory cache.
package com.adsupport.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();
    final Map<String, Bitmap> cache = new ConcurrentHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static ImageLoader getInstance(Context context) {
        return instance;
    }

    public void display(ImageView imageView, String url) {
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    cache.put(url, bitmap);
                    handler.post(() -> imageView.setImageBitmap(bitmap));
                }
            } catch (Exception e) {
                Log.w("ImageLoader", url + ": " + e);
            }
        }).start();
    }
}
