// Stand-in for kotlin.Lazy, called under its shrunk name i.e_2; a kotlin.Lazy itself.
package i;

/** A value computed on first use. */
public interface e_2<T> extends kotlin.Lazy<T> {
}
