/*
 * Shows one user's personal feed as a one-column multi-type list. initView builds the API proxy
 * and registers a binder per row type, and loadData calls reload. Each response is appended to
 * feeds, and refreshList rebuilds the rows from feeds and isLoading, diffs them into the adapter
 * and swaps the contents. The empty and loading rows both retry through reload.
 */
package app.user.profile;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrera.live.joya.R;
import com.torrorio.joya.base.base.JoyaBaseBean;
import com.torrorio.joya.base.model.common.JoyaEmptyViewBean;
import com.torrorio.joya.base.model.common.JoyaFooterTips;
import com.torrorio.joya.base.model.common.JoyaLoadingBean;
import com.torrorio.joya.base.model.common.JoyaPlaceholderBean;
import com.torrorio.joya.base.model.enums.common.JoyaErrorCodeEnum;
import com.torrorio.joya.base.model.params.JoyaDiscoverBean;
import com.torrorio.joya.base.model.params.JoyaDiscoverResult;
import com.torrorio.joya.base.utils.JoyaRetrofitUtil;

import app.joya.api.MiscApi;
import app.joya.ui.BaseFragment;
import app.joya.ui.JoyaDiffCallback;
import app.joya.ui.JoyaUtils;
import app.dialog.TipDialog;
import app.dialog.ViolationDialog;
import app.ui.adapter.DiscoverAdapter;
import app.ui.adapter2.EmptyViewAdapter;
import app.ui.adapter2.FooterAdapter;
import app.ui.adapter2.LoadingAdapter;
import app.ui.adapter2.PlaceholderAdapter;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Single-column feed for viewedId. reload() clears it and requests up to 50 entries starting
 * from cursor 0.
 */
public class DiscoverFeedFragment extends BaseFragment implements DiscoverAdapter.DiscoverActionListener {

    /**
     * Created in initView, so loadFeeds can only run after the view has been set up.
     */
    public MiscApi discoverApi;

    public Items items = new Items();

    public RecyclerView recyclerView;
    public MultiTypeAdapter adapter;

    /**
     * Accumulated entries, and the only source refreshList builds feed rows from.
     */
    public final List<JoyaDiscoverBean> feeds = new ArrayList<>();

    /**
     * A default value until newInstance or setViewedId replaces it; loadFeeds reads it on every
     * request.
     */
    public Long viewedId = 2L;
    public long cursor = 0L;
    /**
     * When true, refreshList ends a non-empty list with the loading row instead of the footer.
     */
    public boolean isLoading = false;

    public JoyaEmptyViewBean emptyView = new JoyaEmptyViewBean();

    public JoyaLoadingBean loadingView = new JoyaLoadingBean();

    public JoyaFooterTips footerView = new JoyaFooterTips();

    public JoyaPlaceholderBean placeholderView = new JoyaPlaceholderBean(5);

    public static DiscoverFeedFragment newInstance(Long viewedId) {
        DiscoverFeedFragment fragment = new DiscoverFeedFragment();
        fragment.setViewedId(viewedId);
        return fragment;
    }

    @Override
    public void onReport(long viewedId) {
        // Accepting in the dialog finishes the hosting activity; rejecting leaves the screen as it
        // is.
        ViolationDialog.show3(getActivity(), viewedId, false, new ViolationDialog.ActionCallback() {
            @Override
            public void onAccept() {
                getActivity().finish();
            }

            @Override
            public void onReject() {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.c_;
    }

    @Override
    public void loadData() {
        reload();
    }

    @Override
    public void initView(View view) {
        discoverApi = JoyaRetrofitUtil.getRetrofit().create(MiscApi.class);
        recyclerView = view.findViewById(R.id.rq);
        adapter = new MultiTypeAdapter(items);
        adapter.register(JoyaEmptyViewBean.class, new EmptyViewAdapter(()-> reload()));
        adapter.register(JoyaPlaceholderBean.class, new PlaceholderAdapter());
        adapter.register(JoyaFooterTips.class, new FooterAdapter());
        adapter.register(JoyaLoadingBean.class, new LoadingAdapter(()-> reload()));
        // This captures viewedId as it is now; a later setViewedId does not reach the adapter.
        adapter.register(JoyaDiscoverBean.class, new DiscoverAdapter(this, viewedId));
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(false);
    }

    public final GridLayoutManager createLayoutManager() {
        // One span, with every item taking one span, means each row holds exactly one item.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        return layoutManager;
    }

    public final void loadFeeds(long lastFeedId) {
        subscribe(discoverApi.loadFeedPersonal(viewedId, lastFeedId, 50), new DisposableObserver<JoyaBaseBean<JoyaDiscoverResult>>() {
            @Override
            public void onError(Throwable e) {
                // A thrown error still rebuilds the rows, so with no feeds the empty view and its
                // retry appear.
                isLoading = false;
                refreshList();
            }

            @Override
            public void onNext(JoyaBaseBean<JoyaDiscoverResult> bean) {
                // Only a success response or a thrown error clears isLoading and refreshes; error
                // codes leave the list as it was.
                if (bean.httpRespOk()) {
                    JoyaDiscoverResult result = bean.getData();
                    List<JoyaDiscoverBean> newFeeds = result.getFeeds();
                    if (!JoyaUtils.isListEmpty(newFeeds)) {
                        feeds.addAll(newFeeds);
                    }
                    isLoading = false;
                    refreshList();
                } else if (bean.getCode() == JoyaErrorCodeEnum.TOKEN_INVALID.getCode()) {
                    TipDialog.showReLoginDialog(getActivity());
                } else {
                    JoyaUtils.showToast(bean.getMsg());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public final void refreshList() {
        // For example, two feeds with isLoading false give placeholder, feed, feed, footer; an
        // empty feeds list gives only the empty view.
        Items newItems = new Items();
        if (JoyaUtils.isListEmpty(feeds)) {
            newItems.add(emptyView);
        } else {
            newItems.add(placeholderView);
            newItems.addAll(feeds);
            newItems.add(isLoading ? loadingView : footerView);
        }
        // The diff runs while items still holds the old rows. items is refilled afterwards, and it
        // is the same object the adapter was built on.
        JoyaDiffCallback.calculateDiff(items, newItems, adapter);
        items.clear();
        items.addAll(newItems);
        // Stops any scroll in progress once the rows have changed.
        recyclerView.stopScroll();
    }

    public final void reload() {
        // Resetting the cursor and clearing feeds first means the response replaces the list
        // instead of extending it.
        cursor = 0L;
        feeds.clear();
        loadFeeds(cursor);
    }

    public void setViewedId(Long viewedId) {
        this.viewedId = viewedId;
    }
}
