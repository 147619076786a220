/*
 * Checks under Robolectric the gallery screen, the photo screen and the Up step between them.
 * Helpers build the gallery through its lifecycle, find its grid, wait for background image loads,
 * compare the shown bitmap with the asset decoded afresh, and read the action bar's Up flag. The
 * tests expect three photos under one asset folder, each shown as a thumbnail in order, a tap that
 * hands the cell's index to the photo screen, and a load callback that fills only a view still
 * tagged with its path.
 */
package com.elnorix.CoffeeWallpapersHD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;

// The gallery, a photo, and Up back to the gallery.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

    /**
     * must match the folder the photo screen puts before each photo-file name, else the asset
     * reads here fail.
     */
    static final String FOLDER = "Gallery209878/gallery_0/";
    static final String[] PHOTOS = {"photo_1.jpg", "photo_2.jpg", "photo_3.jpg"};

    static Gallery209878 openGallery() {
        // setup runs create through resume and makes the screen visible, so the grid is laid out
        // and has its cells when a test looks.
        return Robolectric.buildActivity(Gallery209878.class).setup().get();
    }

    static RecyclerView grid(Gallery209878 gallery) {
        return gallery.findViewById(R.id.recycler);
    }

    //whether the view shows the photo, once the cache's background load has reached it
    static boolean showsPhoto(ImageView view, String photo) throws Exception {
        // ImageCache decodes on its own thread and posts the result to the main looper, which
        // Robolectric runs only when idled; so this sleeps and idles up to 200 times, about two
        // seconds, stopping once a drawable appears.
        for (int i = 0; i < 200 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(FOLDER + photo)) {
            // compares pixels, not objects, since the view holds the cache's own decode; a view
            // still empty after the wait ends in a NullPointerException rather than false.
            return ((BitmapDrawable) view.getDrawable()).getBitmap().sameAs(BitmapFactory.decodeStream(in));
        }
    }

    static boolean showsUp(AppCompatActivity activity) {
        // reads the DISPLAY_HOME_AS_UP bit, which the base activity sets from isParentReachable
        // when the toolbar is on.
        return (activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    @Test
    public void galleryShowsTitleAndOneThumbnailPerPhoto() throws Exception {
        Gallery209878 gallery = openGallery();

        assertEquals("Coffee Wallpapers", gallery.getSupportActionBar().getTitle());
        RecyclerView grid = grid(gallery);
        // the grid creates only the cells that are on screen, so this count equals the photo count
        // only while all three fit.
        assertEquals(PHOTOS.length, grid.getChildCount());
        for (int i = 0; i < PHOTOS.length; i++) {
            assertTrue(showsPhoto(grid.getChildAt(i).findViewById(R.id.thumbnail), PHOTOS[i]));
        }
    }

    @Test
    public void loadedImageGoesOnlyToViewStillWaitingForIt() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        BitmapDrawable loaded = new BitmapDrawable(view.getResources(),
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));

        view.setTag(FOLDER + PHOTOS[0]);
        // the view waits for the first photo, so a load for the third is dropped and the view
        // stays empty.
        new ImageLoadCallback(view, FOLDER + PHOTOS[2]).onImageLoaded(loaded);
        assertNull(view.getDrawable());

        new ImageLoadCallback(view, FOLDER + PHOTOS[0]).onImageLoaded(loaded);
        assertSame(loaded, view.getDrawable());
    }

    @Test
    public void tapOpensThatPhotoAndUpReturnsToGallery() throws Exception {
        Gallery209878 gallery = openGallery();
        // the gallery itself shows no Up arrow.
        assertFalse(showsUp(gallery));

        grid(gallery).getChildAt(1).performClick();
        Intent started = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery209878_Content.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("index_position", -1));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // building the photo screen from the very intent the tap started checks that the index is
        // read back as written.
        Gallery209878_Content content = Robolectric.buildActivity(Gallery209878_Content.class, started)
                .setup().get();
        assertTrue(showsPhoto(content.findViewById(R.id.photo), PHOTOS[1]));
        assertTrue(showsUp(content));

        // Up goes through AndromoActivity.onOptionsItemSelected, which starts the first parent
        // class with CLEAR_TOP.
        shadowOf(content).clickMenuItem(android.R.id.home);
        Intent up = shadowOf(content).getNextStartedActivity();
        assertEquals(Gallery209878.class.getName(), up.getComponent().getClassName());
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
