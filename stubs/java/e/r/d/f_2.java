// Stand-in for androidx.recyclerview.widget.DiffUtil, called under its shrunk name e.r.d.f_2; hands on to it.
package e.r.d;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

/** List diffs. */
public final class f_2 {

    private f_2() {
    }

    /** Computes the difference {@code callback} describes. */
    public static Result b(b callback, boolean detectMoves) {
        return new Result(DiffUtil.calculateDiff(callback, detectMoves));
    }

    /** A computed difference. */
    public static final class Result {
        private final DiffUtil.DiffResult result;

        Result(DiffUtil.DiffResult result) {
            this.result = result;
        }

        /** Sends the changes to {@code adapter}. */
        public void c(RecyclerView.Adapter<?> adapter) {
            result.dispatchUpdatesTo(adapter);
        }
    }

    /** DiffUtil.Callback with its shrunk member names. */
    public abstract static class b extends DiffUtil.Callback {

        /** areContentsTheSame. */
        public abstract boolean a(int oldItemPosition, int newItemPosition);

        /** areItemsTheSame. */
        public abstract boolean b(int oldItemPosition, int newItemPosition);

        /** getNewListSize. */
        public abstract int d();

        /** getOldListSize. */
        public abstract int e();

        @Override
        public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return a(oldItemPosition, newItemPosition);
        }

        @Override
        public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return b(oldItemPosition, newItemPosition);
        }

        @Override
        public final int getNewListSize() {
            return d();
        }

        @Override
        public final int getOldListSize() {
            return e();
        }
    }
}
