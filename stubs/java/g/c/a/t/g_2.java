// Stand-in for com.bumptech.glide.request.RequestListener, called under its shrunk name g.c.a.t.g_2; a RequestListener.
package g.c.a.t;

import com.bumptech.glide.request.RequestListener;

/** Hears of a request's success or failure. */
public interface g_2<R> extends RequestListener<R> {
}
