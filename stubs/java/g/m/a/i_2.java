// Stand-in for SVGAPlayer's SVGAVideoEntity (not served), under its shrunk name g.m.a.i_2.
package g.m.a;

/** A parsed SVGA animation: its view box, frame rate and frame count. */
public class i_2 {

    public final float viewBoxWidth;
    public final float viewBoxHeight;
    public final int fps;
    public final int frames;

    public i_2(float viewBoxWidth, float viewBoxHeight, int fps, int frames) {
        this.viewBoxWidth = viewBoxWidth;
        this.viewBoxHeight = viewBoxHeight;
        this.fps = fps;
        this.frames = frames;
    }
}
