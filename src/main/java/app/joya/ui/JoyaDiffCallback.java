package app.joya.ui;

public final class JoyaDiffCallback extends e.r.d.f_2.b {

    public final k.a.a.f_2 oldList;
    public final k.a.a.f_2 newList;

    public JoyaDiffCallback(k.a.a.f_2 oldList, k.a.a.f_2 newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    public static void calculateDiff(k.a.a.f_2 oldList, k.a.a.f_2 newList, k.a.a.h_2 callback) {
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
