/*
 * Calls onLoadMore when the user scrolls a RecyclerView down to its end. onScrolled records the
 * direction of the latest scroll step. Once scrolling stops, onScrollStateChanged checks that
 * direction together with whether the final item is fully visible.
 */
package app.joya.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class JoyaLoadMoreListener extends RecyclerView.OnScrollListener {
        /**
         * Reflects only the most recent onScrolled call; an upward or zero step sets it to false.
         */
        public boolean isScrollingDown = false;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only linear layouts, grids included since GridLayoutManager extends
                // LinearLayoutManager, are checked; other layout managers never trigger loading.
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                // Index of the final item: with 20 items this is 19, and loading
                                // starts only when item 19 is completely visible, not just partly.
                                int itemCount = layoutManager.getItemCount() - 1;
                                int lastVisible = layoutManager.findLastCompletelyVisibleItemPosition();
                                // Requiring a downward last step means a list that comes to rest
                                // at its end without a downward move does not request more.
                                if (isScrollingDown && (lastVisible == itemCount)) {
                                        onLoadMore();
                                }
                        }
                }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                isScrollingDown = dy > 0;
        }

        /**
         * Runs each time a downward scroll settles at the end, so the same next page may be
         * requested more than once.
         */
        public abstract void onLoadMore();
}
