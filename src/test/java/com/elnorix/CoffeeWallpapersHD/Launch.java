/*
 * Starts the app the way the launcher does: it takes the launch intent the package manager reports
 * and builds whichever activity that names. It then lets the thumbnails load, prints the title and
 * the number of grid cells, and renders the whole window into a PNG. It asserts nothing; its
 * output is the printed lines and the image file.
 */
package com.elnorix.CoffeeWallpapersHD;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

// Starts the app as Android does, from its launcher intent, and saves the screen to target/screen.png.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // the class is looked up at run time, so the test follows whatever the manifest marks as
        // the launcher screen; asSubclass throws if that class is not an Activity.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        // 50 rounds of 20 ms, about one second, each running the main-looper messages the image
        // loader has posted by then.
        for (int i = 0; i < 50; i++) {  // give the thumbnails time to load
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View screen = activity.getWindow().getDecorView();
        RecyclerView grid = activity.findViewById(R.id.recycler);
        System.out.println("title: " + activity.getTitle());
        System.out.println("thumbnails shown: " + grid.getChildCount());

        // the decor view holds the whole window, action bar and grid included, and its size comes
        // from the layout that setup performed.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream does not create the target directory, so the write fails if it is
        // absent.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/screen.png");
    }
}
