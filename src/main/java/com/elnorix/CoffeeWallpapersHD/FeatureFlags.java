package com.elnorix.CoffeeWallpapersHD;

//switches for the app's optional features
public final class FeatureFlags {

    //the wallpaper feature is on
    public static boolean isWallpaperDisabled() {
        return false;
    }
}
