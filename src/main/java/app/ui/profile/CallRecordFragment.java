/*
 * Shows the user's call records as a paged list. Each page is fetched through CallApi and appended
 * to callRecords. rebuildItems then turns the records into adapter items (an empty view, or a
 * placeholder, the records and a loading or end footer) and diffs them against the current list.
 * The hasMore flag is shared by the scroll listener and the response handler, so only one
 * next-page request runs at a time. loadData must run first, because it creates the callApi that
 * every request uses.
 */
package app.ui.profile;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.torrorio.joya.base.base.JoyaBaseBean;
import com.torrorio.joya.base.model.call.JoyaCallRecord;
import com.torrorio.joya.base.model.call.JoyaCallRecordList;
import com.torrorio.joya.base.model.common.JoyaEmptyViewBean;
import com.torrorio.joya.base.model.common.JoyaFooterTips;
import com.torrorio.joya.base.model.common.JoyaLoadingBean;
import com.torrorio.joya.base.model.common.JoyaPlaceholderBean;
import com.torrorio.joya.base.utils.JoyaRetrofitUtil;

import app.joya.api.CallApi;
import app.joya.adapter.CallRecordAdapter;
import app.joya.ui.JoyaDiffCallback;
import app.joya.ui.JoyaLoadMoreListener;
import app.joya.ui.JoyaUtils;
import app.joya.ui.RecyclerFragment;
import app.ui.adapter2.EmptyViewAdapter;
import app.ui.adapter2.FooterAdapter;
import app.ui.adapter2.LoadingProgressAdapter;
import app.ui.adapter2.PlaceholderAdapter;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;

/**
 * 通话记录详情
 */
public class CallRecordFragment extends RecyclerFragment {

    public final JoyaLoadingBean loadingItem = new JoyaLoadingBean();
    public final JoyaEmptyViewBean emptyItem = new JoyaEmptyViewBean();
    public final JoyaFooterTips footerItem = new JoyaFooterTips();
    /**
     * Used as the first row whenever at least one record is loaded.
     */
    public final JoyaPlaceholderBean placeholderItem = new JoyaPlaceholderBean(5);
    public CallApi callApi;
    /**
     * Every record loaded since the last refresh, in server order; the page id of the last one is
     * the cursor for the next page.
     */
    public final List<JoyaCallRecord> callRecords = new ArrayList<JoyaCallRecord>();
    /**
     * Cursor sent with each request; both refreshData and an empty list use 0 for the first page.
     */
    public long lastPageId = 0L;
    /**
     * True while another page may exist. It also acts as a lock: it is cleared before a load
     * starts, then set again from the response size or on error.
     */
    public boolean hasMore = true;

    public CallRecordFragment() {
    }

    public static CallRecordFragment newInstance() {
        return new CallRecordFragment();
    }

    @Override
    public int getRefreshInterval() {
        return -1;
    }

    @Override
    public int getHeaderLayoutId() {
        return -1;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        adapter.register(JoyaCallRecord.class, new CallRecordAdapter());
        adapter.register(JoyaLoadingBean.class, new LoadingProgressAdapter());
        adapter.register(JoyaPlaceholderBean.class, new PlaceholderAdapter());
        // Tapping the empty view retries by reloading from the first page.
        adapter.register(JoyaEmptyViewBean.class, new EmptyViewAdapter(this::refreshData));
        adapter.register(JoyaFooterTips.class, new FooterAdapter(false));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addOnScrollListener(new JoyaLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Clearing the flag before loading stops repeated scroll callbacks from firing a
                // second request for the same page.
                if (hasMore) {
                    hasMore = false;
                    CallRecordFragment.this.loadMore();
                }
            }
        });
    }

    @Override
    public void loadMore() {
        // Example: with 20 records loaded, the cursor becomes the page id of the 20th; with none,
        // it falls back to 0.
        lastPageId = JoyaUtils.isListEmpty(callRecords) ? 0 : callRecords.get(callRecords.size() - 1).getPageId();
        loadCallRecords(lastPageId);
    }

    public final void loadCallRecords(long lastPageId) {
        // Requests 20 records after the given cursor; the same 20 is the full-page threshold
        // checked in onNext.
        subscribe(callApi.getCallRecords(lastPageId, 20, null), new DisposableObserver<JoyaBaseBean<JoyaCallRecordList>>() {
            @Override
            public void onComplete() {
                stopRefresh();
            }

            @Override
            public void onNext(JoyaBaseBean<JoyaCallRecordList> o) {
                if (o.httpRespOk()) {
                    List<JoyaCallRecord> _callRecords = o.getData().getCallRecords();
                    if (JoyaUtils.isListEmpty(_callRecords)) {
                        hasMore = false;
                    } else {
                        // A full page of 20 means more may follow. A short page, say 7 records,
                        // ends paging, and the footer replaces the loading row.
                        hasMore = _callRecords.size() >= 20;
                        callRecords.addAll(_callRecords);
                    }
                    rebuildItems();
                } else {
                    // On a failed response only the message is shown, and the item list is left as
                    // it was.
                    JoyaUtils.showToast(o.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Re-arms paging so the next scroll to the end retries the same page.
                hasMore = true;
                stopRefresh();
            }
        });
    }

    /**
     * Builds the whole item list from callRecords each time rather than appending rows.
     */
    public final void rebuildItems() {
        Items newItems = new Items();
        if (JoyaUtils.isListEmpty(callRecords)) {
            newItems.add(emptyItem);
        } else {
            newItems.add(placeholderItem);
            newItems.addAll(callRecords);
            if (!JoyaUtils.isListEmpty(callRecords)) {
                newItems.add(hasMore ? loadingItem : footerItem);
            }
        }
        // The diff must be computed against the old contents of loadMoreHelper before they are
        // replaced, so the adapter receives only the changed rows.
        JoyaDiffCallback.calculateDiff(loadMoreHelper, newItems, adapter);
        loadMoreHelper.clear();
        loadMoreHelper.addAll(newItems);
    }

    @Override
    public void loadData() {
        // The API must exist before refreshData, which issues the first request.
        callApi = JoyaRetrofitUtil.getRetrofit().create(CallApi.class);
        startRefresh();
        refreshData();
    }

    @Override
    public void refreshData() {
        lastPageId = 0L;
        // The old records are dropped at once, but the screen keeps showing them until the first
        // page arrives and rebuildItems runs.
        callRecords.clear();
        loadCallRecords(lastPageId);
    }
}
