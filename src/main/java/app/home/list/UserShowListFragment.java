/*
 * Shows a vertically scrolling, paged list of user shows fetched through
 * UserShowApi.loadUserFollow, 20 per request. Fetched users pile up in userShows. Every change
 * goes through refreshList, which rebuilds the whole row list (placeholder, users, then a loading
 * or footer row, or just an empty view), diffs it against the shown rows and stores in loadingMore
 * whether more pages remain. loadPage uses api, which is only created in loadData. Users announced
 * on the violation event bus are removed from the list in place.
 */
package app.home.list;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obrera.live.joya.R;
import com.torrorio.joya.base.base.JoyaBaseBean;
import com.torrorio.joya.base.model.common.JoyaEmptyViewBean;
import com.torrorio.joya.base.model.common.JoyaFooterTips;
import com.torrorio.joya.base.model.common.JoyaLoadingBean;
import com.torrorio.joya.base.model.common.JoyaPlaceholderBean;
import com.torrorio.joya.base.model.home.JoyaUserShow;
import com.torrorio.joya.base.model.home.JoyaUserShowResult;
import com.torrorio.joya.base.utils.JoyaRetrofitUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;

import app.dialog.ViolationDialog;
import app.joya.api.UserShowApi;
import app.joya.ui.JoyaDiffCallback;
import app.joya.ui.JoyaUtils;
import app.joya.ui.RecyclerFragment;
import app.ui.adapter2.EmptyViewAdapter;
import app.ui.adapter2.FooterAdapter;
import app.ui.adapter2.LoadingProgressAdapter;
import app.ui.adapter2.PlaceholderAdapter;
import app.ui.userlist.UserShowAdapter;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;

public class UserShowListFragment extends RecyclerFragment {

    public UserShowApi api;
    public final JoyaLoadingBean loadingItem = new JoyaLoadingBean();//加载布局
    public final JoyaFooterTips footerItem = new JoyaFooterTips();//底部布局
    public final JoyaEmptyViewBean emptyItem = new JoyaEmptyViewBean();//空界面
    public final JoyaPlaceholderBean placeholderItem = new JoyaPlaceholderBean(5);//头部占位
    public final List<JoyaUserShow> userShows = new ArrayList<>();
    /**
     * Reset to 0 by refreshData, and that 0 is sent as the id of the first page.
     */
    public long nextPageId = 0;//下一页ID

    @Override
    public int getRefreshInterval() {
        return -1;
    }

    @Override
    public int getHeaderLayoutId() {
        return -1;
    }

    @Override
    public void loadData() {
        super.loadData();
        // Created before refreshData runs, because loadPage dereferences api.
        api = JoyaRetrofitUtil.getRetrofit().create(UserShowApi.class);
        startRefresh();
        refreshData();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        //设置头部line区域背景图
        View lineview = view.findViewById(R.id.c3);
        lineview.setBackgroundResource(R.mipmap.m);
        //注册各类型的ItemViewBinder
        adapter.register(JoyaUserShow.class, new UserShowAdapter());
        adapter.register(JoyaLoadingBean.class, new LoadingProgressAdapter());
        adapter.register(JoyaPlaceholderBean.class, new PlaceholderAdapter());
        // The empty view is given refreshData, so its action re-requests the first page.
        adapter.register(JoyaEmptyViewBean.class, new EmptyViewAdapter(this::refreshData));
        adapter.register(JoyaFooterTips.class, new FooterAdapter());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //监听违规举报事件消息
        LiveEventBus.get("jy_violation_list_success").observe(this, this::onUserRemoved);
    }

    @Override
    public void refreshData() {
        nextPageId = 0;
        // Clears the stored users without redrawing; the screen keeps its old rows until a
        // response reaches refreshList.
        userShows.clear();
        loadPage(nextPageId);
    }

