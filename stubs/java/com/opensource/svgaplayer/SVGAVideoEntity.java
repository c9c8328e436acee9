// Stand-in for com.opensource.svgaplayer.SVGAVideoEntity (SVGAPlayer, not served).
package com.opensource.svgaplayer;

/** A parsed SVGA animation: its view box, frame rate and frame count. */
public class SVGAVideoEntity {

    public final float viewBoxWidth;
    public final float viewBoxHeight;
    public final int fps;
    public final int frames;

    public SVGAVideoEntity(float viewBoxWidth, float viewBoxHeight, int fps, int frames) {
        this.viewBoxWidth = viewBoxWidth;
        this.viewBoxHeight = viewBoxHeight;
        this.fps = fps;
        this.frames = frames;
    }
}
