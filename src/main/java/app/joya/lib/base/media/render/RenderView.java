/*
 * Pairs a drawing view with a setter for the callback that receives its surface events.
 */
package app.joya.lib.base.media.render;

import android.view.View;

/**
 * A view a player draws video on (a SurfaceView or a TextureView), reporting its surface to a
 * {@link RenderCallback}.
 */
public interface RenderView {

    void setRenderCallback(RenderCallback callback);

    View getView();
}
