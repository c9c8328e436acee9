/*
 * Declares the three surface events, creation, size change and destruction, that a RenderView
 * passes to its callback.
 */
package app.joya.lib.base.media.render;

import android.view.Surface;

/**
 * Told the life of a {@link RenderView}'s surface.
 */
public interface RenderCallback {

    void onSurfaceCreated(Surface surface);

    void onSizeChanged(int width, int height);

    /**
     * The surface is already released when this is called.
     */
    void onSurfaceDestroyed();
}
