package com.elnorix.CoffeeWallpapersHD;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.InputStream;

// Stand-in for the device's wallpaper service, in place of Robolectric's own WallpaperManager
// shadow, which fails on sdk 35. It keeps the image that setStream receives as the wallpaper.
@Implements(WallpaperManager.class)
public class WallpaperServiceShadow {

    private Bitmap wallpaper;

    @Implementation
    protected void setStream(InputStream bitmapData) {
        wallpaper = BitmapFactory.decodeStream(bitmapData);
    }

    public Bitmap getWallpaper() {
        return wallpaper;
    }
}
