/*
 * List fragment that places a RecyclerView inside a SwipeRefreshLayout, with an optional header
 * inflated above it. A pull-to-refresh goes through onRefresh to refreshData. The scroll
 * listener's onLoadMore reaches loadMore only while loadingMore is true. The adapter displays the
 * loadMoreHelper Items list, so subclasses change what is shown by editing that list.
 */
package app.joya.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.joya.IdRes;
import app.joya.LayoutRes;
import app.joya.StringRes;
import app.core.AppConfig;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

abstract public class RecyclerFragment extends RefreshFragment implements SwipeRefreshLayout.OnRefreshListener {

    abstract public int getHeaderLayoutId();

    public RecyclerView recyclerView;
    @Override
    public int getLayoutId() {
        return LayoutRes.fragment_recycler;
    }

    @Override
    public void loadData() {
        // Only delegates, so that RefreshFragment stamps lastRefreshTime; a subclass that
        // overrides this must keep the super call or auto-refresh timing stops working.
        super.loadData();
    }

    public MultiTypeAdapter adapter;
    public SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void initView(View view) {

        int headerId = getHeaderLayoutId();
        if(headerId != -1){
            LinearLayout layout = view.findViewById(IdRes.header_container);
            // Inflating with a null parent drops the layout parameters declared on the header's
            // root element.
            layout.addView(LayoutInflater.from(getContext()).inflate(getHeaderLayoutId(), null));
        }

        adapter = new MultiTypeAdapter(loadMoreHelper);

        recyclerView = view.findViewById(IdRes.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new JoyaLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // loadingMore is cleared before loadMore runs, so each true value allows one page
                // request; the subclass must set it true again to permit the next page.
                if (loadingMore) {
                    loadingMore = false;
                    loadMore();
                }
            }
        });

        swipeRefreshLayout = view.findViewById(IdRes.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(AppConfig.getAccentColor());
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    public void stopRefresh() {
        if (swipeRefreshLayout != null) {
            // Posting defers setRefreshing to the view's message queue; the null check covers
            // calls made before initView.
            swipeRefreshLayout.post(() -> hideRefresh());
        }
    }

    private void hideRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    public void startRefresh() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.post(() -> showRefresh());
        }
    }

    public Items loadMoreHelper = new Items();

    public boolean loadingMore = false;

    public void resetLoadMore() {
        loadingMore = false;
        JoyaUtils.showResToast(StringRes.no_more_data);
    }

    abstract public void loadMore();

    abstract public void refreshData();

    private void showRefresh() {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // 列表在顶部时直接刷新, 否则先滚回顶部
    @Override
    public void onRefresh() {
        if (recyclerView == null) {
            return;
        }
        // Casts without checking, so the list must use a LinearLayoutManager, which this class
        // never sets itself.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        // An empty list reports -1 and is treated as being at the top, so it refreshes too.
        if (firstItem <= 0) {
            startRefresh();
            refreshData();
        } else {
            // Jumping to position 5 first keeps the smooth scroll short; refreshData is not called
            // on this branch.
            recyclerView.scrollToPosition(5);
            recyclerView.smoothScrollToPosition(0);
        }
    }
}
