// Stand-in for com.bumptech.glide.load.engine.Resource, called under its shrunk name g.c.a.p.p.v; a Resource.
package g.c.a.p.p;

import com.bumptech.glide.load.engine.Resource;

/** A loaded resource held by the image loader. */
public interface v<T> extends Resource<T> {

    /** Returns {@code resource} as a v (itself if it is one already). */
    static <T> v<T> of(Resource<T> resource) {
        if (resource == null || resource instanceof v) {
            return (v<T>) resource;
        }
        return new v<T>() {
            @Override
            public Class<T> getResourceClass() {
                return resource.getResourceClass();
            }

            @Override
            public T get() {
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
        };
    }
}
