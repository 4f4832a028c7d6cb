/*
 * Drives the window by hand. It waits for the thumbnails, forces an exact measure and layout of
 * the decor view, walks the view tree depth first, and then draws the decor onto a bitmap. It
 * asserts nothing, so it fails only on an exception, such as when no target folder exists in the
 * working directory.
 */
package com.vallavio.frasesemos;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app as Android starts its launcher activity, under Robolectric, which stands in for
 * Android here: prints the gallery's view tree and writes a screenshot to target/gallery.png.
 * Run it with: mvn -B test -Dtest=LaunchGallery
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchGallery {

    @Test
    public void launch() throws Exception {
        Gallery112493 gallery = GalleryTest.startGallery();
        GalleryTest.awaitThumbnails(gallery);
        View decor = gallery.getWindow().getDecorView();
        // 720 by 1280 pixels is the configured 360 by 640 dp at xhdpi, where one dp is two pixels.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        print(decor, "");
        Bitmap screen = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode lets this draw real pixels into the bitmap.
        decor.draw(new Canvas(screen));
        try (OutputStream out = new FileOutputStream("target/gallery.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/gallery.png");
    }

    private static void print(View view, String indent) {
        // An id of zero or below, such as View.NO_ID (-1), is left out, since only a set id has an
        // entry name.
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text
                + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        // Each recursion adds two spaces, so the indent shows a view's depth in the tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
