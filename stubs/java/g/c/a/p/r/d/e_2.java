// Stand-in for com.bumptech.glide.load.resource.bitmap.BitmapResource, called under its shrunk name
// g.c.a.p.r.d.e_2; wraps a real one.
package g.c.a.p.r.d;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import g.c.a.p.p.v;

/** A bitmap resource that goes back to the pool when recycled. */
public final class e_2 implements v<Bitmap> {

    private final BitmapResource resource;

    private e_2(BitmapResource resource) {
        this.resource = resource;
    }

    /** Wraps {@code bitmap}, or returns null for a null bitmap (obtain). */
    public static e_2 d(Bitmap bitmap, g.c.a.p.p.a0.e_2 pool) {
        BitmapResource resource = BitmapResource.obtain(bitmap, pool);
        return resource == null ? null : new e_2(resource);
    }

    @Override
    public Class<Bitmap> getResourceClass() {
        return resource.getResourceClass();
    }

    @Override
    public Bitmap get() {
        return resource.get();
    }

    @Override
    public int getSize() {
        return resource.getSize();
    }

    @Override
    public void recycle() {
        resource.recycle();
    }
}
