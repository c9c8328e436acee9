// Stand-in for com.bumptech.glide.load.Transformation, called under its shrunk name g.c.a.p.n_2; a Transformation.
package g.c.a.p;

import android.content.Context;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

import g.c.a.p.p.v;

/**
 * A Transformation whose transform may be written as {@link #b}; an implementation overrides
 * one of the two (classes built on a real Glide transformation already have transform).
 */
public interface n_2<T> extends Transformation<T> {

    /** Transforms {@code resource} to fit {@code outWidth} x {@code outHeight}. */
    default v<T> b(Context context, v<T> resource, int outWidth, int outHeight) {
        return v.of(transform(context, resource, outWidth, outHeight));
    }

    @Override
    default Resource<T> transform(Context context, Resource<T> resource, int outWidth, int outHeight) {
        return b(context, v.of(resource), outWidth, outHeight);
    }
}
