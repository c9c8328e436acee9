// Stand-in for MultiType's MultiTypeAdapter (me.drakeet.multitype 3.x, not served) under its real name.
package me.drakeet.multitype;

import java.util.Collections;
import java.util.List;

import k.a.a.e_2;

/** The shrunk {@link k.a.a.h_2} adapter with MultiType's real member names. */
public class MultiTypeAdapter extends k.a.a.h_2 {

    public MultiTypeAdapter() {
        super(Collections.emptyList());
    }

    public MultiTypeAdapter(List<?> items) {
        super(items);
    }

    /** Registers {@code binder} for items of {@code clazz}. */
    public <T> void register(Class<? extends T> clazz, e_2<T, ?> binder) {
        f(clazz, binder);
    }

    /** Replaces the items (does not notify). */
    public void setItems(List<?> items) {
        h(items);
    }

    /** Returns the items. */
    public List<?> getItems() {
        return b();
    }
}
