/*
 * Adapts a SurfaceView to the RenderView contract. Each constructor registers the view as its own
 * SurfaceHolder callback. The holder's create, change and destroy events are then forwarded to
 * whatever RenderCallback is set at that moment. On destroy, the holder's Surface is released
 * before the callback is told.
 */
package com.torrorio.joya.base.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import app.joya.lib.base.media.render.RenderCallback;
import app.joya.lib.base.media.render.RenderView;

public class JySurfaceRenderView extends SurfaceView implements RenderView, SurfaceHolder.Callback {

    /**
     * Optional listener. Events that arrive while it is null are dropped, so a surface created
     * before setRenderCallback is never reported to it.
     */
    public RenderCallback callback;

    public JySurfaceRenderView(Context context) {
        super(context);
        setupCallback(context);
    }

    public JySurfaceRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupCallback(context);
    }

    @Override
    public void setRenderCallback(RenderCallback callback) {
        this.callback = callback;
    }

    public final void setupCallback(Context context) {
        getHolder().addCallback(this);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (callback != null) {
            callback.onSizeChanged(width, height);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (callback != null) {
            callback.onSurfaceCreated(holder.getSurface());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Surface surface = holder.getSurface();
        if (surface != null) {
            surface.release();
        }

        if (callback != null) {
            callback.onSurfaceDestroyed();
        }
    }
}
