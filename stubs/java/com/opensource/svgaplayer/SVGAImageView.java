// Stand-in for com.opensource.svgaplayer.SVGAImageView (SVGAPlayer, not served). It draws no
// sprites: it steps through the movie's frames at its frame rate and reports them to the callback.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Plays a parsed SVGA movie once. */
public class SVGAImageView extends ImageView {

    private SVGACallback callback;
    private SVGAVideoEntity videoItem;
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
    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    /** Sets the movie to play. */
    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    /** Plays the movie from its first frame (startAnimation). */
    public void startAnimation() {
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
                    callback.onStep(frame, (frame + 1) / (double) frames);
                }
                frame++;
                postDelayed(this, 1000L / Math.max(1, videoItem.fps));
            } else if (callback != null) {
                // The movie plays once and onRepeat is never called. In SVGAPlayer, loops defaults
                // to 0 and the movie repeats without end, calling onRepeat each round.
                callback.onFinished();
            }
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(step);
        super.onDetachedFromWindow();
    }
}
