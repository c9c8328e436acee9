/*
 * Shows a user's album as a grid. loadData clears the list, and loadMedia sends one album request
 * with 0 and 20, keeps only entries whose type is 0 and records their resource URLs in
 * JoyaUserMedia's static globalResUrls. refreshItems then rebuilds the rows by diffing. Errors and
 * failure responses still refresh, so when nothing has loaded, the empty view and its retry
 * appear.
 */
package app.user.profile;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrera.live.joya.R;
import com.torrorio.joya.base.base.JoyaBaseBean;
import com.torrorio.joya.base.model.common.JoyaEmptyViewBean;
import com.torrorio.joya.base.model.common.JoyaFooterTips;
import com.torrorio.joya.base.model.user.JoyaUserAlbumBean;
import com.torrorio.joya.base.model.user.JoyaUserMedia;
import com.torrorio.joya.base.utils.JoyaRetrofitUtil;

import app.joya.api.UserShowApi;
import app.joya.ui.BaseFragment;
import app.joya.ui.JoyaDiffCallback;
import app.joya.ui.JoyaUtils;
import app.ui.adapter.MediaPreviewAdapter;
import app.ui.adapter2.EmptyViewAdapter;
import app.ui.adapter2.FooterAdapter;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 用户相册 fragment
 */
public class UserMediaFragment extends BaseFragment {

    public UserShowApi userApi;

    public Long userId = 1L;

    public Items items = new Items();

    public RecyclerView recyclerView;

    public MultiTypeAdapter adapter;

    public JoyaEmptyViewBean emptyView = new JoyaEmptyViewBean();

    public JoyaFooterTips footerView = new JoyaFooterTips();

    /**
     * Cleared on every load and refilled from the response; the rows are built from it.
     */
    public List<JoyaUserMedia> mediaList = new ArrayList<>();

    public static UserMediaFragment newInstance(Long userId) {
        UserMediaFragment fragment = new UserMediaFragment();
        fragment.setUserId(userId);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.c8;
    }

    @Override
    public void loadData() {
        mediaList.clear();
        loadMedia();
    }

    @Override
    public void initView(View view) {
        userApi = JoyaRetrofitUtil.getRetrofit().create(UserShowApi.class);
        recyclerView = view.findViewById(R.id.rr);
        adapter = new MultiTypeAdapter(items);
        // The empty view's retry calls loadData, the same path as the first load.
        adapter.register(JoyaEmptyViewBean.class, new EmptyViewAdapter(this::loadData));
        adapter.register(JoyaFooterTips.class, new FooterAdapter(false));
        // userId is read once here, so a later setUserId does not reach this binder.
        adapter.register(JoyaUserMedia.class, new MediaPreviewAdapter(userId));
        recyclerView.setLayoutManager(createGridLayoutManager(items));
        recyclerView.setHasFixedSize(false);
        recyclerView.setAdapter(adapter);
    }

    /**
     * For example, with GRID_NUM of 3, each media entry takes 3 / 3 = 1 cell, while the empty view
     * or footer takes all 3 and so gets a row of its own.
     */
    public final GridLayoutManager createGridLayoutManager(Items items) {
        int spanCount = JoyaUserMedia.GRID_NUM;
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // items is the fragment's own Items, so the lookup sees the rows as they stand
                // after each refresh.
                if (items.get(position) instanceof JoyaUserMedia) {
                    return spanCount / JoyaUserMedia.GRID_NUM;
                }
                return spanCount;
            }
        });
        return layoutManager;
    }

    public final void loadMedia() {
        // The URL list is static, so it is reset on each load and then holds only the URLs kept
        // from this response.
        JoyaUserMedia.globalResUrls.clear();
        mediaList.clear();

        subscribe(userApi.loadDetailAlbum(userId, 0L, 20), new DisposableObserver<JoyaBaseBean<JoyaUserAlbumBean>>() {
            @Override
            public void onError(Throwable e) {
                refreshItems();
            }

            @Override
            public void onNext(JoyaBaseBean<JoyaUserAlbumBean> bean) {
                if (bean.httpRespOk()) {
                    List<JoyaUserMedia> moreList = bean.getData().getMedia();
                    if (!JoyaUtils.isListEmpty(moreList)) {
                        Iterator<JoyaUserMedia> iterator = moreList.iterator();
                        while (iterator.hasNext()) {
                            JoyaUserMedia media = iterator.next();
                            // Removal goes through the iterator, so the kept entries and
                            // globalResUrls end up in the same order, with the nth URL matching
                            // the nth media entry.
                            if (media.getType() != 0) {
                                iterator.remove();
                            } else {
                                JoyaUserMedia.globalResUrls.add(media.getResUrl());
                            }
                        }
                        mediaList.addAll(moreList);
                    }
                } else {
                    // A failure response shows its message and still falls through to the refresh.
                    JoyaUtils.showToast(bean.getMsg());
                }
                refreshItems();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * synchronized makes rebuilds on one fragment run one at a time.
     */
    public final synchronized void refreshItems() {
        Items newItems = new Items();
        Object footer;
        if (JoyaUtils.isListEmpty(mediaList)) {
            footer = emptyView;
        } else {
            newItems.addAll(mediaList);
            footer = footerView;
        }
        newItems.add(footer);

        // Before initView creates the adapter, the new rows are dropped and items stays as it was.
        if (adapter == null) return;
        // The diff runs against the old rows before items, the adapter's own list, is replaced.
        JoyaDiffCallback.calculateDiff(items, newItems, adapter);

        items.clear();
        items.addAll(newItems);
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
