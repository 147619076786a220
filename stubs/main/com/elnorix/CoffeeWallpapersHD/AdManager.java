package com.elnorix.CoffeeWallpapersHD;

import android.app.Activity;
import android.widget.LinearLayout;

// Stand-in for the ad network, which is not rebuilt here: it loads and shows no ad, and leaves
// the ad slot empty.
public final class AdManager {

    public static void loadContentAd(Activity activity, LinearLayout adLayout) {
    }
}
