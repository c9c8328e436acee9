// Stand-in for MultiType's MultiTypeAdapter (me.drakeet.multitype 3.x, not served) under its real name.
package me.drakeet.multitype;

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
public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The binders of one class registered one-to-many, waiting for their linker. */
    private final class OneToManyBuilder<T> implements OneToManyFlow<T>, OneToManyEndpoint<T> {
        private final Class<? extends T> clazz;
        private ItemViewBinder<T, ?>[] binders;

        OneToManyBuilder(Class<? extends T> clazz) {
            this.clazz = clazz;
        }

        @Override
        @SafeVarargs
        public final OneToManyEndpoint<T> to(ItemViewBinder<T, ?>... binders) {
            this.binders = binders;
            return this;
        }

        @Override
        public void withClassLinker(ClassLinker<T> classLinker) {
            for (ItemViewBinder<T, ?> binder : binders) {
                add(clazz, binder, classLinker);
            }
        }
    }

    private List<?> items;
    private final List<Class<?>> classes = new ArrayList<>();
    private final List<ItemViewBinder<?, ?>> binders = new ArrayList<>();
    private final List<ClassLinker<?>> linkers = new ArrayList<>();

    public MultiTypeAdapter() {
        this(Collections.emptyList());
    }

    public MultiTypeAdapter(List<?> items) {
        this.items = items;
    }

    /** Registers {@code binder} for items of {@code clazz}, replacing an earlier one. */
    public <T> void register(Class<? extends T> clazz, ItemViewBinder<T, ?> binder) {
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
    public <T> OneToManyFlow<T> register(Class<? extends T> clazz) {
        return new OneToManyBuilder<>(clazz);
    }

    /** Replaces the items (does not notify). */
    public void setItems(List<?> items) {
        this.items = items;
    }

    /** Returns the items. */
    public List<?> getItems() {
        return items;
    }

    private void add(Class<?> clazz, ItemViewBinder<?, ?> binder, ClassLinker<?> linker) {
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
            // An unregistered class throws IllegalStateException here; MultiType 3.x throws its
            // BinderNotFoundException.
            throw new IllegalStateException("No binder registered for " + item.getClass().getName());
        }
        ClassLinker linker = linkers.get(index);
        if (linker == null) {
            return index;
        }
        Class<?> binderClass = linker.index(position, item);
        for (int i = index; i < classes.size(); i++) {
            if (classes.get(i) == classes.get(index) && binders.get(i).getClass() == binderClass) {
                return i;
            }
        }
        // MultiType 3.x throws IndexOutOfBoundsException when a linker names a binder class that
        // was not registered.
        throw new IllegalStateException("Linker chose unregistered " + binderClass.getName());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return binders.get(viewType).onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewBinder) binders.get(holder.getItemViewType())).onBindViewHolder(holder, items.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items here; MultiType 3.x's setItems refuses null.
        return items == null ? 0 : items.size();
    }
}
