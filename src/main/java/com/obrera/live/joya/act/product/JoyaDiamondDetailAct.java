/*
 * Shows a paged list of diamond flow records with pull-to-refresh. Fetched pages accumulate in
 * flows. rebuildItems turns flows and the hasMore flag into a display list, diffs it against items
 * and then swaps it in. LoadingAdapter receives loadNextPage as its callback, which requests the
 * page after the last record's pageId. Pull-to-refresh and the empty view's retry both clear flows
 * and start again from page 0. Before the views are built, onCreate fills the category map shared
 * on JoyaDiamondFlow from a string array resource.
 */
package com.obrera.live.joya.act.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obrera.live.joya.R;
import com.torrorio.joya.base.JoyaApp;
import com.torrorio.joya.base.base.JoyaBaseActivity;
import com.torrorio.joya.base.base.JoyaBaseBean;
import com.torrorio.joya.base.model.common.JoyaEmptyViewBean;
import com.torrorio.joya.base.model.common.JoyaFooterTips;
import com.torrorio.joya.base.model.common.JoyaLoadingBean;
import com.torrorio.joya.base.model.common.JoyaPlaceholderBean;
import com.torrorio.joya.base.model.enums.common.JoyaErrorCodeEnum;
import com.torrorio.joya.base.model.user.JoyaDiamondFlow;
import com.torrorio.joya.base.model.user.JoyaDiamondFlowResult;
import com.torrorio.joya.base.utils.JoyaRetrofitUtil;
import com.torrorio.joya.base.view.JoyaTitleBar;

import app.joya.adapter.DiamondFlowAdapter;
import app.joya.api.UserApi;
import app.joya.ui.JoyaDiffCallback;
import app.joya.ui.JoyaUtils;
import app.core.AppConfig;
import app.dialog.TipDialog;
import app.ui.adapter2.EmptyViewAdapter;
import app.ui.adapter2.FooterAdapter;
import app.ui.adapter2.LoadingAdapter;
import app.ui.adapter2.PlaceholderAdapter;

