/*
 * Starts the given intent from the given activity as it stands, adding no flags or extras.
 */
package com.elnorix.CoffeeWallpapersHD;

import android.app.Activity;
import android.content.Intent;

//starts the app's screens
public final class IntentLauncher {

    public static void launch(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
