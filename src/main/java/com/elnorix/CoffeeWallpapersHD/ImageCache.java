package com.elnorix.CoffeeWallpapersHD;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

//memory cache of the images decoded from the assets, loaded off the main thread
public final class ImageCache {

    private static ImageCache instance;

    private final Resources resources;
    private final Executor loader = Executors.newSingleThreadExecutor();

    //sized in kilobytes: an eighth of the memory the app may use
    private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>(
            (int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
        @Override
        protected int sizeOf(String key, BitmapDrawable value) {
            return value.getBitmap().getByteCount() / 1024;
        }
    };

    private ImageCache(Context context) {
        resources = context.getResources();
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * returns the cached image at once, else null, and loads it for the callback
     *
     * @param assetPath path of the image within the assets
     * @param callback  receives the loaded image on the main thread
     * @return the cached image, or null while it loads
     */
    public BitmapDrawable getDrawable(final String assetPath, final ImageLoadCallback callback) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) return cached;

        final Handler mainHandler = new Handler(Looper.getMainLooper());
        loader.execute(new Runnable() {
            @Override
            public void run() {
                final BitmapDrawable drawable = decode(assetPath);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (drawable != null) cache.put(assetPath, drawable);
                        callback.onImageLoaded(drawable);
                    }
                });
            }
        });
        return null;
    }

    private BitmapDrawable decode(String assetPath) {
        try (InputStream in = resources.getAssets().open(assetPath)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap == null ? null : new BitmapDrawable(resources, bitmap);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
