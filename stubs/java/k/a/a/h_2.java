// Stand-in for MultiType's MultiTypeAdapter (me.drakeet.multitype 3.x), called under its shrunk name k.a.a.h_2.
package k.a.a;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A RecyclerView adapter that picks a binder per item: by the item's class, or for a class
 * registered one-to-many, by the binder class its linker names for the item.
 */
public class h_2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Names the binder class that shows {@code item} at {@code position}. */
    public interface Linker<T> {
        Class<? extends e_2<T, ?>> a(int position, T item);
    }

    /** The binders of one class registered one-to-many, waiting for their linker. */
    public final class Flow<T> {
        private final Class<? extends T> clazz;
        private e_2<T, ?>[] binders;

        Flow(Class<? extends T> clazz) {
            this.clazz = clazz;
        }

        /** Sets the binders this class may be shown with. */
        @SafeVarargs
        public final Flow<T> b(e_2<T, ?>... binders) {
            this.binders = binders;
            return this;
        }

        /** Registers the binders with the linker that chooses among them. */
        public void a(Linker<T> linker) {
            for (e_2<T, ?> binder : binders) {
                add(clazz, binder, linker);
            }
        }
    }

    private List<?> items;
    private final List<Class<?>> classes = new ArrayList<>();
    private final List<e_2<?, ?>> binders = new ArrayList<>();
    private final List<Linker<?>> linkers = new ArrayList<>();

    public h_2() {
        this(Collections.emptyList());
    }

    public h_2(List<?> items) {
        this.items = items;
    }

    /** Registers {@code binder} for items of {@code clazz}, replacing an earlier one. */
    public <T> void f(Class<? extends T> clazz, e_2<T, ?> binder) {
        for (int i = classes.size() - 1; i >= 0; i--) {
            if (classes.get(i) == clazz) {
                classes.remove(i);
                binders.remove(i);
                linkers.remove(i);
            }
        }
        add(clazz, binder, null);
    }

    /** Starts a one-to-many registration of {@code clazz}. */
    public <T> Flow<T> e(Class<? extends T> clazz) {
        return new Flow<>(clazz);
    }

    /** Replaces the items (does not notify). */
    public void h(List<?> items) {
        this.items = items;
    }

    /** Returns the items. */
    public List<?> b() {
        return items;
    }

    private void add(Class<?> clazz, e_2<?, ?> binder, Linker<?> linker) {
        classes.add(clazz);
        binders.add(binder);
        linkers.add(linker);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        int index = classes.indexOf(item.getClass());
        if (index < 0) {
            for (int i = 0; i < classes.size(); i++) {
                if (classes.get(i).isInstance(item)) {
                    index = i;
                    break;
                }
            }
        }
        if (index < 0) {
            throw new IllegalStateException("No binder registered for " + item.getClass().getName());
        }
        Linker linker = linkers.get(index);
        if (linker == null) {
            return index;
        }
        Class<?> binderClass = linker.a(position, item);
        for (int i = index; i < classes.size(); i++) {
            if (classes.get(i) == classes.get(index) && binders.get(i).getClass() == binderClass) {
                return i;
            }
        }
        throw new IllegalStateException("Linker chose unregistered " + binderClass.getName());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return binders.get(viewType).e(LayoutInflater.from(parent.getContext()), parent);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((e_2) binders.get(holder.getItemViewType())).c(holder, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
