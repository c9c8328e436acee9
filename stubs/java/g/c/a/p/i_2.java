// Stand-in for com.bumptech.glide.load.Option, called under its shrunk name g.c.a.p.i_2; holds a real Option.
package g.c.a.p;

import com.bumptech.glide.load.Option;

/** A named decoding option. */
public final class i_2<T> {

    public final Option<T> option;

    public i_2(Option<T> option) {
        this.option = option;
    }
}
