package com.elnorix.CoffeeWallpapersHD;

import android.app.Activity;

//what the platform and the app offer beside the "set as" chooser
public final class WallpaperHelper {

    //whether a platform older than Gingerbread has the "set as" chooser: it has not
    public static boolean supportsSetAsChooser() {
        return false;
    }

    //whether the app has a screen to show when no app takes the chooser: it has none
    public static boolean hasFallback() {
        return false;
    }

    //shows the fallback screen; with none, there is nothing to show
    public static void showFallback(Activity activity) {
    }
}
