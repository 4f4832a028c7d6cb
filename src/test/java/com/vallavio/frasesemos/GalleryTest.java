/*
 * Robolectric tests of the gallery grid, late thumbnail callbacks, and the detail screen. The
 * static helpers start Gallery112493 through its full lifecycle, reach a cell through its view
 * holder, and wait for background thumbnail decoding. Other helpers decode an asset from the
 * gallery folder and compare a shown bitmap by its top-left pixel. PhotoMenuTest and LaunchGallery
 * reuse these helpers, so a change to them affects those tests too.
 */
package com.vallavio.frasesemos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;

/** Opening the gallery, and opening a photo's detail screen from it. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * Asset folder shared by the thumbnails and the full-size photos; callers append only the file
     * name.
     */
    static final String FOLDER = "Gallery112493/gallery_688048_571259_112493/";

    static Gallery112493 startGallery() {
        // setup() runs create, start, resume and visible, so the grid has laid out its first view
        // holders by the time this returns.
        return Robolectric.buildActivity(Gallery112493.class).setup().get();
    }

    static View cell(Gallery112493 gallery, int position) {
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        // findViewHolderForAdapterPosition returns null for a position with no bound view, which
        // makes this line throw NullPointerException.
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    static ImageView thumbnail(Gallery112493 gallery, int position) {
        return cell(gallery, position).findViewById(R.id.thumbnail);
    }

    /** Lets the background thumbnail loads finish and hand their bitmaps to the main thread. */
    static void awaitThumbnails(Gallery112493 gallery) throws InterruptedException {
        // Polls at most 500 times with 10 ms sleeps, about five seconds in all. It then returns
        // without failing and leaves the reporting to the caller's assertions.
        for (int i = 0; i < 500; i++) {
            // Runs the main-thread posts in which BitmapCache stores each decoded bitmap and calls
            // the thumbnail callback.
            shadowOf(Looper.getMainLooper()).idle();
            boolean waiting = false;
            for (int position = 0; position < 3; position++) {
                // ThumbnailLoadCallback clears a view's tag once it shows the bitmap, so a tag
                // that is still set means that cell is waiting. Only the first three cells are
                // checked.
                waiting |= thumbnail(gallery, position).getTag() != null;
            }
            if (!waiting) {
                return;
            }
            Thread.sleep(10);
        }
    }

    static Bitmap asset(Gallery112493 gallery, String path) throws Exception {
        try (InputStream input = gallery.getAssets().open(FOLDER + path)) {
            return BitmapFactory.decodeStream(input);
        }
    }

    static void assertShows(Bitmap expected, ImageView view) {
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Only one pixel is compared, which is why the test below checks that two thumbnails
        // differ at that pixel.
        assertEquals(expected.getPixel(0, 0), shown.getPixel(0, 0));
    }

    @Test
    public void opensTheGalleryWithOneThumbnailPerEntry() throws Exception {
        Gallery112493 gallery = startGallery();
        Toolbar toolbar = gallery.findViewById(R.id.toolbar);
        assertEquals(gallery.getString(R.string.Gallery112493_activity_title), toolbar.getTitle().toString());
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        assertEquals(3, recycler.getChildCount());
        awaitThumbnails(gallery);
        String[] thumbnails = gallery.getResources().getStringArray(R.array.Gallery112493_photo_index_files);
        for (int position = 0; position < 3; position++) {
            assertShows(asset(gallery, thumbnails[position]), thumbnail(gallery, position));
        }
        // Guards assertShows: if the two thumbnails shared their corner pixel, showing the wrong
        // one would still pass.
        assertTrue(asset(gallery, thumbnails[0]).getPixel(0, 0) != asset(gallery, thumbnails[1]).getPixel(0, 0));
    }

    @Test
    public void lateBitmapIsDroppedWhenTheViewWaitsForAnotherAsset() {
        Gallery112493 gallery = startGallery();
        ImageView view = new ImageView(gallery);
        // The view now waits for photo 2 while a callback for photo 1 arrives late, as happens
        // after the view is recycled.
        view.setTag(FOLDER + "photo_2_thumb.jpg");
        new ThumbnailLoadCallback(view, FOLDER + "photo_1_thumb.jpg")
                .onBitmapLoaded(new BitmapDrawable(gallery.getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        // With mismatched paths, the callback changes neither the drawable nor the tag.
        assertNull(view.getDrawable());
        assertEquals(FOLDER + "photo_2_thumb.jpg", view.getTag());
    }

    @Test
    public void tapOpensThePhotoAndUpReturnsToTheGallery() throws Exception {
        Gallery112493 gallery = startGallery();
        cell(gallery, 1).performClick();
        Intent started = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery112493_Content.class.getName(), started.getComponent().getClassName());
        // Cell 1 passes index 1, which the detail screen maps to photo_2.jpg.
        assertEquals(1, started.getIntExtra("index_position", -1));

        Gallery112493_Content content = Robolectric.buildActivity(Gallery112493_Content.class, started).setup().get();
        assertShows(asset(gallery, "photo_2.jpg"), (ImageView) content.findViewById(R.id.photo));
        // This returns true only because a parent class loaded, and the Up intent must name
        // Gallery112493.
        assertTrue(shadowOf(content).clickMenuItem(android.R.id.home));
        assertEquals(Gallery112493.class.getName(), shadowOf(content).getNextStartedActivity().getComponent().getClassName());
    }
}
