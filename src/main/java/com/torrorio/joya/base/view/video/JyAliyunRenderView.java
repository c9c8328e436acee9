/*
 * Stores its settings in fields until prepare builds a fresh MediaPlayer from them, so loop and
 * auto-play take effect only at the next prepare, while setMute also reaches a running player. The
 * drawing surface comes separately, through the RenderCallback methods of the render view that
 * setSurfaceType creates; it is kept in a field and handed to whichever player exists, so surface
 * and player may arrive in either order. Platform callbacks are passed on to the Aliyun-typed
 * listeners, and every failure goes through reportError.
 */
package com.torrorio.joya.base.view.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.UrlSource;

import app.joya.lib.base.media.render.RenderCallback;
import app.joya.lib.base.media.render.RenderView;

/**
 * Video player view taking the Aliyun player's settings, listeners and URL source. It plays the
 * source with the platform MediaPlayer onto a {@link JySurfaceRenderView} or
 * {@link JyTextureRenderView} filling the view (as SCALE_ASPECT_FILL asks); the decoder is the
 * platform's choice, so enableHardwareDecoder changes nothing.
 */
public class JyAliyunRenderView extends FrameLayout implements RenderCallback {

    public enum SurfaceType {
        SURFACE_VIEW, TEXTURE_VIEW
    }

    /**
     * Null before the first prepare and after release; every control method checks it.
     */
    private MediaPlayer player;
    /**
     * Last surface the render view reported, or null after it was destroyed.
     */
    private Surface surface;
    private RenderView renderView;
    private UrlSource source;
    private boolean loop;
    private boolean autoPlay;
    private boolean mute;
    private IPlayer.OnPreparedListener onPreparedListener;
    private IPlayer.OnCompletionListener onCompletionListener;
    private IPlayer.OnErrorListener onErrorListener;

    public JyAliyunRenderView(Context context) {
        super(context);
    }

    public JyAliyunRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Drops an earlier player, ready for new settings.
     */
    public void init(Context context) {
        release();
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setScaleModel(IPlayer.ScaleMode scaleMode) {
    }

    public void enableHardwareDecoder(boolean enable) {
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public void setOnErrorListener(IPlayer.OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    public void setDataSource(UrlSource source) {
        this.source = source;
    }

    /**
     * Puts the view the video is drawn on in place of any earlier one.
     */
    public void setSurfaceType(SurfaceType type) {
        if (renderView != null) {
            removeView(renderView.getView());
        }
        renderView = type == SurfaceType.TEXTURE_VIEW ? new JyTextureRenderView(getContext()) : new JySurfaceRenderView(getContext());
        // The render view reports its surface through this callback; without it, surface stays
        // null and no picture is drawn.
        renderView.setRenderCallback(this);
        addView(renderView.getView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        if (player != null) {
            player.setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
        }
    }

    /**
     * Opens the source; the prepared listener is told when it can play, and it starts by itself
     * when auto-play is on.
     */
    public void prepare() {
        // An earlier player is released first, so only one decodes at a time.
        release();
        MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        mediaPlayer.setLooping(loop);
        mediaPlayer.setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
        // If the surface is not there yet, onSurfaceCreated attaches it once it is.
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        mediaPlayer.setOnPreparedListener(mp -> {
            // Playback starts before the prepared listener runs, so with auto-play on, the
            // listener already sees it playing.
            if (autoPlay) {
                mp.start();
            }
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared();
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion();
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            reportError();
            return true;
        });
        // Failures here, including a null source, are caught and passed to the error listener
        // instead of being thrown.
        try {
            mediaPlayer.setDataSource(source.getUri());
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            reportError();
        }
    }

    public void start() {
        if (player != null) {
            player.start();
        }
    }

    public void stop() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
                // Not prepared yet: there is nothing playing to stop.
            }
        }
    }

    public void release() {
        if (player != null) {
            // Nulling the field turns later start, stop and setMute into no-ops until the next
            // prepare.
            player.release();
            player = null;
        }
    }

    private void reportError() {
        if (onErrorListener != null) {
            // The platform's what and extra codes are not passed on; every failure yields a new
            // ErrorInfo.
            onErrorListener.onError(new ErrorInfo());
        }
    }

    @Override
    public void onSurfaceCreated(Surface surface) {
        this.surface = surface;
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void onSizeChanged(int width, int height) {
    }

    @Override
    public void onSurfaceDestroyed() {
        surface = null;
        if (player != null) {
            // Detached so the player stops drawing to a dead surface; per the platform, playback
            // goes on with sound only until a new surface arrives.
            player.setSurface(null);
        }
    }
}
