// Stand-in for SVGAPlayer's SVGACallback (com.opensource.svgaplayer, not served), under its shrunk name g.m.a.c.
package g.m.a;

/** Hears an animation's progress. */
public interface c {

    /** The animation has played to its end (onFinished). */
    void a();

    /** Frame {@code frame} is shown, {@code percentage} (0..1) of the way through (onStep). */
    void b(int frame, double percentage);

    /** The animation starts another round (onRepeat). */
    void c();
}