import io.reactivex.observers.DisposableObserver;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class JoyaDiamondDetailAct extends JoyaBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Assigned in initViews; every method that touches it assumes initViews has already run.
     */
    public SwipeRefreshLayout refreshLayout;
    public MultiTypeAdapter adapter;
    /**
     * Cursor of the last page requested; 0 requests the first page.
     */
    public long lastPageId = 0;

    /**
     * Decides whether the list ends with the loading row (true) or the footer (false); it is
     * recomputed from every successful response.
     */
    public boolean hasMore = true;

    /**
     * These marker items are single instances reused across rebuilds, so consecutive lists contain
     * the same objects and the diff can match them.
     */
    public JoyaLoadingBean loadingItem = new JoyaLoadingBean();

    public JoyaFooterTips footerTips = new JoyaFooterTips();

    public JoyaEmptyViewBean emptyView = new JoyaEmptyViewBean();

    public JoyaPlaceholderBean placeholder = new JoyaPlaceholderBean(5);

    /**
     * Backing list of the adapter; only rebuildItems replaces its contents, and only after the
     * diff against it has been computed.
     */
    public final Items items = new Items();

    /**
     * All records fetched since the last refresh, in the order the pages arrived.
     */
    public final List<JoyaDiamondFlow> flows = new ArrayList<>();

    public static void launch() {
        JoyaApp.appContext.startActivity(new Intent(JoyaApp.appContext, JoyaDiamondDetailAct.class).addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
        ));
    }

    /**
     * Single-column grid in which every position spans exactly one column, whatever the item type.
     */
    public final GridLayoutManager createLayoutManager() {
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        return layoutManager;
    }

    private void onTitleBarAction(View v, int which, String text) {
        if (which == 2) {
            onBackPressed();
        }
    }

    /**
     * Fills the static map only once per process; later creations return early. Each entry is
     * split on '#': the first part is the key and the second the value, so "a#b" maps "a" to "b",
     * and any text after a second '#' is dropped. The map is built locally and published only at
     * the end.
     */
    public final void loadCategoryMap() {
        Map<String, String> map = JoyaDiamondFlow.cateMap;
        if (map != null) {
            return;
        }

        map = new HashMap<>();
        String[] array = getResources().getStringArray(R.array.a);
        for (String item : array) {
            String[] arr = item.split("#");
            map.put(arr[0], arr[1]);
        }

        JoyaDiamondFlow.cateMap = map;
    }

    public final void initViews() {
        JoyaTitleBar titleBar = findViewById(R.id.w5);
        titleBar.setListener((view, which, text) -> onTitleBarAction(view, which, text));

        refreshLayout = findViewById(R.id.rt);
        refreshLayout.setColorSchemeColors(AppConfig.getAccentColor());
        refreshLayout.setOnRefreshListener(this);

        adapter = new MultiTypeAdapter(items);
        adapter.register(JoyaPlaceholderBean.class, new PlaceholderAdapter());
        adapter.register(JoyaDiamondFlow.class, new DiamondFlowAdapter());
        adapter.register(JoyaFooterTips.class, new FooterAdapter());
        // The empty view's retry runs the same path as a pull-to-refresh.
        adapter.register(JoyaEmptyViewBean.class , new EmptyViewAdapter(this::onRefresh));
        adapter.register(JoyaLoadingBean.class , new LoadingAdapter(() -> loadNextPage()));

        RecyclerView recyclerView = findViewById(R.id.sj);
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.setAdapter(adapter);
    }

    /**
     * A page holding at least limit records means more may follow. For example, 20 records sets
     * hasMore to true, while 13 sets it to false and the footer replaces the loading row. Null
     * data or an empty list also ends paging, but the list is still rebuilt, so the empty view
     * shows if nothing has been loaded.
     */
    public final void requestFlows(long pageId) {
        final int limit = 20;
        UserApi userApi = JoyaRetrofitUtil.getRetrofit().create(UserApi.class);
        subscribeAndTrack(userApi.loadDiamondFlow(pageId, limit), new DisposableObserver<JoyaBaseBean<JoyaDiamondFlowResult>>() {
            @Override
            public void onNext(JoyaBaseBean<JoyaDiamondFlowResult> resp) {
                if (resp.httpRespOk()) {
                    JoyaDiamondFlowResult flowResult = resp.getData();
                    List<JoyaDiamondFlow> flows = flowResult == null ? null : flowResult.getFlows();
                    if (JoyaUtils.isListEmpty(flows)) {
                        hasMore = false;
                    } else {
                        hasMore = flows.size() >= limit;
                        // The qualified name reaches the activity's field, because the local
                        // variable flows shadows it.
                        JoyaDiamondDetailAct.this.flows.addAll(flows);
                    }
                    // Rebuilds only on success; a failed response leaves the displayed list as it
                    // was.
                    rebuildItems();
                } else {
                    if (resp.getCode() == JoyaErrorCodeEnum.TOKEN_INVALID.getCode()) {
                        TipDialog.showReLoginDialog(JoyaDiamondDetailAct.this);
                    } else {
                        JoyaUtils.showToast(resp.getMsg());
                    }
                }
            }

            // Both terminal callbacks stop the spinner, so the indicator clears whether the
            // request ends in error or completes.
            @Override
            public void onError(Throwable e) {
                postStopRefresh();
            }

            @Override
            public void onComplete() {
                postStopRefresh();
            }
        });
    }

    private void loadNextPage() {
        // The next cursor is the pageId of the last record held, or 0 when none has been fetched
        // yet.
        long lastPageId = JoyaUtils.isListEmpty(flows) ? 0 : flows.get(flows.size() - 1).getPageId();
        this.lastPageId = lastPageId;
        requestFlows(lastPageId);
    }

    /**
     * Three records with hasMore false give [placeholder, r1, r2, r3, footerTips]. No records
     * gives [emptyView] alone, with no placeholder.
     */
    public final void rebuildItems() {
        Items newItems = new Items();
        if (JoyaUtils.isListEmpty(flows)) {
            newItems.add(emptyView);
        } else {
            newItems.add(placeholder);
            newItems.addAll(flows);
            if (hasMore) {
                newItems.add(loadingItem);
            } else {
                newItems.add(footerTips);
            }
        }

        // 计算新旧列表差异并通知适配器
        JoyaDiffCallback.calculateDiff(items, newItems, adapter);

        // Clearing has to wait until after calculateDiff, which compares against the old contents
        // of items.
        items.clear();
        items.addAll(newItems);
    }

    private void startRefreshing() {
        refreshLayout.setRefreshing(true);
    }

    private void stopRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    /**
     * 推迟到消息队列中做
     */
    public final void postStartRefresh() {
        // post runs the change on the view's UI thread after the current work, such as onCreate,
        // has finished.
        refreshLayout.post(() -> startRefreshing());
    }


    /**
     * 推迟到消息队列中做
     */
    public final void postStopRefresh() {
        refreshLayout.post(() -> stopRefreshing());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.bd);
        // Loads the category map before any record can be bound.
        loadCategoryMap();
        initViews();

        // 开始拉取钻石明细列表。
        postStartRefresh();
        requestFlows(lastPageId);
    }

    @Override
    public void onRefresh() {
        // Resets the cursor and drops the accumulated records. items keeps showing the old rows
        // until the response arrives and rebuildItems replaces them.
        lastPageId = 0;
        flows.clear();
        requestFlows(lastPageId);
    }
}
