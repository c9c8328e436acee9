// Stand-in for MultiType's Items (me.drakeet.multitype 3.x, not served) under its real name.
package me.drakeet.multitype;

import java.util.ArrayList;

/** A plain list of adapter items of any type. */
public class Items extends ArrayList<Object> {
}
