/*
 * Drives the long-press menu of the gallery's second photo under Robolectric and checks its two
 * actions. Set as wallpaper needs the storage write permission: with it granted, the photo is
 * copied into the public Pictures directory and the set-as chooser starts; other tests cover
 * asking with and without a rationale, and a refusal. When no app can take the chooser, the
 * wallpaper is expected to be set directly and confirmed by one toast. Share must send a Uri that
 * the asset provider opens to the photo's own bytes.
 */
package com.elnorix.CoffeeWallpapersHD;

import static com.elnorix.CoffeeWallpapersHD.GalleryTest.FOLDER;
import static com.elnorix.CoffeeWallpapersHD.GalleryTest.PHOTOS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

// The photo menu, set as wallpaper and share.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoMenuTest {

    /**
     * the one permission the wallpaper action asks for, as an array because permission grants and
     * requests take arrays.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private Application app;
    private Gallery209878 gallery;

    @Before
    public void openGallery() {
        app = RuntimeEnvironment.getApplication();
        // built through resume by GalleryTest's helper, so the grid has cells to press in every
        // test.
        gallery = GalleryTest.openGallery();
    }

    //long-presses the second photo and returns its menu
    private ListView longPressSecondPhoto() {
        GalleryTest.grid(gallery).getChildAt(1).performLongClick();
        // the long press shows an AlertDialog whose list holds the menu items; getLatestDialog
        // returns the one shown last.
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    private void choose(int item) {
        // 0 picks Set as wallpaper and 1 picks Share, in the order
        // longPressOpensMenuWithWallpaperAndShare checks.
        shadowOf(longPressSecondPhoto()).performItemClick(item);
    }

    private static byte[] bytes(InputStream in) throws Exception {
        try (InputStream stream = in) {
            // readAllBytes needs Java 9 or later; the try closes the stream even when reading
            // fails.
            return stream.readAllBytes();
        }
    }

    private byte[] secondPhoto() throws Exception {
        // index 1 is the photo the long press targets, read raw so that copies can be compared
        // byte for byte.
        return bytes(app.getAssets().open(FOLDER + PHOTOS[1]));
    }

    private static File savedWallpaper(String name) {
        // the folder name is joined as written to the file name, under the public Pictures
        // directory.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Coffee Wallpapers HD../" + name);
    }

    private void assertSetAsChooserStarted() {
        // the chooser wraps the real ATTACH_DATA intent in EXTRA_INTENT, and that intent's data
        // must be a MediaStore image entry, not a file path.
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals("image/*", setAs.getType());
        assertTrue(setAs.getData().toString().startsWith(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString() + "/"));
    }

    @Test
    public void longPressOpensMenuWithWallpaperAndShare() {
        ListView menu = longPressSecondPhoto();

        assertEquals("Photo", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
        assertEquals(2, menu.getCount());
        MenuItem wallpaper = (MenuItem) menu.getItemAtPosition(0);
        MenuItem share = (MenuItem) menu.getItemAtPosition(1);
        assertEquals("Set as wallpaper", wallpaper.getTitle());
        // the ids are fixed as well as the titles: wallpaper is group 1, share is group 3, both
        // with item id 1.
        assertEquals(1, wallpaper.getGroupId());
        assertEquals(1, wallpaper.getItemId());
        assertEquals("Share", share.getTitle());
        assertEquals(3, share.getGroupId());
        assertEquals(1, share.getItemId());
    }

    @Test
    public void setAsWallpaperCopiesPhotoUnderFreeNameAndStartsChooser() throws Exception {
        // granting ahead means no request is made, so the copy and the chooser follow the pick at
        // once.
        shadowOf(app).grantPermissions(STORAGE);

        choose(0);
        assertArrayEquals(secondPhoto(), bytes(new FileInputStream(savedWallpaper("wallpaper.jpg"))));
        assertSetAsChooserStarted();

        // a second pick finds wallpaper.jpg taken and writes wallpaper1.jpg, so an earlier save is
        // kept.
        choose(0);
        assertArrayEquals(secondPhoto(), bytes(new FileInputStream(savedWallpaper("wallpaper1.jpg"))));
        assertSetAsChooserStarted();
    }

    @Test
    public void permissionAskedAfterRationaleOkAndGrantSetsWallpaper() {
        // with a rationale due, the first pick only shows an explanation dialog, and nothing is
        // asked until its positive button is pressed.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);

        choose(0);
        assertNull(shadowOf(gallery).getLastRequestedPermission());
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // runs the main-looper work the button's click queued before the request is read.
        shadowOf(Looper.getMainLooper()).idle();
        PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
        // request code 2 is also the code the result is fed back with below.
        assertEquals(2, request.requestCode);
        assertArrayEquals(STORAGE, request.requestedPermissions);

        // Robolectric records the permission request as a started activity; taking it off the
        // queue lets the next read see the chooser.
        shadowOf(gallery).getNextStartedActivity();  //the platform's permission screen

        // the grant resumes the pending wallpaper action, which starts the chooser.
        gallery.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertSetAsChooserStarted();
    }

    @Test
    public void permissionAskedAtOnceWithoutRationaleAndRefusalStartsNothing() {
        // with neither a grant nor a rationale due, the first pick asks for the permission at
        // once.
        choose(0);
        PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertArrayEquals(STORAGE, request.requestedPermissions);
        shadowOf(gallery).getNextStartedActivity();  //the platform's permission screen

        gallery.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        // a refusal starts nothing and writes no file.
        assertNull(shadowOf(gallery).getNextStartedActivity());
        assertFalse(savedWallpaper("wallpaper.jpg").exists());
    }

    @Test
    public void withoutChooserAppWallpaperIsSetDirectlyAndConfirmedOnce() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        // checkActivities(true) makes startActivity throw when no activity resolves the intent, so
        // the chooser has no taker and the direct path runs.
        shadowOf(app).checkActivities(true);

        choose(0);
        // WallpaperServiceShadow keeps the bitmap that setStream received; comparing pixels shows
        // the second photo became the wallpaper.
        WallpaperServiceShadow wallpaperService = Shadow.extract(WallpaperManager.getInstance(app));
        byte[] photo = secondPhoto();
        assertTrue(wallpaperService.getWallpaper().sameAs(BitmapFactory.decodeByteArray(photo, 0, photo.length)));

        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
        // a second change broadcast must not add a toast, hence the count of one below.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void shareSendsPhotoThatTheAssetProviderServes() throws Exception {
        choose(1);

        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // reading the shared Uri through the content resolver must yield exactly the asset's
        // bytes.
        assertArrayEquals(secondPhoto(), bytes(app.getContentResolver().openInputStream(stream)));
    }
}
