// Stand-in for com.bumptech.glide.Priority, called under its shrunk name g.c.a.g_2; same constants.
package g.c.a;

/** Request priorities, by the names of com.bumptech.glide.Priority. */
public enum g_2 {
    IMMEDIATE, HIGH, NORMAL, LOW
}
