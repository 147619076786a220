package com.elnorix.CoffeeWallpapersHD;

import android.content.Context;

//resolves the theme that the app runs under
public final class ThemeResolver {

    //returns the resource id of the app's theme
    public static int getThemeId(Context context) {
        return context.getApplicationInfo().theme;
    }
}
