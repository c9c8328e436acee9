// Stand-in for EasyPhotos' AlbumBuilder (not served), under its shrunk name g.k.a.a.a.
package g.k.a.a;

import android.app.Activity;
import android.content.Intent;

import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

/** The options of one photo pick; {@link #j(int)} starts it. */
public class a {

    private final Activity activity;
    private final g.k.a.l.a engine;
    private int count = 1;

    public a(Activity activity, g.k.a.l.a engine) {
        this.activity = activity;
        this.engine = engine;
    }

    /** Shows or hides the clean menu (setCleanMenu); the system picker has none. */
    public a e(boolean show) {
        return this;
    }

    /** The most photos the user may pick (setCount). */
    public a f(int count) {
        this.count = count;
        return this;
    }

    /** Shows or hides the puzzle menu (setPuzzleMenu); the system picker has none. */
    public a g(boolean show) {
        return this;
    }

    /**
     * Opens the picker; its result comes to the activity's onActivityResult under
     * {@code requestCode} (start).
     */
    public void j(int requestCode) {
        activity.startActivityForResult(new Intent(activity, EasyPhotosActivity.class)
                .putExtra(EasyPhotosActivity.EXTRA_COUNT, count), requestCode);
    }
}
