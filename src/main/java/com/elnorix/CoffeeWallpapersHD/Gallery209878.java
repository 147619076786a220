package com.elnorix.CoffeeWallpapersHD;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery209878 extends AndromoActivity implements
        ItemClickListener {

    //feature flag, true if wallpaper options enabled
    private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();

    //feature flag, true if share option enabled
    private static boolean shareEnabled = true;

    //theme helper used to check whether the parent is reachable
    private static AndromoActivity.ThemeHelper themeHelper = new AndromoActivity.ThemeHelper();

    //instance members
    PhotoAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    //wallpaper-related members
    int permissionRequestCode;
    private int selectedPosition;  //position chosen in the context menu

    int themeId = -1;
    private int cachedIndex = -1;

    private boolean wallpaperSetPending = false;
    private final BroadcastReceiver wallpaperChangedReceiver = new
            WallpaperChangedReceiver();


    //Grid settings
    private int itemSize = 0;
    private int spanCount = 0;
    private int layoutType = 1; //0 = linear layout, 1 = grid layout


    /**
     * prepares the Uri of the image contained in the specified position within the
     * photo_files string array & copies the asset to it.  Returns null
     * if not found.
     *
     * @param index the position within the photo_files string array.
     * @return Uri
     */
    private Uri prepareImageUri(int index, boolean isWallpaper) {

        final String PARENT_FOLDER_PICTURES = Environment.DIRECTORY_PICTURES;
        final String PATH_SUFFIX = File.separator + "Coffee Wallpapers HD..";

        String assetPath = getAssetPath(index); //source file path in assets
        if (assetPath == "") return null;

        final Uri sourceUri = Uri.parse(assetPath);
        if (sourceUri == null) return null;

        //set destination path file name & suffix based on sourceFileName
        final String sourceFileName = sourceUri.getLastPathSegment();
        String destFilePrefix;
        String destFileSuffix = sourceFileName.substring(
                sourceFileName.lastIndexOf("."));

        if (isWallpaper) {
            //wallpaper
            if (sourceFileName == null || "".equals(sourceFileName)) {
                destFilePrefix = "wallpaper";
                destFileSuffix = ".jpg";
            } else {
                destFileSuffix = sourceFileName.substring(
                        sourceFileName.lastIndexOf("."));
                destFilePrefix = "wallpaper";
            }
        } else {
            //not a wallpaper, it's an image borrowed for other uses
            if (sourceFileName == null || "".equals(sourceFileName)) {
                destFilePrefix = "image";
                destFileSuffix = ".jpg";
            } else {
                destFilePrefix = sourceFileName;
            }
        }

        File destParentDir;
        final Uri destUri;  //destination Uri to return
        File dest = null;

        // getExternalStoragePublicDirectory exists from API 8 (Froyo). The other branch builds the
        // same Pictures/<folder> path by hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {

            destParentDir = new File(
                    Environment.getExternalStoragePublicDirectory(
                            PARENT_FOLDER_PICTURES), PATH_SUFFIX);
        } else {
            //use Pictures/<APP_NAME> folder
            destParentDir = new File(
                    Environment.getExternalStorageDirectory() +
                            File.separator + PARENT_FOLDER_PICTURES +
                            File.separator + "Coffee Wallpapers HD..");
        }

        if (!destParentDir.exists()) {
            destParentDir.mkdirs();
        }

        String path = destParentDir.getAbsolutePath();
        String uriStr = null;

        if (path != null) {
            uriStr = uniqueFileUri(path, destFilePrefix, destFileSuffix);
        }
        if (uriStr != null) {
            destUri = Uri.parse(uriStr);
            if (destUri != null) {
                dest = new File(destUri.getPath());
            }
        } else {
            destUri = null;
        }

        if (dest != null) {
            try {
                // openFd only works on assets stored uncompressed in the package; otherwise it
                // throws an IOException. That exception is caught below, the partial copy is
                // removed and null is returned.
                copyAsset(getResources().getAssets().openFd(assetPath), dest);
                // The scan request lets MediaStore index the new file. getMediaStoreUri also
                // inserts the row itself if the file is not indexed yet.
                sendBroadcast(
                        new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destUri));
            } catch (IOException e) {
                e.printStackTrace();
                dest.delete();
                return null;
            }
        }

        return destUri;

    }

    /**
     * gets a MediaStore uri for the specified file based on the column
     * ID value in MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserting
     * the file if it exists but is not indexed yet.
     *
     * @param fileName the file to look up
     * @return the mediastore uri or null if not available
     */
    private static Uri getMediaStoreUri(Context context, File fileName) {
        String absName = fileName.getAbsolutePath();

        ContentResolver cr = context.getContentResolver();
        Cursor c = cr.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DATA + "=? ",
                new String[]{absName}, null);

        // Only the first row matching the file path is used.
        if (c != null && c.moveToFirst()) {
            int mediaStoreId = c.getInt(
                    c.getColumnIndex(MediaStore.MediaColumns._ID));

            c.close();
            return Uri.withAppendedPath(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    String.valueOf(mediaStoreId));
        }
        if (c != null) c.close();

        // A MediaStore row is inserted only for a file that exists on disk. Otherwise the result
        // is null.
        if (fileName.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, absName);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    values);
        }
        return null;
    }

    /**
     * returns a unique filename in the specified parent folder
     *
     * @param prefix  filename prefix
     * @param suffix  filename suffix
     * @param dirName parent directory path
     * @return a unique filename within the parent dir
     */
    private static String uniqueFileUri(final String dirName, final String prefix,
                                        final String suffix) {

        int cnt = 0;
        String fileName;
        fileName = prefix + suffix;

        File dest = new File(dirName, fileName);

        // The counter goes between prefix and suffix until the name is free: wallpaper.jpg, then
        // wallpaper1.jpg, wallpaper2.jpg, and so on. No file is created here, so the name is only
        // known to be free at the moment of the check.
        while (dest.exists()) {
            cnt++;
            fileName = prefix + cnt + suffix;
            dest = new File(dirName, fileName);
        }

        return "file://" + dirName + File.separator + fileName;


    }

    /**
     * copy a file by streaming bytes from the fromFile to the toFile
     *
     * @param fromFile source asset
     * @param toFile   destination file
     * @throws IOException
     */
    private static void copyAsset(AssetFileDescriptor fromFile, File toFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {

            byte[] buff = new byte[8192];

            in = new BufferedInputStream(fromFile.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(toFile));

            int read = 0;

            // read returns -1 at end of stream, and the last chunk may be shorter than the
            // 8192-byte buffer, so only read bytes are written.
            while ((read = in.read(buff)) != -1) {
                out.write(buff, 0, read);
            }

        } catch (IOException e) {
            e.printStackTrace();
            // The exception is logged, then rethrown so the caller's catch decides what to do
            // next.
            throw e;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * @param index
     * @return assetPath of the image at the specified index position
     */
    private String getAssetPath(int index) {

        Resources r = getResources();
        String[] fileNames = r.getStringArray(R.array.Gallery209878_photo_files);

        // The index is a position in photo_files, while the adapter shows photo_index_files. The
        // two arrays must list the same photos in the same order, or the wallpaper and share
        // actions act on a different image than the one pressed.
        if (fileNames[index] != "") {
            return ("Gallery209878/gallery_0/" + fileNames[index]);
        } else {
            return "";
        }

    }

    /**
     * sets the wallpaper from the specified index image
     *
     * @param index index position within the photo_files string array
     */
    private void setWallpaper(int index) {

        // Both paths below do nothing when the wallpaper feature flag is off.
        if (!wallpaperEnabled) return;

        // The chooser is used on Gingerbread and later, or where the helper reports support. Only
        // older devices call WallpaperManager directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD
                || WallpaperHelper.supportsSetAsChooser()) {

            setWallpaperWithChooser(index);

        } else {

            //legacy, just lets the WallpaperManager set it directly
            String assetPath = getAssetPath(index);

            if (assetPath != "") {
                try {
                    // The flag is set before setStream so that the ACTION_WALLPAPER_CHANGED
                    // broadcast shows the success toast. It is cleared if opening the asset fails.
                    wallpaperSetPending = true;
                    InputStream inputStream = getResources().getAssets().open(
                            assetPath);
                    try {
                        WallpaperManager.getInstance(this).setStream(inputStream);
                    } finally {
                        inputStream.close();
                    }

                    getActivityTitleForAnalytics();
                } catch (IOException e) {
                    wallpaperSetPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper,
                            Toast.LENGTH_LONG).show();
                }
            }

        }
    }

    private void setWallpaperWithChooser(int index) {

        if (!wallpaperEnabled) return;

        Uri destUri;
        File destFile;
        Uri mediaStoreUri;
        final String assetPath = getAssetPath(index);

        if (assetPath == "") return;

        // wallpaperEnabled is always true here because of the early return above, so the copy is
        // always named with the "wallpaper" prefix.
        destUri = prepareImageUri(index, wallpaperEnabled);
        if (destUri == null) return;

        destFile = new File(destUri.getPath());

        //get the MediaStore uri for the file
        mediaStoreUri = getMediaStoreUri(this, destFile);
        // The ACTION_ATTACH_DATA chooser is given a MediaStore content Uri, not the file Uri.
        // Without one, nothing is shown to the user.
        if (mediaStoreUri == null) return;

        //create the chooser
        Intent setAs = new Intent(Intent.ACTION_ATTACH_DATA);
        setAs.setDataAndType(mediaStoreUri, "image/*");
        setAs.putExtra("mimeType", "image/*");
        // These flags let the app the user picks read and write the MediaStore Uri.
        setAs.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        Intent chooser = Intent.createChooser(setAs, getString(R.string.set_as_chooser_title));
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        getActivityTitleForAnalytics();

        try {
            startActivity(chooser);

        } catch (ActivityNotFoundException e) {
            //no activity can handle the chooser, try the fallback handler first
            if (WallpaperHelper.hasFallback()) {

                WallpaperHelper.showFallback(this); //pass activity context

            } else {

                //otherwise set the wallpaper directly
                try {
                    if (assetPath != "") {
                        try {
                            wallpaperSetPending = true;
                            InputStream inputStream = getResources().getAssets().open(assetPath);
                            try {
                                WallpaperManager.getInstance(this).setStream(inputStream);
                            } finally {
                                inputStream.close();
                            }

                            getActivityTitleForAnalytics();
                        } catch (IOException ioe) {
                            wallpaperSetPending = false;

                            Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (NullPointerException npe) {
                    return;
                }

            }
        }

    }


    //adapter class for filling the view from the data.
    public static final class PhotoAdapter extends
            RecyclerView.Adapter {

        //cache of the thumbnail images
        private ImageCache imageCache = null;

        //used to read the array of photo file names
        Resources r;

        //resource id of array of photo file names
        int photoArrayRes = R.array.Gallery209878_photo_index_files;

        String[] photoFiles;

        //layout inflater for the given context
        private final LayoutInflater inflater;

        //the height & width to set image views within grid to
        private int itemSize;

        //use to pass click events from cell holders to activity
        private ItemClickListener clickListener;

        public PhotoAdapter(Context mContext, int itemSize, ItemClickListener clickListener) {

            inflater = LayoutInflater.from(mContext);

            imageCache = ImageCache.getInstance(mContext);

            //cache all photo file names from the string array res
            r = mContext.getResources();
            photoFiles = r.getStringArray(photoArrayRes);

            this.itemSize = itemSize;

            this.clickListener = clickListener;
        }

        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements
                View.OnClickListener, View.OnCreateContextMenuListener {
            //thumbnail image view of the cell
            ImageView thumbnail = null;

            private ItemClickListener clickListener;

            public PhotoViewHolder(View itemView, int itemSize,
                                   ItemClickListener clickListener) {

                super(itemView);
                this.clickListener = clickListener;
                // Every cell forwards taps to the activity through onItemClick.
                itemView.setOnClickListener(this);

                //register the views context menu
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = itemView.findViewById(R.id.thumbnail);

                //set the size of each cell image to the calculated item size
                if (thumbnail != null) {
                    // Square cells of itemSize pixels. These LinearLayout params assume the
                    // thumbnail's parent in index_grid_entry is a LinearLayout.
                    thumbnail.setLayoutParams(
                            new LinearLayout.LayoutParams(itemSize, itemSize));
                }

            }

            @Override public final void onClick(View v) {
                if (clickListener != null) {
                    // getAdapterPosition returns -1 while the holder is detached from the adapter,
                    // and that value is passed on unchanged.
                    int position = getAdapterPosition();
                    clickListener.onItemClick(position);
                }
            }

            @Override public final void onCreateContextMenu(ContextMenu menu, View v,
                                                            ContextMenu.ContextMenuInfo menuInfo) {

                //set up a context menu with wallpaper actions if appropriate
                int position = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (wallpaperEnabled) {

                    // Group ids 1 and 3 are the switch cases in onContextItemSelected, and the
                    // item id carries the adapter position. That position can be -1 (no position),
                    // which onContextItemSelected hands to super.
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }

                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }

            }
        }

        //return number of items in photo_files string array
        @Override public final int getItemCount() {
            return photoFiles.length;
        }

        //Create new views (invoked by the layout manager)
        @Override public final PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.index_grid_entry, parent, false);

            return new PhotoViewHolder(view, this.itemSize, this.clickListener);
        }

        //Replace the contents of a view (invoked by the layout manager)
        @Override public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // Get element from your dataset at this position
            // Replace the contents of the view with that element
            PhotoViewHolder vHolder = (PhotoViewHolder) holder;

            if (vHolder != null && vHolder.thumbnail != null) {
                // This folder prefix must match the one in getAssetPath, so the thumbnail and the
                // full image come from the same asset folder.
                String imgAssetPath = "Gallery209878/gallery_0/" + photoFiles[position];

                final ImageLoadCallback cb = new ImageLoadCallback(vHolder.thumbnail, imgAssetPath);

                // The tag records which asset this view is waiting for. It is cleared below when
                // the cache returns the drawable at once.
                vHolder.thumbnail.setTag(imgAssetPath);

                //fetch the image through the cache
                BitmapDrawable bitmapDrawable = imageCache.getDrawable(imgAssetPath, cb);

                if (bitmapDrawable != null) {
                    vHolder.thumbnail.setImageDrawable(bitmapDrawable);
                    vHolder.thumbnail.setTag(null);
                }

            }

        }
    }


    //activity-specific classes
    //show a toast to acknowledge wallpaper was set only after we know it was successful
    final class WallpaperChangedReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Any wallpaper change while the flag is set shows the toast once. Clearing the flag
            // stops later changes from repeating it.
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }

    }

    //activity-specific methods
    //returns the activity title as configured in strings.xml
    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery209878_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    /**
     * whether this activity handles a custom window color
     *
     * @return false
     */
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
        return false;
    }

    @Override
    protected boolean isParentReachable() {

        // The parent is reachable only under the material theme.
        return themeHelper.usesTheme(this, "material");

    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    /**
     * When the user has clicked on an menu item, process it
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int menuGroup = item.getGroupId();

        int choice = item.getItemId();
        if (choice == -1) {
            return super.onContextItemSelected(item);
        }

        switch (menuGroup) {
            case 1: //wallpaper request

                if (!wallpaperEnabled) {
                    break;
                }
                // The request code must match case 2 in onRequestPermissionsResult. The position
                // is stored because the permission result arrives later, in a separate callback.
                permissionRequestCode = 2;
                selectedPosition = choice;


                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {

                    // Should we show an explanation?
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                        // Show an explanation to the user *asynchronously* -- don't block
                        // this thread waiting for the user's response! After the user
                        // sees the explanation, try again to request the permission.
                        String message = getString(R.string.file_save_permission_request);
                        DialogInterface.OnClickListener permissionDialogListener =
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int button) {
                                        // Only the positive button asks for the permission. Cancel
                                        // just closes the dialog without a request.
                                        if (button == DialogInterface.BUTTON_POSITIVE) {

                                            ActivityCompat.requestPermissions(Gallery209878.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    permissionRequestCode);

                                        }
                                    }
                                };


                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage(message)
                                .setPositiveButton(android.R.string.ok, permissionDialogListener)
                                .setNegativeButton(android.R.string.cancel, permissionDialogListener)
                                .create()
                                .show();


                    } else {

                        // No explanation needed, we can request the permission.
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                permissionRequestCode);

                    }
                } else {

                    // With the permission already granted, the wallpaper is set straight away and
                    // no permission round trip happens.
                    setWallpaper(selectedPosition); //set the wallpaper
                }

                break;
            // Group 2 is consumed without any action, so it still returns true.
            case 2:

                break;

            case 3: //share option

                if (!shareEnabled) break;

                Intent shareIntent = null;

                if (shareEnabled) {

                    shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("image/jpeg");
                    String assetPath = getAssetPath(choice);
                    if (assetPath != "") {

                        // The content Uri is the provider authority followed by the asset path, so
                        // the provider must resolve that path inside the assets. The MIME type is
                        // image/jpeg whatever the file extension.
                        Uri photoUri = Uri.parse(
                                "content://com.elnorix.CoffeeWallpapersHD.provider.FileAssetProvider/"
                                        .concat(assetPath));
                        shareIntent.putExtra(Intent.EXTRA_STREAM, photoUri);
                        // Wrapping the send intent in a chooser lets the user pick the target app
                        // every time.
                        shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                    } else {
                        shareIntent = null;
                    }
                }

                if (shareIntent != null) {

                    startActivity(shareIntent);

                }

                break;

            default:
                return super.onContextItemSelected(item);

        }
        // True marks the item as handled, so it is not passed on to other handlers.
        return true;
    }

    /**
     * sets up the wallpaper receiver, the photo grid and the content ad
     *
     * @param savedInstanceState Any saved data
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity is being created.  Register for wallpaper changed messages.
        final IntentFilter wallpaperChangedFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);

        // Registered in onCreate and unregistered in onDestroy. The two calls must stay paired,
        // because unregistering a receiver that was never registered throws.
        this.registerReceiver(wallpaperChangedReceiver, wallpaperChangedFilter);

        // The theme id is resolved only on the first call, while it still holds the -1 default.
        if (themeId == -1) {
            //assign the themeId for this activity
            themeId = ThemeResolver.getThemeId(this);
        }

        //Set the toolbar
        setToolbarTitle(R.string.Gallery209878_activity_title);

        //Calculate the layout grid dimensions
        recyclerView = findViewById(R.id.recycler);

        if (recyclerView != null) {

            Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();

            // Cells are sized from a third of the shorter screen side, then widened so whole
            // columns fill the width. For 1080x1920, itemSize is min(360, 640) = 360, spanCount is
            // 1080 / 360 = 3 and the final itemSize is 360. For 1920x1080, itemSize is 360,
            // spanCount is 1920 / 360 = 5, rising to 6 at the next step, and the final itemSize is
            // 1920 / 6 = 320.
            itemSize = Math.min((display.getWidth() / 3), (display.getHeight() / 3));
            spanCount = display.getWidth() / itemSize;

            // The integer quotient is compared with the exact quotient, so a leftover remainder
            // adds one column. Recomputing itemSize afterwards shrinks the cells to fit, e.g. 5.33
            // columns becomes 6.
            if (spanCount < (double) display.getWidth() / itemSize) {
                spanCount++; //add a column if the width is not an exact multiple of the item size
            }

            itemSize = display.getWidth() / spanCount;

            recyclerView.setHasFixedSize(true);

            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;

                case 1:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;

                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);

            adapter = new PhotoAdapter(this, itemSize, this);

            // Spacing is added only between grid cells; the linear layout gets none.
            if (layoutType == 1) {
                recyclerView.addItemDecoration(
                        new GridSpacingDecoration(this, 4.0f));
            }

            recyclerView.setAdapter(adapter);
        }

        //load the content-level ad
        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);

        AdManager.loadContentAd(this, contentAdLayout);

    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * loads the content-level ad
     */
    @Override public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);

        AdManager.loadContentAd(this, contentAdLayout);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperChangedReceiver);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override public void onPause() {
        super.onPause();
    }

    @Override //response from ActivityCompat.requestPermissions
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {

            case 2:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    setWallpaper(selectedPosition); //set the wallpaper

                }
                return;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override public void onResume() {
        super.onResume();
    }

    @Override public void onBackPressed() {

        super.onBackPressed();
    }

    @Override public void onStart() {
        super.onStart();
    }

    @Override public void onStop() {
        super.onStop();
    }

    //set the content view
    @Override
    protected void setContentView() {
        this.setContentView(R.layout.photo_index_main);
    }

    //opens the content activity at the clicked position
    @Override
    public final void onItemClick(int position) {
        try {
            // The content activity is looked up by name. If the class is missing, the click does
            // nothing.
            Class contentCls = Class.forName("com.elnorix.CoffeeWallpapersHD.Gallery209878_Content");

            Intent intent = new Intent(this, contentCls);
            // CLEAR_TOP reuses an existing content activity in the task instead of stacking
            // another on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            IntentLauncher.launch(this, intent);
        } catch (ClassNotFoundException e) {
            //do nothing
        }
    }

}
