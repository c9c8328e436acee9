/*
 * Shows a user's gift wall, interest topics and intro from a detail bean handed in through
 * newInstance; nothing is fetched, since loadData is empty. initView finds the views, fills the
 * gift-id-to-icon map and then binds the detail, so the map is ready before showGiftWalls filters
 * by it. Without a detail bean, a toast is shown and the views stay as inflated.
 */
package app.user.profile;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrera.live.joya.R;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.torrorio.joya.base.model.gift.JoyaGiftWall;
import com.torrorio.joya.base.model.user.JoyaInterestTopicBean;
import com.torrorio.joya.base.model.user.JoyaUserDetailBean;

import app.joya.ui.BaseFragment;
import app.joya.ui.JoyaUtils;
import app.core.UserSession;
import app.ui.adapter.GiftWallAdapter;
import app.joya.adapter.TopicAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

public class UserDetailFragment extends BaseFragment {

    public TextView introView;

    public RecyclerView topicsView;

    public ConstraintLayout rootLayout;

    public RecyclerView giftWallView;

    public Long userId = 0L;

    /**
     * Maps a gift id string to a drawable resource id. It is filled in initView, used to drop
     * gifts that have no icon, and passed to GiftWallAdapter.
     */
    public Map<String, Integer> giftIdToResId = new HashMap<>();

    public JoyaUserDetailBean userDetail;

    /**
     * The detail is only stored here; bindDetail reads it once initView runs.
     */
    public static UserDetailFragment newInstance(Long userId, String title, JoyaUserDetailBean detail) {
        UserDetailFragment fragment = new UserDetailFragment();
        fragment.setUserId(userId);
        fragment.setTitle(title);
        fragment.setUserDetail(detail);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.c9;
    }

    @Override
    public void loadData() {

    }
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }
    @Override
    public void initView(View view) {
        introView = view.findViewById(R.id.a02);
        topicsView = view.findViewById(R.id.sn);
        giftWallView = view.findViewById(R.id.rs);
        rootLayout = view.findViewById(R.id.eb);
        initGiftIcons();
        bindDetail();
    }

    public void setTitle(String title) {
     }

    public final FlexboxLayoutManager createTopicLayoutManager(Context context) {
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
// 设置FlexboxLayoutManager子Item的排列方向：FlexDirection.ROW
        flexboxLayoutManager.setFlexDirection(0);
// 主轴为水平方向，起点在左端。
// 按正常方向换行：FlexWrap.WRAP
        flexboxLayoutManager.setFlexWrap(1);
// 设置子View如何沿着主轴对齐：JustifyContent.FLEX_START
        flexboxLayoutManager.setJustifyContent(0);
        return flexboxLayoutManager;
    }

    public final void showGiftWalls(List<JoyaGiftWall> gifts) {
        // The section is hidden for an empty list, or when the shown user's id equals the
        // signed-in user's uid.
        if (JoyaUtils.isListEmpty(gifts) || UserSession.getInstance().getUserInfo().getUid().equals(userId)) {
            rootLayout.setVisibility(View.GONE);
            return;
        }
        rootLayout.setVisibility(View.VISIBLE);
        // 过滤掉没有图标的礼物
        Iterator<JoyaGiftWall> iterator = gifts.iterator();
        // Removing through the iterator edits the given list in place, without the
        // ConcurrentModificationException that a remove inside a for-each loop would raise.
        while(iterator.hasNext()) {
            JoyaGiftWall item = iterator.next();
            String giftId = item.getGiftId();
            Integer giftResId = giftIdToResId.get(giftId);
            if (null == giftResId) {
                iterator.remove();
            }
        }
        // Five cells per row; nested scrolling is off so the grid does not join a parent's
        // nested-scroll handling.
        giftWallView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        giftWallView.setNestedScrollingEnabled(false);
        // The adapter is built on the filtered list, so only gifts with a known icon are drawn.
        MultiTypeAdapter adapter = new MultiTypeAdapter(gifts);
        adapter.register(JoyaGiftWall.class, new GiftWallAdapter(giftIdToResId));
        giftWallView.setAdapter(adapter);
    }

    public final void initGiftIcons() {
        // 礼物id对应的图标
        giftIdToResId.put("10001", R.mipmap.bc);
        giftIdToResId.put("10002", R.mipmap.bd);
        giftIdToResId.put("10003", R.mipmap.be);
        giftIdToResId.put("10004", R.mipmap.bf);
        giftIdToResId.put("10005", R.mipmap.bg);
        giftIdToResId.put("10006", R.mipmap.bh);
        giftIdToResId.put("10007", R.mipmap.bi);
        giftIdToResId.put("10008", R.mipmap.bj);
        giftIdToResId.put("10009", R.mipmap.bk);
        giftIdToResId.put("10010", R.mipmap.bl);
        giftIdToResId.put("10011", R.mipmap.bm);
        giftIdToResId.put("10012", R.mipmap.bn);
        giftIdToResId.put("10013", R.mipmap.bo);
        giftIdToResId.put("10014", R.mipmap.bp);
        giftIdToResId.put("10015", R.mipmap.bq);
    }

    public final void showTopics(List<String> topics) {
        if (JoyaUtils.isListEmpty(topics)) {
            // The fallback topics come from one string resource split on '#', so a text such as
            // a#b#c gives three topics. String.split drops trailing empty pieces, so a#b# gives
            // two.
            String defaultTopics = getString(R.string.et);
            String[] split = defaultTopics.split("#");
            topics = new ArrayList<>(Arrays.asList(split));
        }
        topicsView.setLayoutManager(createTopicLayoutManager(getActivity()));
        topicsView.setNestedScrollingEnabled(false);
        // Each topic gets its position for TopicAdapter to draw; for example, [x, y] becomes index
        // 0 x and index 1 y.
        List<JoyaInterestTopicBean> display = new ArrayList<>(topics.size());
        for (int index = 0; index < topics.size(); index ++) {
            JoyaInterestTopicBean ebody = new JoyaInterestTopicBean();
            ebody.setIndex(index);
            ebody.setContent(topics.get(index));
            display.add(ebody);
        }
        MultiTypeAdapter topicAdapter = new MultiTypeAdapter(display);
        topicAdapter.register(JoyaInterestTopicBean.class, new TopicAdapter());
        topicsView.setAdapter(topicAdapter);
    }

    public final void showIntro(String intro) {
        // A null or empty intro leaves the view's inflated text unchanged.
        if (TextUtils.isEmpty(intro)) return;
        introView.setText(intro);
    }

    public void setUserDetail(JoyaUserDetailBean detail) {
        this.userDetail = detail;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void bindDetail() {
        // A null bean stops here before any list is read, so none of the three sections is filled.
        if (null == userDetail) {
            JoyaUtils.showResToast(R.string.fb);
            return;
        }
        showGiftWalls(userDetail.getGiftWalls());
        showTopics(userDetail.getTopics());
        showIntro(userDetail.getIntro());
    }
}
