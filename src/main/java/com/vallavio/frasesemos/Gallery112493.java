package com.vallavio.frasesemos;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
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

/**
 * Index screen that shows the gallery's photos as thumbnails in a grid. Tapping a thumbnail opens
 * its detail screen, and a long press offers set as wallpaper and share.
 */
public class Gallery112493 extends AndromoActivity {
    /**
     * The reference to the adapter for our RecyclerView so we can refresh its
     * dataset if needed and also to provide bitmaps to it.
     */
    PhotoAdapter adapter;
    /**
     * Index of the photo waiting for the storage permission before it can be set as wallpaper.
     */
    private int pendingPhotoIndex;

    /**
     * Index of the currently selected photo, initially -1.
     */
    private int selectedIndex = -1;

    /**
     * Instance of navigation helper class used to check whether the parent activity is reachable.
     */
    private static AndromoActivity.ParentNavigator navigationHelper = new AndromoActivity.ParentNavigator();
    private boolean shareEnabled = true;
    private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperChangeReceiver();
    private int columnCount = 0;

    /**
     * The recycler view we use to display photos.
     */
    protected RecyclerView recyclerView;

    /**
     * The layout manager for our RecyclerView.
     */
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * The edge length of each thumbnail, computed from the display size.
     */
    private int thumbnailSize = 0;

    /**
     * This field stores the app's theme selection, which is determined
     * in onCreate().
     */
    int themeId = -1;

