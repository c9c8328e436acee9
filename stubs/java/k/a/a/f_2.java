// Stand-in for MultiType's Items (me.drakeet.multitype 3.x), called under its shrunk name k.a.a.f_2.
package k.a.a;

import java.util.ArrayList;

/** A plain list of adapter items of any type. */
public class f_2 extends ArrayList<Object> {
}
