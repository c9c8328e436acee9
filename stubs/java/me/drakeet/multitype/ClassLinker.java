// Stand-in for MultiType's ClassLinker (me.drakeet.multitype 3.x, not served) under its real name.
package me.drakeet.multitype;

/** Names the binder class that shows {@code t} at {@code position}. */
public interface ClassLinker<T> {

    Class<? extends ItemViewBinder<T, ?>> index(int position, T t);
}
