package app.joya.ui;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public final class JoyaDiffCallback extends e.r.d.f_2.b {

    public final Items oldList;
    public final Items newList;

    public JoyaDiffCallback(Items oldList, Items newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    public static void calculateDiff(Items oldList, Items newList, MultiTypeAdapter callback) {
        e.r.d.f_2.b(new JoyaDiffCallback(oldList, newList), true).c(callback);
    }

    /**
     * A null new list reports size 0.
     */
    @Override
    public int d() {
        return newList != null ? newList.size() : 0;
    }

    @Override
    public int e() {
        // A null old list reports size 0.
        return oldList != null ? oldList.size() : 0;
    }

    @Override
    public boolean a(int oldItemPosition, int newItemPosition) {
        // Compares hash codes only, so two different items with equal hash codes count as a match
        // here.
        return oldList.get(oldItemPosition).hashCode() == newList.get(newItemPosition).hashCode();
    }

    @Override
    public boolean b(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
    }

}
