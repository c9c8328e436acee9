// Stand-in for MultiType's Items (me.drakeet.multitype 3.x, not served) under its real name.
package me.drakeet.multitype;

/** A plain list of adapter items; the same list as the shrunk {@link k.a.a.f_2}. */
public class Items extends k.a.a.f_2 {
}
