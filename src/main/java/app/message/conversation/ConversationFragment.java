/*
 * Fills a RecyclerView with the user's private chat conversations, fetched page by page from
 * ChatHelper, and shows each one as a row built in code. refreshData and loadMore both report to
 * one ConversationListCallback, which moves to the main thread and calls showPage. A loadTime of 0
 * marks the first page, which replaces the shared conversations list; later pages are appended.
 * toBean turns each Conversation into a bean, resolving the preview text and the partner's stored
 * profile. Bus events and onResume only reload once the first load has happened, and a tap on a
 * row opens the chat for that row's user.
 */
package app.message.conversation;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrorio.joya.base.model.common.JoyaOfficialMessage;
import com.torrorio.joya.base.model.msg.JoyaMessageConversationBean;
import com.torrorio.joya.base.model.user.JoyaRemoteUserInfo;
import com.torrorio.joya.base.tools.img.JoyaImageLoadUtil;
import com.torrorio.joya.message.act.JoyaAssistantChatAct;
import com.torrorio.joya.message.act.JoyaMessageChatAct;

import app.chat.ChatHelper;
import app.chat.MessageExtraHandler;
import app.chat.helper.MessageTextResolver;
import app.core.AppConfig;
import app.core.ConversationListCallback;
import app.core.DateUtils;
import app.core.JsonUtil;
import app.core.PayProductHelper;
import app.joya.ui.JoyaUtils;
import app.joya.ui.RecyclerFragment;
import app.storage.DatabaseHelper;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;

import java.util.List;

/**
 * The messages tab: the private conversations, newest first, each with the partner's stored
 * avatar and nickname, a preview of the latest message, its time and the unread count. It pages
 * 20 at a time, reloads when shown again and when a message arrives or is read, and opens the
 * chat (the support chat for the support account) on a tap.
 */
public class ConversationFragment extends RecyclerFragment {

    /**
     * Size of each request; showPage also compares a page against it to decide whether more pages
     * may follow.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Callback results are posted here so that the list and the adapter are only changed on the
     * main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * The adapter's backing list. It holds only JoyaMessageConversationBean items, which loadMore
     * relies on when it casts the last item.
     */
    public final Items conversations = new Items();

    @Override
    public int getRefreshInterval() {
        return -1;
    }

