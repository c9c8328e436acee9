/*
 * Adapts a TextureView to the RenderView contract by acting as its own SurfaceTextureListener.
 * When the texture becomes available, it is wrapped in a Surface kept in a field and that Surface
 * is handed to the RenderCallback. The same Surface is released when the texture is destroyed,
 * before the callback is told.
 */
package com.torrorio.joya.base.view.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import app.joya.lib.base.media.render.RenderCallback;
import app.joya.lib.base.media.render.RenderView;

public class JyTextureRenderView extends TextureView implements RenderView, TextureView.SurfaceTextureListener {

    public RenderCallback callback;

    /**
     * Replaced on each onSurfaceTextureAvailable and released in onSurfaceTextureDestroyed. It is
     * the object that onSurfaceCreated receives.
     */
    public Surface surface;

    public JyTextureRenderView(Context context) {
        super(context);
        setupListener(context);
    }

    public JyTextureRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupListener(context);
    }

    @Override
    public void setRenderCallback(RenderCallback callback) {
        this.callback = callback;
    }

    public final void setupListener(Context context) {
        setSurfaceTextureListener(this);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        this.surface = new Surface(surface);
        if (callback != null) {
            callback.onSurfaceCreated(this.surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (callback != null) {
            callback.onSizeChanged(width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        this.surface.release();
        if (callback != null) {
            callback.onSurfaceDestroyed();
        }
        // Returning true tells TextureView that the SurfaceTexture may be released after this
        // call, so no frames are to be drawn into it afterwards.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
