/*
 * Shows one full-size gallery photo. The AndromoActivity base sets the photo_detail_main layout
 * and makes its toolbar the action bar, so the title can only be set after super.onCreate returns.
 * onCreate then reads the index_position extra and looks up that file name in the
 * Gallery112493_photo_files array. It opens that asset under the gallery's folder and decodes it
 * into the photo view. Up goes to the first class in activity_001_classes that loads.
 */
package com.vallavio.frasesemos;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Detail screen that shows the gallery photo at the index given by the extra index_position.
 */
public class Gallery112493_Content extends AndromoActivity {

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery112493_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Detail";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return true;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_001_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        // Up is enabled only when at least one of the parent class names loads in this app.
        return new ParentNavigator().canReachParent(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_detail_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Gallery112493_activity_title);
        // A missing extra falls back to the first photo. An index past the array's end throws
        // ArrayIndexOutOfBoundsException. For example, index_position 1 picks the second entry,
        // which the tests expect to be photo_2.jpg.
        int position = getIntent().getIntExtra("index_position", 0);
        String path = "Gallery112493/gallery_688048_571259_112493/"
                + getResources().getStringArray(R.array.Gallery112493_photo_files)[position];
        try (InputStream input = getAssets().open(path)) {
            ((ImageView) findViewById(R.id.photo)).setImageBitmap(BitmapFactory.decodeStream(input));
        } catch (IOException e) {
            // An unreadable asset only logs a warning, and the screen stays open without a photo
            // set.
            Log.w("Gallery112493_Content", "Cannot read " + path, e);
        }
    }
}
