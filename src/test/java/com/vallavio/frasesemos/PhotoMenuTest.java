package com.vallavio.frasesemos;

import static com.vallavio.frasesemos.GalleryTest.FOLDER;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.ListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** The long-press menu and its set as wallpaper and share items. */
@RunWith(RobolectricTestRunner.class)
public class PhotoMenuTest {
    /**
     * Item indexes in the menu's list, in the order the menu shows them.
     */
    static final int WALLPAPER = 0, SHARE = 1;

    Application app;
    Gallery112493 gallery;
    LegacyMediaStore mediaStore;

    @Before
    public void startGallery() {
        app = RuntimeEnvironment.getApplication();
        mediaStore = Robolectric.setupContentProvider(LegacyMediaStore.class, MediaStore.AUTHORITY);
        gallery = GalleryTest.startGallery();
    }

    /** Long-presses the thumbnail at the position and returns the context menu it opens. */
    android.app.AlertDialog longPress(int position) {
        assertTrue(GalleryTest.cell(gallery, position).performLongClick());
        // The context menu is a framework AlertDialog, not the support one; Robolectric records it
        // as the latest dialog shown.
        return (android.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    void choose(int position, int item) {
        shadowOf(longPress(position)).clickOnItem(item);
        // Runs posted main-thread work so the chosen action has finished before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    byte[] assetBytes(String name) throws Exception {
        try (InputStream input = app.getAssets().open(FOLDER + name)) {
            return input.readAllBytes();
        }
    }

    File exported(String name) {
        // Exports go under Pictures/Frases de Emos in Robolectric's external storage.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Frases de Emos/" + name);
    }

    @Test
    public void longPressMenuSetsThatPhotoAsWallpaperThroughTheSetAsChooser() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        android.app.AlertDialog menu = longPress(1);
        assertEquals(app.getString(R.string.photo_context_menu_title), shadowOf(menu).getTitle().toString());
        ListAdapter items = menu.getListView().getAdapter();
        assertEquals(2, items.getCount());
        assertEquals(app.getString(R.string.photo_context_menu_wallpaper), items.getItem(WALLPAPER).toString());
        assertEquals(app.getString(R.string.photo_context_menu_share), items.getItem(SHARE).toString());
        shadowOf(menu).clickOnItem(WALLPAPER);
        shadowOf(Looper.getMainLooper()).idle();

        // Cell 1 is the second photo, exported byte for byte as wallpaper.jpg.
        assertArrayEquals(assetBytes("photo_2.jpg"), Files.readAllBytes(exported("wallpaper.jpg").toPath()));
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        // The first insert into LegacyMediaStore gets id 1, so the set-as data is the external
        // images URI plus "/1".
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), setAs.getData());
        assertEquals(exported("wallpaper.jpg").getAbsolutePath(), mediaStore.paths.get(0));

        // Exporting again while wallpaper.jpg exists yields wallpaper1.jpg.
        choose(1, WALLPAPER);
        assertTrue(exported("wallpaper1.jpg").exists());
    }

    @Test
    public void withoutPermissionTheRequestIsMadeAndItsGrantExportsThePendingPhoto() throws Exception {
        // No permission is granted, so choosing the item requests it instead of exporting.
        choose(2, WALLPAPER);
        ShadowActivity.PermissionsRequest plain = shadowOf(gallery).getLastRequestedPermission();
        // Request code 2 ties the later result back to the pending export.
        assertEquals(2, plain.requestCode);
        assertFalse(exported("wallpaper.jpg").exists());

        // With a rationale due, the next attempt shows an explanation dialog first and makes no
        // request yet, as the assertSame below checks.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        choose(2, WALLPAPER);
        Dialog rationale = ShadowDialog.getLatestDialog();
        assertTrue(rationale instanceof AlertDialog);
        assertSame(plain, shadowOf(gallery).getLastRequestedPermission());
        ((AlertDialog) rationale).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting the rationale makes a new request that carries the same code.
        assertNotSame(plain, shadowOf(gallery).getLastRequestedPermission());
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The result is delivered by hand because Robolectric does not answer the request. The
        // pending photo, photo_3.jpg from cell 2, is then exported.
        gallery.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertArrayEquals(assetBytes("photo_3.jpg"), Files.readAllBytes(exported("wallpaper.jpg").toPath()));
    }

    @Test
    public void withoutSetAsChooserThePhotoBecomesTheWallpaperDirectly() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With activity checking on, no activity matches the chooser, so the test expects the
        // photo to be set through WallpaperManager instead.
        shadowOf(app).checkActivities(true);
        choose(0, WALLPAPER);
        WallpaperManager manager = WallpaperManager.getInstance(app);
        assertEquals(GalleryTest.asset(gallery, "photo_1.jpg").getPixel(0, 0),
                shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));

        // Stands in for the system's wallpaper-changed broadcast; the gallery answers it with a
        // success toast.
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsThePhotoThroughTheAppsOwnProvider() throws Exception {
        // No permission is granted here, because sharing reads straight through the provider and
        // needs no export.
        choose(1, SHARE);
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The content resolver routes the EXTRA_STREAM URI to FileAssetProvider, and the bytes it
        // returns must match the asset.
        try (InputStream input = app.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(assetBytes("photo_2.jpg"), input.readAllBytes());
        }
    }
}
