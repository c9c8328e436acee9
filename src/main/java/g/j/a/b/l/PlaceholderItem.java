/*
 * Declares an empty class with no members or behaviour.
 */
package g.j.a.b.l;

public class PlaceholderItem {
}
