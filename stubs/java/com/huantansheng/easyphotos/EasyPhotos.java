// Stand-in for com.huantansheng.easyphotos.EasyPhotos (EasyPhotos, not served).
package com.huantansheng.easyphotos;

import androidx.fragment.app.FragmentActivity;

import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.engine.ImageEngine;

/** Opens the photo picker. */
public final class EasyPhotos {

    private EasyPhotos() {
    }

    /** Prepares an album picker started from {@code activity} (createAlbum). */
    public static AlbumBuilder createAlbum(FragmentActivity activity, boolean showCamera, boolean useWidth, ImageEngine engine) {
        // showCamera and useWidth are ignored here, unlike EasyPhotos.
        return new AlbumBuilder(activity, engine);
    }
}
