/*
 * Shows one gallery photo full-screen: it reads the photo index the gallery put in the intent,
 * builds the asset path from the photo-file array, and asks the shared ImageCache for it. The view
 * is tagged with that path before the request, so the load callback fills it only while it still
 * waits for that same photo. A cached image is set at once; otherwise the callback sets it later
 * on the main thread. Up leads to the first class named in the activity_000_classes array, through
 * the base class.
 */
package com.elnorix.CoffeeWallpapersHD;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

//shows the photo at the position that the gallery hands on
public class Gallery209878_Content extends AndromoActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // must come first: the base sets the layout here, so findViewById below finds the photo
        // view.
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Gallery209878_activity_title);

        // a missing extra gives 0, the first photo; an index past the array's end throws when the
        // array is read below.
        int position = getIntent().getIntExtra("index_position", 0);
        String assetPath = "Gallery209878/gallery_0/"
                + getResources().getStringArray(R.array.Gallery209878_photo_files)[position];

        ImageView photo = findViewById(R.id.photo);
        photo.setTag(assetPath);
        BitmapDrawable bitmapDrawable = ImageCache.getInstance(this).getDrawable(assetPath,
                new ImageLoadCallback(photo, assetPath));
        if (bitmapDrawable != null) {
            photo.setImageDrawable(bitmapDrawable);
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery209878_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_content_main);
    }
}
