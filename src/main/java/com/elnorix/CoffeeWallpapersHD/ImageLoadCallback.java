package com.elnorix.CoffeeWallpapersHD;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

//puts a loaded image into its view, unless the view has moved on to another asset
public class ImageLoadCallback {

    private final ImageView imageView;
    private final String assetPath;

    public ImageLoadCallback(ImageView imageView, String assetPath) {
        this.imageView = imageView;
        this.assetPath = assetPath;
    }

    public void onImageLoaded(BitmapDrawable drawable) {
        if (drawable != null && assetPath.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
        }
    }
}
