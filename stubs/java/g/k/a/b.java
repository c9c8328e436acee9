// Stand-in for EasyPhotos' EasyPhotos entry (not served), under its shrunk name g.k.a.b.
package g.k.a;

import androidx.fragment.app.FragmentActivity;

/** Opens the photo picker. */
public final class b {

    private b() {
    }

    /** Prepares an album picker started from {@code activity} (createAlbum). */
    public static g.k.a.a.a a(FragmentActivity activity, boolean showCamera, boolean useWidth, g.k.a.l.a engine) {
        return new g.k.a.a.a(activity, engine);
    }
}
