// Stand-in for com.opensource.svgaplayer.SVGACallback (SVGAPlayer, not served).
package com.opensource.svgaplayer;

/** Hears an animation's progress. */
public interface SVGACallback {

    /** The animation has played to its end (onFinished). */
    void onFinished();

    /** Frame {@code frame} is shown, {@code percentage} (0..1) of the way through (onStep). */
    void onStep(int frame, double percentage);

    /** The animation starts another round (onRepeat). */
    void onRepeat();
}
