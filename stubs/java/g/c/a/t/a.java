// Stand-in for com.bumptech.glide.request.BaseRequestOptions, called under its shrunk name g.c.a.t.a.
package g.c.a.t;

import com.bumptech.glide.request.BaseRequestOptions;

/** Request options that can be applied to another request (apply). */
public interface a<T> {

    /** The real Glide options these stand for. */
    BaseRequestOptions<?> toGlideOptions();
}