    @Override
    public int getHeaderLayoutId() {
        return -1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every one of these bus events refreshes the first page, so a new, read, removed,
        // inserted or sent message, or an IM login, brings the list up to date.
        for (String event : new String[]{"jy_message_receive", "jy_message_clear_status_success",
                "jy_message_remove_conversation_success", "jy_message_insert_receive_success",
                "jy_message_insert_send_success", "jy_message_send_success", "jy_r_yun_login_success"}) {
            // Observing with the fragment as lifecycle owner ties each observer to the fragment's
            // lifecycle, so events are not delivered after the fragment is destroyed.
            LiveEventBus.get(event).observe(this, o -> reload());
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The binder must be registered before items are set, because the adapter picks the row
        // type by the item class.
        adapter.register(JoyaMessageConversationBean.class, new ConversationBinder());
        adapter.setItems(conversations);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void loadData() {
        super.loadData();
        refreshData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to the tab refetches the first page, picking up messages that arrived while
        // another screen was showing.
        reload();
    }

    private void reload() {
        // Until the initial load has run, events and resumes are ignored; loadData starts the
        // first fetch.
        if (loaded) {
            refreshData();
        }
    }

    @Override
    public void refreshData() {
        // Passing 0 as the time asks for the newest page, and the callback treats a loadTime of 0
        // as the first page.
        ChatHelper.getConversationList(callback, 0, PAGE_SIZE);
    }

    /**
     * Loads the page older than the last conversation shown.
     */
    @Override
    public void loadMore() {
        int size = conversations.size();
        // The cursor is the send time of the oldest row shown, so the next page starts just before
        // it. With an empty list it is 0, which fetches and shows the first page again.
        long before = size == 0 ? 0 : ((JoyaMessageConversationBean) conversations.get(size - 1)).getSendTime();
        ChatHelper.getConversationList(callback, before, PAGE_SIZE);
    }

    private final ConversationListCallback callback = new ConversationListCallback() {
        @Override
        public void onSuccess(List<Conversation> list, long loadTime) {
            // loadTime is the cursor the request was made with; 0 means the first page, so the
            // list is replaced rather than appended to.
            MAIN.post(() -> showPage(list, loadTime == 0));
        }

        @Override
        public void onError(RongIMClient.ErrorCode e, long loadTime) {
            // On failure the rows already shown stay as they are; only the refresh indicator is
            // stopped.
            MAIN.post(() -> stopRefresh());
        }
    };

    /**
     * Shows a page; the first page replaces the list, later pages are added to it.
     */
    private void showPage(List<Conversation> page, boolean first) {
        // A result that arrives after the view is gone is dropped, because the adapter and the
        // views may no longer be in use.
        if (!viewCreated) {
            return;
        }
        if (first) {
            conversations.clear();
        }
        // A null page adds nothing, so a null first page leaves the list empty.
        if (page != null) {
            for (Conversation conversation : page) {
                conversations.add(toBean(conversation));
            }
        }
        // More pages are expected only after a full page. For example, 20 rows keep paging on,
        // while 13 rows end it; a final page of exactly 20 costs one more request, which comes
        // back short.
        loadingMore = page != null && page.size() >= PAGE_SIZE;
        adapter.notifyDataSetChanged();
        stopRefresh();
    }

    private JoyaMessageConversationBean toBean(Conversation conversation) {
        JoyaMessageConversationBean bean = new JoyaMessageConversationBean();
        // The partner's id with the IM prefix removed; this is the key for the local user store
        // and the check for the official accounts.
        String uid = ChatHelper.removeUserIdPrefix(conversation.getTargetId());
        bean.setUid(uid);
        bean.setTargetId(conversation.getTargetId());
        bean.setLatestMessageId(conversation.getLatestMessageId());
        bean.setUnreadMessageCount(conversation.getUnreadMessageCount());
        // Also serves as the paging cursor read by loadMore.
        bean.setSendTime(conversation.getSentTime());
        // MessageTextResolver turns the latest message into text; it may return null, which is
        // replaced with "" below.
        String preview = MessageTextResolver.getDisplayText(conversation.getLatestMessage());
        if ("100001".equals(uid) || AppConfig.appId.equals(uid)) {
            // As OfficialTextItem shows them: JSON texts as the official message, others raw.
            try {
                // Any failure, such as plain text that is not JSON, leaves the raw preview in
                // place.
                preview = PayProductHelper.getPaySuccessMessage(getContext(), JsonUtil.getInstance().fromJson(preview, JoyaOfficialMessage.class));
            } catch (Exception e) {
            }
        }
        bean.setMessage(preview == null ? "" : preview);
        JoyaRemoteUserInfo user = DatabaseHelper.findRemoteUser(uid);
        UserInfo sender = conversation.getLatestMessage() == null ? null : conversation.getLatestMessage().getUserInfo();
        // The profile is only filled from the message when the latest message's sender is the
        // partner; a message this user sent would carry their own profile.
        if (user == null && sender != null && uid.equals(ChatHelper.removeUserIdPrefix(sender.getUserId()))) {
            // A message that came before the receive code ran names its sender as that code does.
            MessageExtraHandler.updateUserInfoCache(sender);
            // Reads the store again so that the cache update just made is picked up.
            user = DatabaseHelper.findRemoteUser(uid);
        }
        if (user != null) {
            // Fallbacks: the uid stands in for a missing nickname, and an empty string for a
            // missing avatar.
            bean.setNickname(user.getNickName() == null ? uid : user.getNickName());
            bean.setPortrait(user.getAvatar() == null ? "" : user.getAvatar());
        } else {
            // Without a stored profile the row shows the uid, and no portrait is set.
            bean.setNickname(uid);
        }
        return bean;
    }

    /**
     * One conversation row; a tap opens the chat with that user, or the support chat for the
     * support account.
     */
    public static class ConversationBinder extends ItemViewBinder<JoyaMessageConversationBean, ConversationBinder.RowHolder> {

        @Override
        public RowHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
            // The inflater and parent are not used for layout; each row is built in code by
            // RowHolder.
            return new RowHolder(parent.getContext());
        }

        @Override
        public void onBindViewHolder(RowHolder holder, JoyaMessageConversationBean bean) {
            Context context = holder.itemView.getContext();
            JoyaImageLoadUtil.loadUrlCircle(context, bean.getPortrait(), holder.avatar);
            holder.name.setText(bean.getNickname());
            holder.message.setText(bean.getMessage());
            // sendTime can be null, and then the time cell is left blank.
            holder.time.setText(bean.getSendTime() == null ? "" : DateUtils.formatChatTime(bean.getSendTime()));
            int unread = bean.getUnreadMessageCount();
            holder.unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            // Examples: 5 unread shows "5", 150 shows "99+", and 0 hides the badge.
            holder.unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
            holder.itemView.setOnClickListener(v -> {
                // Only AppConfig.appId opens the assistant chat; the "100001" account, although
                // its preview is parsed like an official message, opens the normal chat.
                if (AppConfig.appId.equals(bean.getUid())) {
                    JoyaAssistantChatAct.launch();
                } else {
                    JoyaMessageChatAct.startChat(bean.getUid(), bean.getNickname(), bean.getPortrait());
                }
            });
        }

        public static class RowHolder extends RecyclerView.ViewHolder {
            public final ImageView avatar;
            public final TextView name;
            public final TextView message;
            public final TextView time;
            public final TextView unread;

            /**
             * Builds a horizontal row: a 48 dp avatar, a text column that takes the remaining
             * width, and a right-aligned column with the time above the unread badge. Padding is
             * 12 dp.
             */
            public RowHolder(Context context) {
                super(new LinearLayout(context));
                int pad = JoyaUtils.dpToPx(context, 12);
                LinearLayout row = (LinearLayout) itemView;
                // RecyclerView needs RecyclerView.LayoutParams on an item view. MATCH_PARENT makes
                // each row span the list's width.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(pad, pad, pad, pad);
                int avatarSize = JoyaUtils.dpToPx(context, 48);
                avatar = new ImageView(context);
                row.addView(avatar, new LinearLayout.LayoutParams(avatarSize, avatarSize));

                LinearLayout texts = new LinearLayout(context);
                texts.setOrientation(LinearLayout.VERTICAL);
                texts.setPadding(pad, 0, pad, 0);
                name = new TextView(context);
                name.setTypeface(Typeface.DEFAULT_BOLD);
                name.setSingleLine();
                message = new TextView(context);
                message.setSingleLine();
                message.setEllipsize(TextUtils.TruncateAt.END);
                texts.addView(name);
                texts.addView(message);
                // A width of 0 with weight 1 lets the text column absorb the leftover width, so
                // long previews are ellipsized instead of pushing the time column off the screen.
                row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

                LinearLayout side = new LinearLayout(context);
                side.setOrientation(LinearLayout.VERTICAL);
                side.setGravity(Gravity.END);
                time = new TextView(context);
                unread = new TextView(context);
                unread.setGravity(Gravity.CENTER);
                side.addView(time);
                side.addView(unread);
                row.addView(side);
            }
        }
    }
}
