// Stand-in for com.huantansheng.easyphotos.Builder.AlbumBuilder (EasyPhotos, not served).
package com.huantansheng.easyphotos.Builder;

import android.app.Activity;
import android.content.Intent;

import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

/** The options of one photo pick; {@link #start(int)} starts it. */
public class AlbumBuilder {

    private final Activity activity;
    /**
     * This stub stores the engine but never uses it, while the library's album loads its images
     * through it.
     */
    private final ImageEngine engine;
    private int count = 1;

    public AlbumBuilder(Activity activity, ImageEngine engine) {
        this.activity = activity;
        this.engine = engine;
    }

    /** Shows or hides the clean menu (setCleanMenu); the system picker has none. */
    public AlbumBuilder setCleanMenu(boolean show) {
        return this;
    }

    /** The most photos the user may pick (setCount). */
    public AlbumBuilder setCount(int count) {
        this.count = count;
        return this;
    }

    /** Shows or hides the puzzle menu (setPuzzleMenu); the system picker has none. */
    public AlbumBuilder setPuzzleMenu(boolean show) {
        return this;
    }

    /**
     * Opens the picker; its result comes to the activity's onActivityResult under
     * {@code requestCode} (start).
     */
    public void start(int requestCode) {
        activity.startActivityForResult(new Intent(activity, EasyPhotosActivity.class)
                .putExtra(EasyPhotosActivity.EXTRA_COUNT, count), requestCode);
    }
}
