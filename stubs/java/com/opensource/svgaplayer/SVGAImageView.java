// Stand-in for SVGAPlayer's SVGAImageView (com.opensource.svgaplayer, not served), under its real name. It draws no
// sprites: it steps through the movie's frames at its frame rate and reports them to the callback.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import g.m.a.c;
import g.m.a.i_2;

/** Plays a parsed SVGA movie once. */
public class SVGAImageView extends ImageView {

    private c callback;
    private i_2 videoItem;
    private int frame;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Sets who hears the playback. */
    public void setCallback(c callback) {
        this.callback = callback;
    }

    /** Sets the movie to play. */
    public void setVideoItem(i_2 videoItem) {
        this.videoItem = videoItem;
    }

    /** Plays the movie from its first frame (startAnimation). */
    public void r() {
        removeCallbacks(step);
        frame = 0;
        post(step);
    }

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            int frames = videoItem == null ? 0 : videoItem.frames;
            if (frame < frames) {
                if (callback != null) {
                    callback.b(frame, (frame + 1) / (double) frames);
                }
                frame++;
                postDelayed(this, 1000L / Math.max(1, videoItem.fps));
            } else if (callback != null) {
                callback.a();
            }
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(step);
        super.onDetachedFromWindow();
    }
}