    // Layout types will be 0 for linear view and 1 for grid view.
    private int layoutType = 1; // This is the default setting at startup
    int permissionRequestCode;
    /**
     * Decided once per instance, when the activity object is created.
     */
    private boolean wallpaperEnabled = !WallpaperSupport.isUnavailable();
    private boolean wallpaperPending = false;

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery112493_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {

        // This activity is an index activity, and custom page background or
        // text colors are not applied at the index page level.
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return Gallery112493.navigationHelper.canReachParent(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        boolean result = true;
        // The item ID carries the adapter position that onCreateContextMenu passed to menu.add.
        // NO_POSITION means the holder had no adapter position, and such items go to the
        // superclass.
        int position = item.getItemId();
        if (position != RecyclerView.NO_POSITION) {
            // The group IDs follow onCreateContextMenu: 1 is set as wallpaper and 3 is share.
            switch (item.getGroupId()) {

                // This context menu is available for setting an image as wallpaper.
                case 1:

                    // The user has clicked to set the associated image as their wallpaper.
                    if (wallpaperEnabled) {

                        // Check if the user has allowed us to access external storage for managing files.
                        permissionRequestCode = 2;

                        // Save the index of the photo to set as wallpaper so we can try setting it again after
                        // the user allows permission.
                        pendingPhotoIndex = position;
                        // Request code 2 must stay equal to the case handled in
                        // onRequestPermissionsResult.
                        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                            // Request permission from the user to access files on their external storage.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String explanationMessage = this.getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

                                    @Override
                                    public final void onClick(DialogInterface dialog, int choice) {
                                        switch (choice) {
                                            // Only the positive button requests the permission;
                                            // any other button just closes the dialog.
                                            case DialogInterface.BUTTON_POSITIVE:
                                                // Request permission to write files to
                                                // the device external Pictures folder.
                                                ActivityCompat.requestPermissions(Gallery112493.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                };
                                new AlertDialog.Builder(this).setMessage(explanationMessage).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                            } else {

                                // Display a permission request dialog box without an additional explanation.
                                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                            }
                        } else {

                            // Permission has already been granted by the user to access files on external storage.
                            setPhotoAs(pendingPhotoIndex);
                        }
                    }
                    break;
                case 2: { // This case is not used for image viewing contextual menu.
                    break;
                }
                case 3:

                    // The user has clicked to share the associated image.
                    if (shareEnabled) {

                        // Share the image.
                        Intent shareIntent = null;
                        if (shareEnabled) {

                            // Create the share intent for the asset being shared.
                            shareIntent = new Intent(Intent.ACTION_SEND);
                            // Every shared photo is declared as JPEG, whatever extension its asset
                            // file has.
                            shareIntent.setType("image/jpeg");
                            String photoPath = getPhotoAssetPath(position);
                            if (photoPath != "") {
                                // The stream URI names the asset path under this app's provider
                                // authority, so sharing exports no file and needs no storage
                                // permission.
                                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.vallavio.frasesemos.provider.FileAssetProvider" + "/" + photoPath));
                                shareIntent = Intent.createChooser(shareIntent, this.getString(R.string.share_using));
                            } else {
                                shareIntent = null;
                            }
                        }
                        if (shareIntent != null) {
                            this.startActivity(shareIntent);
                        }
                    }
                    break;
                default:
                    result = super.onContextItemSelected(item);
            }
        } else {
            result = super.onContextItemSelected(item);
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // We use a broadcast receiver to get notified when the wallpaper has been applied.
        IntentFilter wallpaperChangedFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // The receiver is registered here and unregistered in onDestroy, so the success toast can
        // still appear while another app's set-as screen covers this activity. Keep both calls
        // paired: unregistering a receiver that was never registered throws
        // IllegalArgumentException.
        registerReceiver(wallpaperChangedReceiver, wallpaperChangedFilter);

        // Determine and store the app's theme selection.
        if (themeId == -1) {
            // -1 marks the theme as not yet determined, so it is looked up only once.
            themeId = AppConfig.getThemeId(this);
        }
        this.setToolbarTitle(R.string.Gallery112493_activity_title);

        // Find the RecyclerView in the layout and create the RecyclerView.
        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {

            // Get the display dimensions of the device.
            Display display = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            // Create image thumbnails that are the minimum of either about one third along the screen edge.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);

            // Determine the number of columns that can best fit based on thumnail size.
            columnCount = display.getWidth() / thumbnailSize;
            // When the width is not an exact multiple of the thumbnail size, one more column is
            // added, so the count is the ceiling of width / thumbnailSize. On a 1920 x 1080
            // display, thumbnailSize is min(640, 360) = 360 and 1920 / 360 = 5.33, so there are 6
            // columns. On 1080 x 1920 the result is exactly 3.
            if (((double) display.getWidth() / thumbnailSize) > (display.getWidth() / thumbnailSize)) {
                columnCount++;
            }

            // Recompute the thumbnail size based on the number of columns that can best fit.
            thumbnailSize = display.getWidth() / columnCount;

            // The size of the recycler view child items won't actually change if
            // the adapter gets new data, so RecyclerView can do some optimizations.
            recyclerView.setHasFixedSize(true);

            // Choose the layout manager for the current layout type (list or grid).
            switch (layoutType) {

                // In list mode, use the linear layout manager.
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;

                // In grid mode, use the grid layout manager with the determined number of columns.
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
            }

            // Register the layout manager with the RecyclerView.
            recyclerView.setLayoutManager(layoutManager);

            // Create the RecyclerView adapter.
            adapter = new PhotoAdapter(this);
            // The spacing decoration is added only in grid mode.
            if (layoutType == 1) {
                recyclerView.addItemDecoration(new GridSpacingDecoration(this));
            }
            recyclerView.setAdapter(adapter);
        }
        AdLoader.loadContentAd(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperChangedReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:

                // If user attempted to set an image as wallpaper and the app didn't have
                // permission to access files on external storage, re-attempt setting with this pending item.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    setPhotoAs(pendingPhotoIndex);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        this.setContentView(R.layout.photo_index_main);
    }

    /**
     * Exports the source image file for the photo at the specified index in the photo index.
     * The exported file is saved to the device's external pictures folder.
     * @param photoIndex The zero-based index of the photo in the photo index.
     * @param isWallpaper A boolean switch that indicates whether to use a "wallpaper" title instead of "image".
     * @return The URI of the exported image file, or null if it could not be exported.
     */
    private Uri exportPhotoFile(int photoIndex, boolean isWallpaper) {
        String filePath, fileName, baseName, extension, fileUriString;
        Uri sourceUri;
        File outputDir = null, outputFile = null;
        filePath = getPhotoAssetPath(photoIndex);
        if (filePath != "") {
            sourceUri = Uri.parse(filePath);
            if (sourceUri != null) {
                fileName = sourceUri.getLastPathSegment();
                extension = fileName.substring(fileName.lastIndexOf("."));
                // Wallpaper exports always use the base name "wallpaper" and keep the asset's
                // extension, such as ".jpg".
                if (isWallpaper) {
                    if (fileName == null || "".equals(fileName)) {
                        baseName = "wallpaper";
                        extension = ".jpg";
                    } else {
                        extension = fileName.substring(fileName.lastIndexOf("."));
                        baseName = "wallpaper";
                    }
                } else {
                    if (fileName == null || "".equals(fileName)) {
                        baseName = "image";
                        extension = ".jpg";
                    } else {
                        baseName = fileName;
                    }
                }

                //Create a folder for export named "Frases de Emos"
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    // getExternalStoragePublicDirectory exists from API level 8. Older versions
                    // build the same Pictures path by hand.
                    outputDir = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), File.separator + "Frases de Emos");
                } else {
                    outputDir = new File(Environment.getExternalStorageDirectory()
                            + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Frases de Emos");
                }
                // The folder is created on the first export and reused afterwards.
                if (!outputDir.exists()) {
                    outputDir.mkdirs();
                }
                String localPath = outputDir.getAbsolutePath();

                // Determine a unique filename while avoiding any conflicts with files that have the same base name.
                if (localPath != null) {
                    fileUriString = findAvailableFileUri(localPath, baseName, extension);
                } else {
                    fileUriString = null;
                }
                if (fileUriString != null) {
                    sourceUri = Uri.parse(fileUriString);
                    if (sourceUri != null) {
                        outputFile = new File(sourceUri.getPath());
                    }
                } else {
                    sourceUri = null;
                }
                if (outputFile != null) {

                    // Copy the asset to the file.
                    try {
                        // The scan broadcast is sent only after the copy has completed, so the
                        // media scanner is never asked to index a file before its bytes are
                        // written. A failed copy skips the broadcast, removes the partial file and
                        // returns no URI.
                        copyAssetToFile(getResources().getAssets().openFd(filePath), outputFile);

                        // Notify the Android system's media scanner of the newly added file.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, sourceUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        outputFile.delete();
                        sourceUri = null;
                    }
                }

                // Return the source URI.
                return sourceUri;
            }
        }
        return null;
    }

    /**
     * Gets a path that uniquely identifies the photo asset to be retrieved from the APK's assets folder.
     * @param index The zero-based index of the photo.
     * @return String - A relative path that represents the asset file.
     */
    private String getPhotoAssetPath(int index) {
        String path = "";
        String assetFolder = "Gallery112493/gallery_688048_571259_112493/";
        String[] photoFiles = this.getResources().getStringArray(R.array.Gallery112493_photo_files);
        // An empty entry yields an empty path. Callers test the result against the empty string
        // before using it.
        if (photoFiles[index] != "") {
            path = assetFolder + photoFiles[index];
        }
        return path;
    }

    /**
     *  This static method should be called with the filename portion (only) of whatever asset is to be prepared for
     *  export to the filesystem and it will return a URI that's a combination of a folder specified by defaultPath and
     *  a filename constructed by the app so that the name is guaranteed to be not pre-existing and thus there is no
     *  danger of overwriting files that may already exist on the filesystem.
     *
     * @param defaultPath The path where the file would ideally be exported.
     * @param fileName The base name of the file for type to be exported.
     * @param fileSuffix The file type suffix (file extension) of the file to be exported.
     * @return A file URI string of the target file for export.
     */
    private static String findAvailableFileUri(String defaultPath, String fileName, String fileSuffix) {
        File outputFile = new File(defaultPath, fileName + fileSuffix);
        int fileIndex = 0;
        while (outputFile.exists()) {
            // The counter is pre-incremented, so the first alternative is numbered 1. If
            // wallpaper.jpg exists, wallpaper1.jpg is tried, then wallpaper2.jpg, until a name is
            // free. The number goes between the base name and the suffix.
            outputFile = new File(defaultPath, fileName + ++fileIndex + fileSuffix);
        }
        return "file://" + defaultPath + File.separator + outputFile.getName();
    }

    /**
     * Copies an asset to a file.
     *
     * @param descr The asset file descriptor.
     * @param outputFile The destination file.
     * @throws IOException
     */
    private static void copyAssetToFile(AssetFileDescriptor descr, File outputFile) throws IOException {
        int numBytesRead = 0;
        byte[] dataBuffer = new byte[8192];
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            bis = new BufferedInputStream(descr.createInputStream());
            bos = new BufferedOutputStream(new FileOutputStream(outputFile));
            while ((numBytesRead = bis.read(dataBuffer)) != -1) {
                // Only numBytesRead bytes are written, because the last read usually fills the
                // 8192-byte buffer only partly.
                bos.write(dataBuffer, 0, numBytesRead);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            // The exception is rethrown after logging so the caller skips the media scan
            // broadcast.
            throw ex;
        } finally {
            try {
                if (bis != null) {
                    bis.close();
                }
                if (bos != null) {
                    // Closing the buffered output stream flushes its remaining bytes to the file,
                    // so the copy is not complete until this close succeeds.
                    bos.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                throw ex;
            }
        }
    }

    /**
     * Handles sending the asset file identified by the provided photo index to the device's set as wallpaper function.
     * If the device does not support a set as dialog, an attempt is made to set the photo as the device's wallpaper.
     *
     * @param photoIndex The zero-based index of the photo to export.
     */
    private void setPhotoAs(int photoIndex) {
        if (wallpaperEnabled) {

            // Below Android 2.3 (API version 9), unless the device uses the set as chooser,
            // set the asset directly as the wallpaper.
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && !DeviceCompat.usesSetAsChooser()) {
                String filePath = getPhotoAssetPath(photoIndex);
                if (filePath != "") {

                    // Open a file asset for the wallpaper.
                    try {
                        // The flag is set before setStream so that the ACTION_WALLPAPER_CHANGED
                        // broadcast finds it set and shows the success toast. It is cleared again
                        // if opening or setting the stream fails.
                        wallpaperPending = true;
                        InputStream input = getResources().getAssets().open(filePath);
                        WallpaperManager manager = WallpaperManager.getInstance(this);
                        try {
                            manager.setStream(input);
                        } finally {
                            input.close();
                        }
                        this.getActivityTitleForAnalytics();
                        Analytics.trackLabeledEvent("Photo", "Set as wallpaper", filePath);
                        Analytics.trackEvent("Photo", "Set as wallpaper");
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {

                // Otherwise hand the image to the system's "set picture as" chooser.
                if (wallpaperEnabled) {

                    String filePath = getPhotoAssetPath(photoIndex);
                    if (filePath != "") {

                        // Copy the image file to the external pictures folder in order to make the image
                        // available through the Set picture as ACTION_ATTACH_DATA function.
                        Uri photoFileUri = exportPhotoFile(photoIndex, wallpaperEnabled);
                        if (photoFileUri == null) {
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            return;
                        }
                        File photoFile = new File(photoFileUri.getPath());
                        String filePathForMedia = photoFile.getAbsolutePath();

                        // Find the actual URI for the copied photo in the media library (gallery), so we can reference it with a URI for ACTION_ATTACH_DATA.
                        Uri photoUri = null;
                        // The media scanner works asynchronously after the broadcast in
                        // exportPhotoFile, so the copied file may not have a media store row yet.
                        // The row is looked up by the file's absolute path in the DATA column.
                        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePathForMedia}, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                            photoUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else if (photoFile.exists()) {
                            ContentValues mediaValues = new ContentValues();
                            mediaValues.put(MediaStore.Images.Media.DATA, filePathForMedia);
                            photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaValues);
                        }
                        if (cursor != null) {
                            cursor.close();
                        }

                        // Now that we have the URI for the file, send it with ACTION_ATTACH_DATA.
                        if (photoUri != null) {
                            Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                            setAsIntent.setDataAndType(photoUri, "image/*");
                            setAsIntent.putExtra("mimeType", "image/*");
                            String chooserTitle = this.getString(R.string.set_as_chooser_title);
                            Intent setAsChooserIntent = Intent.createChooser(setAsIntent, chooserTitle);
                            setAsChooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            // Log the user's request to set the photo as other.
                            this.getActivityTitleForAnalytics();
                            Analytics.trackLabeledEvent("Photo", "Set picture as", filePath);
                            Analytics.trackEvent("Photo", "Set picture as");
                            try {
                                this.startActivity(setAsChooserIntent);
                            } catch (ActivityNotFoundException e) {

                                // No activity handles the chooser; use the device's own fallback if it has one.
                                if (DeviceCompat.hasWallpaperFallback()) {
                                    DeviceCompat.openWallpaperFallback(this);
                                } else {
                                    try {
                                        if (filePath != "") {

                                            // Open a file asset for the wallpaper.
                                            try {
                                                wallpaperPending = true;
                                                InputStream input = getResources().getAssets().open(filePath);
                                                WallpaperManager manager = WallpaperManager.getInstance(this);
                                                try {
                                                    manager.setStream(input);
                                                } finally {
                                                    input.close();
                                                }
                                                this.getActivityTitleForAnalytics();
                                                Analytics.trackLabeledEvent("Photo", "Set as wallpaper", filePath);
                                                Analytics.trackEvent("Photo", "Set as wallpaper");
                                            } catch (IOException e1) {
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException ex) {

                                        // Unexpected null references while setting the wallpaper are ignored.
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * This custom RecyclerView.Adapter class provides views for a RecyclerView that displays thumbnails of photos.
     */
    public final class PhotoAdapter extends RecyclerView.Adapter {
        /**
         * Resource ID of the string array that lists the file names of the photo thumbnails.
         */
        int photoIndexArrayRes = R.array.Gallery112493_photo_index_files;

        /**
         * The file names of the photo thumbnails shown in the index.
         */
        String[] photoFiles;

        /**
         * Field initializers run before the constructor body, so resources is already set when the
         * constructor loads the photo list.
         */
        Resources resources = Gallery112493.this.getResources();

        /**
         * Instantiates an object of this adapter class.
         *
         * This constructor populates the adapter's data backing field.
         * @param context The context in which the adapter is created.
         */
        public PhotoAdapter(Context context) {

            // Store the context.
            this.context = context;

            // Load the file name of each photo.
            photoFiles = resources.getStringArray(photoIndexArrayRes);

            // Create a layout inflater for this context.
            inflater = LayoutInflater.from(context);
            bitmapCache = BitmapCache.getInstance(context);
        }

        private Context context;

        private final LayoutInflater inflater;

        /**
         * A reference to the bitmap cache our adapter will get bitmaps from.
         */
        private BitmapCache bitmapCache = null;

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }// getItemCount()

        /**
         * Called by RecyclerView to display the data at the specified position. This method
         * can update the contents of the ViewHolder to reflect the item at the given position.
         *
         * @param holder The ViewHolder which should be updated to represent the contents of the
         * item at the given position in the data set.
         * @param position The position of the item within the adapter's data set.
         */
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder h = (PhotoViewHolder) holder;

            // Check if the named resource is available from the bitmap cache.
            if ((h != null) && (h.thumbnailView != null)) {
                String photoResourceName = "Gallery112493/gallery_688048_571259_112493/" + photoFiles[position];

                // Add the photo file's asset name as a tag to the thumbnail.
                // First attempt to retrieve a decoded bitmap using the asset name.
                BitmapDrawable photoThumb = null;
                ThumbnailLoadCallback photoLoadCallback = new ThumbnailLoadCallback(h.thumbnailView, photoResourceName);
                // The tag records which asset this recycled view is waiting for. It is cleared
                // when the cache returns a bitmap at once, meaning no load is outstanding for the
                // view.
                h.thumbnailView.setTag(photoResourceName);
                photoThumb = bitmapCache.getDrawable(photoResourceName, photoLoadCallback);

                // If the bitmap was retrieved from the cache, just set the image drawable.
                if (photoThumb != null) {

                    // Set the thumbnail content with the cached image.
                    h.thumbnailView.setImageDrawable(photoThumb);
                    h.thumbnailView.setTag(null);
                }
            }
        }

        /**
         * Called by RecyclerView when it needs a new ViewHolder to represent an item.
         *
         * @param parent The ViewGroup into which the new View will be added.
         * @param viewType The view type of the new View.
         * @return A new ViewHolder that holds a view of the given view type.
         */
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(itemView);
        }// onCreateViewHolder()

        /**
         * This custom class applies ViewHolder pattern and uses a specific item layout for RecyclerView items.
         */
        public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            /**
             * The ImageView this ViewHolder uses to show a photo.
             */
            ImageView thumbnailView = null;

            /**
             * Constructor.
             *
             * @param view The parent view for this view adapter.
             */
            public PhotoViewHolder(View view) {
                super(view);
                view.setOnClickListener(this);

                // Only add the context menu if wallpaper or share
                // features are in use in the photo index settings.
                if ((wallpaperEnabled) || (shareEnabled)) {
                    view.setOnCreateContextMenuListener(this);
                }
                thumbnailView = view.findViewById(R.id.thumbnail);
                if (thumbnailView != null) {

                    // Size the thumbnail to the computed cell size.
                    thumbnailView.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }//end constructor

            /**
             * Overridden click handler for the items in the gallery.
             *
             * @param view The View that was clicked.
             */
            @Override
            public final void onClick(View view) {
                Class contentClass = null;
                Intent openPost = null;
                int position = getAdapterPosition();
                try {
                    // The detail activity is looked up by name. If the class is not found, the
                    // click does nothing.
                    contentClass = Class.forName("com.vallavio.frasesemos.Gallery112493_Content");
                    openPost = new Intent(Gallery112493.this, contentClass);
                    // If the detail activity is already in this task, the activities above it are
                    // closed instead of stacking a second copy.
                    openPost.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The detail activity receives the adapter position under the key
                    // index_position.
                    openPost.putExtra("index_position", position);
                    ActivityStarter.start(Gallery112493.this, openPost);
                } catch (ClassNotFoundException e) {
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // Group IDs must match the ones handled in onContextItemSelected().
                int position = this.getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }

        }// end ViewHolder class
    }

    /**
     * Shows the success toast once the system reports a wallpaper change after this activity set
     * one.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        WallpaperChangeReceiver() {
            super();
        }// WallpaperChangeReceiver()

        @Override
        public final void onReceive(Context context, Intent intent) {
            // A different app's wallpaper may have also changed, but let's trust that it was ours.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

}