    //加载下一页
    @Override
    public void loadMore() {
        long pageId;
        // Continues from the last loaded user's getPageId. With no users it falls back to 0, but
        // unlike refreshData it does not clear the list, so results are appended.
        if (JoyaUtils.isListEmpty(userShows)) {
            pageId = 0;
        } else {
            JoyaUserShow userShow = userShows.get(userShows.size() - 1);
            pageId = userShow.getPageId();
        }
        nextPageId = pageId;
        loadPage(pageId);
    }

    //接口请求
    public final void loadPage(long pageId) {
        // 20 is the page size; appendPage compares the returned count with it to decide whether
        // more pages remain.
        subscribe(api.loadUserFollow(pageId, 20), createObserver(this::appendPage));
    }

    public DisposableObserver<JoyaBaseBean<JoyaUserShowResult>> createObserver(ShowResultCallback callback) {
        return new DisposableObserver<JoyaBaseBean<JoyaUserShowResult>>() {
            @Override
            public void onNext(JoyaBaseBean<JoyaUserShowResult> bean) {
                // Only a successful response reaches the callback. Otherwise the server message is
                // toasted and the list is left as it was, while onComplete still stops the refresh
                // indicator.
                if (bean.httpRespOk()) {
                    callback.onSuccess(bean.getData());
                } else {
                    JoyaUtils.showToast(bean.getMsg());
                }
            }
            @Override
            public void onError(Throwable throwable) {
                stopRefresh();
                // Both the refresh indicator and the load-more state are reset so that another
                // load can start. The list contents are not touched.
                resetLoadMore();
                throwable.printStackTrace();
            }
            @Override
            public void onComplete() {
                stopRefresh();
            }
        };
    }
    //列表数据添加和view显示区域
    private void appendPage(JoyaUserShowResult result) {
        // The empty view appears only when the new page and the stored list are both empty. An
        // empty later page falls through and is drawn with hasMore false, since 0 != 20.
        if (JoyaUtils.isListEmpty(result.getUserShows()) && JoyaUtils.isListEmpty(userShows)) {
            refreshList(false);
            return;
        }
        userShows.addAll(ViolationDialog.filterViolators(result.getUserShows()));
        // hasMore uses the unfiltered count, so filtering does not end paging. For example, if 20
        // come back and 3 are filtered out, 17 are added and hasMore is still true.
        refreshList(result.getUserShows().size() == 20);
    }

    private void onUserRemoved(Object obj) {
        if (obj == null) return;
        // The payload is turned into text and matched against String.valueOf(uid), so the ids are
        // compared as strings.
        String saveUserId = String.valueOf(obj);
        removeUserByUid(saveUserId);
    }

    public void removeUserByUid(String userId) {
        if (JoyaUtils.isListEmpty(userShows)) return;
        int position = -1;
        for (int i = 0, size = userShows.size(); i < size; i++) {
            JoyaUserShow user = userShows.get(i);
            if (String.valueOf(user.getUid()).equals(userId)) {
                position = i;
                // Stops at the first match, so only one entry with that uid is removed.
                break;
            }
        }
        if (position == -1) return;
        userShows.remove(position);
        // Passes the current loadingMore, so the trailing loading or footer row stays as it was.
        refreshList(loadingMore);
    }

    public final void refreshList(boolean hasMore) {
        // This local list is the new set of rows, while this.adapter is the RecyclerView adapter
        // it gets diffed into.
        Items adapter = new Items();
        //空界面
        if (JoyaUtils.isListEmpty(userShows)) {
            adapter.add(emptyItem);
        } else {
            adapter.add(placeholderItem);
            adapter.addAll(userShows);//展示列表数据
            adapter.add(hasMore ? loadingItem : footerItem);//还有数据显示加载布局，否则显示Footer提示
        }
        //刷新列表
        JoyaDiffCallback.calculateDiff(loadMoreHelper, adapter, this.adapter);
        loadMoreHelper.clear();
        loadMoreHelper.addAll(adapter);
        // Updated last. removeUserByUid reads this value back to keep the same trailing row.
        loadingMore = hasMore;
    }

    /**
     * Lets createObserver pass successful data to any handler; loadPage passes appendPage.
     */
    public interface ShowResultCallback {
        void onSuccess(JoyaUserShowResult result);
    }
}
