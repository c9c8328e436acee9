/*
 * Runs a one-to-one chat screen with a single remote user, whose id, nickname and avatar come from
 * the launch intent or from the saved state. History is loaded in pages of 20 through ChatHelper
 * and merged into the shared messages Items that the MultiTypeAdapter renders. LiveEventBus events
 * for sent, failed, received and inserted messages are filtered by the remote id and merged into
 * the same list, either by replacing a matching bubble or by appending. Text, voice, images and
 * gifts go out through MessageSender and GiftSendDialog, and text, voice, photo and the voice
 * panel are gated on VIP status. The 100001 id, and in some checks AppConfig.appId, switch off
 * parts of the UI such as gifts, settings, calls and the gift placeholder.
 */
package com.torrorio.joya.message.act;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.torrorio.joya.base.JoyaApp;
import com.torrorio.joya.base.base.JoyaBaseActivity;
import com.torrorio.joya.base.base.JoyaBaseBean;
import com.torrorio.joya.base.model.gift.JoyaGiftResource;
import com.torrorio.joya.base.model.msg.JoyaCallVideoMessage;
import com.torrorio.joya.base.model.msg.JoyaGiftMessage;
import com.torrorio.joya.base.model.msg.JoyaMessageExtra;
import com.torrorio.joya.base.model.msg.JoyaMessageExtraResponse;
import com.torrorio.joya.base.model.msg.JoyaQuestionAnswerMessage;
import com.torrorio.joya.base.model.msg.JoyaSystemVoiceMessage;
import com.torrorio.joya.base.model.msg.JoyaVideoCallStatusMessage;
import com.torrorio.joya.base.model.paymsg.JoyaProductInfo;
import com.torrorio.joya.base.model.user.JoyaAuthToken;
import com.torrorio.joya.base.model.user.JoyaUserInfo;
import com.torrorio.joya.base.tools.img.JoyaImageLoadUtil;
import com.torrorio.joya.base.utils.JoyaRetrofitUtil;
import com.torrorio.joya.base.view.JoyaHeadImageView;
import com.torrorio.joya.base.view.JoyaSendGiftContinueView;
import com.torrorio.joya.message.view.JoyaMsgChatAnswerView;
import com.torrorio.joya.message.view.JoyaRecordView;
import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.jeremyliao.liveeventbus.LiveEventBus;

import androidx.fragment.app.FragmentTransaction;

import app.joya.api.MiscApi;
import app.imageloader.GlideImageLoader;
import app.storage.DatabaseHelper;
import app.storage.KeyValueStore;
import app.dialog.GiftSendDialog;
import app.dialog.PaymentDialogHelper;
import app.dialog.TipDialog;
import app.dialog.VipCenterDialog2;
import app.dialog.ViolationDialog;
import app.core.AppConfig;
import app.core.FlurryEvents;
import app.core.UserSession;
import app.chat.ChatHelper;
import app.chat.MessageExtraHandler;
import app.chat.MessageSender;
import app.joya.ui.JoyaDiffCallback;
import app.joya.ui.JoyaRouter;
import app.joya.ui.JoyaUtils;
import app.joya.core.message.R;
import app.joya.lib.message.audio.AudioPlayer;
import app.joya.core.message.input.ChatInputHelper;
import app.emoticon.ui.EmoticonFragment;
import app.chat.helper.MessageCallback;
import g.j.a.b.l.GiftItem;
import g.j.a.b.l.ImageItem;
import g.j.a.b.l.OfficialTextItem;
import g.j.a.b.l.PlaceholderItem;
import g.j.a.b.l.VideoCallStatusItem;
import g.j.a.b.l.VoiceItem;
import app.chat.item.GiftBarAdapter;
import app.chat.item.GiftItemProvider;
import app.chat.item.ImageItemProvider;
import app.chat.item.TextItemProvider;
import app.chat.item.VideoCallItemProvider;
import app.chat.item.VoiceItemProvider;

import com.opensource.svgaplayer.SVGAParser;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.permissionx.guolindev.request.PermissionBuilder;

import io.reactivex.observers.DisposableObserver;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.typingmessage.TypingStatus;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import io.rong.push.RongPushClient;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 消息聊天页面
 */
@Route(path = "/MessageChatAct/ActivityUrl_MessageChatAct")
public class JoyaMessageChatAct extends JoyaBaseActivity implements EmoticonFragment.OnEmoticonSelectedListener, JoyaSendGiftContinueView.OnGiftContinueListener, JoyaRecordView.RecordFinishedListener, GiftSendDialog.GiftCallback, GiftBarAdapter.GiftSelectListener {

    public TextView title;
    public EditText editMsg;
    public ImageView btnSend;
    public ImageView btnAudio;
    public ImageView btnPhoto;
    public ImageView btnEmoji;
    public ImageView btnDelete;
    public ImageView btnGift;
    public ImageView btnCall;
    public RecyclerView msgListView;
    public JoyaRecordView recordView;
    public ChatInputHelper inputLayoutHelper;
    public EmoticonFragment emoticonFragment;
    public String portrait;
    public String girlName;
    public String boyId;
    public Items messages = new Items();
    public MultiTypeAdapter adapter;
    public JoyaMsgChatAnswerView answerView;
    public int msgMaxId = -1;
    public ImageView btnGiftContinue;
    public FrameLayout viewParent;
    public LinearLayout llGiftBar;
    public FrameLayout emoticonFrame;
    public ImageView btnMsgRecord;

    public int viewHeight = 0;  // 列表高度，用来判断键盘是否弹出


    public JoyaSendGiftContinueView joyaSendGiftContinueView;
    public volatile boolean isFirst = false;

    /**
     * 开始聊天
     *
     * @param boyId    对方用户ID
     * @param girlName 对方昵称
     * @param portrait 对方头像
     */
    public static void startChat(String boyId, String girlName, String portrait) {
        // The activity is started from the application context, so FLAG_ACTIVITY_NEW_TASK is
        // required. The three extra keys must match the ones that initUserInfo reads and
        // onSaveInstanceState writes.
        JoyaApp.appContext.startActivity(
                new Intent(JoyaApp.appContext, JoyaMessageChatAct.class)
                        .putExtra("jy_msgChat_uid", boyId)
                        .putExtra("jy_msgChat_nickName", girlName)
                        .putExtra("jy_msgChat_portrait", portrait)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.jy_msg_chat_act);
        // The init steps depend on each other. initUserInfo fills boyId, portrait and girlName,
        // which initView and every later step read. initInputLayout and initEmojiButton use views
        // that initView looks up.
        initUserInfo(savedInstanceState);       // 初始化用户数据 -- Step 1
        initView();         // 初始化布局   -- Step 2
        initInputLayout();  // 初始化输入栏 -- Step 3
        initObserver();     // 初始化事件订阅与接收 -- Step 4

        initEmojiButton();
        initListener();
        // -1 asks for the newest page. The result is merged by addMessages, which diffs into the
        // adapter that initList builds. The history callback is therefore expected to arrive after
        // initList has returned.
        loadMsgList(msgMaxId);
        initList();
        // Opening the conversation clears its unread count.
        ChatHelper.clearUnread(boyId);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys mirror the intent extras, so initUserInfo can read either source in the same
        // way.
        outState.putString("jy_msgChat_uid", boyId);
        outState.putString("jy_msgChat_portrait", portrait);
        outState.putString("jy_msgChat_nickName", girlName);
        super.onSaveInstanceState(outState);
    }

    /**
     * 初始化用户数据，页面重建时从保存的状态中恢复
     *
     * @param savedInstanceState
     */
    public final void initUserInfo(Bundle savedInstanceState) {
        // A first launch reads the intent. A recreation reads the bundle written by
        // onSaveInstanceState.
        if (savedInstanceState == null) {
            this.boyId = this.getIntent().getStringExtra("jy_msgChat_uid");
            this.portrait = this.getIntent().getStringExtra("jy_msgChat_portrait");
            this.girlName = this.getIntent().getStringExtra("jy_msgChat_nickName");
        } else {
            this.boyId = savedInstanceState.getString("jy_msgChat_uid");
            this.portrait = savedInstanceState.getString("jy_msgChat_portrait");
            this.girlName = savedInstanceState.getString("jy_msgChat_nickName");
        }
        // The remote user's name and avatar are recorded locally each time the screen opens.
        DatabaseHelper.createRemoteUser(boyId, girlName, portrait);

    }

    /**
     * 初始化布局
     */
    public final void initView() {
        this.answerView = this.findViewById(R.id.ansView);

        // 初始化获取 MsgChatAnswerView
        this.answerView.setConversation(this.boyId, new JoyaMsgChatAnswerView.Listener() {
            @Override
            public void onHide() {
                // The gift bar is shown when the answer view hides and hidden when it shows, so
                // the two never overlap.
                llGiftBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnswerSelected(JoyaMessageExtraResponse response) {
                // The chosen answer is confirmed and posted under the message id and sid carried
                // by the response itself.
                MessageExtraHandler.confirmAndPostResponse(response.getMsgId(), response.getSid(), response);
            }

            @Override
            public void onShow() {
                llGiftBar.setVisibility(View.GONE);

            }
        });

        // 后退按钮
        this.findViewById(R.id.jy_msgChat_backBtn_iv).setOnClickListener(this::onBackClick);
        JoyaHeadImageView headImageView = this.findViewById(R.id.jy_msgChat_backImg_riv);

        // 聊天设置按钮
        if ("100001".equals(boyId)) { // Joya 官方ID
            headImageView.loadResImage(R.drawable.jy_msg_chat_official_head);
        } else {
            // Outside the 100001 conversation, this branch logs a page-enter event, reveals the
            // settings entry and hides the header avatar. The 100001 conversation instead keeps
            // the bundled head image and has no settings entry.
            FlurryEvents.logMessagePageEnter();
            View setting = this.findViewById(R.id.jy_msg_chat_setting_tv);
            setting.setVisibility(View.VISIBLE);
            setting.setOnClickListener(this::onChatSettingClick);
            headImageView.setVisibility(View.GONE);
        }

        this.title = this.findViewById(R.id.jy_msgChat_username_tv);
        this.title.setText(this.girlName);
        this.viewParent = this.findViewById(R.id.jy_chat_sessionAct_rootView_fl);

        this.llGiftBar = this.findViewById(R.id.llGiftBar);
        this.msgListView = this.findViewById(R.id.jy_msgChat_msgList_rlv);
        this.btnSend = this.findViewById(R.id.jy_msgChat_sendBtn_iv);

        // The send button starts fully transparent, and afterTextChanged makes it opaque only
        // while the input holds text. The button stays clickable, but sendTextMessage ignores
        // empty text.
        this.btnSend.setAlpha(0.0f);
        this.btnDelete = this.findViewById(R.id.jy_msgChat_textDeleteBtn_iv);
        this.emoticonFrame = this.findViewById(R.id.jy_msgChat_emoji_fl);
        this.editMsg = this.findViewById(R.id.jy_msgChat_sendText_et);
        this.btnEmoji = this.findViewById(R.id.jy_msgChat_emojiBtn_iv);
        this.btnMsgRecord = this.findViewById(R.id.btnMsgRecord);
        this.recordView = this.findViewById(R.id.jy_msgChat_record_layout_jrl);

        this.recordView.setJyRemoteUid(this.boyId);
        // The record view is handed this activity, which implements RecordFinishedListener; its
        // onRecordFinished sends the voice message.
        this.recordView.setFilter(this);
        this.recordView.setMessageRoot(viewParent);
        this.btnAudio = this.findViewById(R.id.jy_msgChat_voiceBtn_iv);
        this.btnPhoto = this.findViewById(R.id.jy_chat_picture_iv);
        this.btnGift = this.findViewById(R.id.jy_msgChat_giftBtn_iv);
        this.btnGiftContinue = this.findViewById(R.id.jy_msgChat_giftContinue_iv);

        // Unlike the header check, this one also covers AppConfig.appId. It removes both gift
        // buttons and makes the settings entry INVISIBLE, so the entry still keeps its layout
        // space.
        if ("100001".equals(this.boyId) || AppConfig.appId.equals(this.boyId)) {  // Joya 官方Id
            btnGift.setVisibility(View.GONE);
            btnGiftContinue.setVisibility(View.GONE);
            this.findViewById(R.id.jy_msg_chat_setting_tv).setVisibility(View.INVISIBLE);
        }

        this.joyaSendGiftContinueView = this.findViewById(R.id.gift_send_sessionAct_continue);
        // The continue view is handed this activity, which implements OnGiftContinueListener.
        this.joyaSendGiftContinueView.setFilter(this);
        JoyaImageLoadUtil.loadGif(this, this.btnGiftContinue, R.drawable.jy_msg_chat_gift_continue);
        // The shared SVGA parser is initialised with this context once the views are ready.
        SVGAParser.Companion.shareParser().init(this);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * 设置页点击事件
     *
     * @param view
     */
    private void onChatSettingClick(View view) {
        // boyId is parsed as a long before checkBlacklist runs its own id checks, so a non-numeric
        // id throws NumberFormatException here.
        this.checkBlacklist(Long.parseLong(this.boyId));
    }

    /**
     * 初始化输入栏 ---表情输入框，录音框等
     */
    public final void initInputLayout() {
        // emoji fragment ---- 直接通过代码进行加载的方式
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        // The emoticon fragment is added into the emoji frame once per activity instance.
        // commitAllowingStateLoss lets the commit go through even after state has been saved.
        if (this.emoticonFragment == null) {
            this.emoticonFragment = EmoticonFragment.newInstance(1);
            transaction.add(R.id.jy_msgChat_emoji_fl, this.emoticonFragment, "EmojiFragment");
        }
        transaction.commitAllowingStateLoss();

        // 输入布局
        this.inputLayoutHelper = new ChatInputHelper(
                this,
                this.editMsg,
                this.emoticonFrame,
                this.btnAudio,
                this.viewParent
        );

        // Panels start hidden, and touches on the message list are routed to the helper's touch
        // listener.
        this.inputLayoutHelper.hidePanels();
        this.msgListView.setOnTouchListener(this.inputLayoutHelper.getTouchListener());
        this.inputLayoutHelper.setPanelListener(new ChatInputHelper.PanelListener() {
            @Override
            public void onPanelOpen(View handleView) {
                // Only the panel opened from btnAudio is handled here. It shows the emoticon
                // frame, hides the recorder and the record button, and resets both icons.
                if (handleView.getId() == R.id.jy_msgChat_voiceBtn_iv) {
                    btnAudio.setImageResource(R.drawable.jy_msg_chat_audio_selected);
                    btnEmoji.setImageResource(R.drawable.jy_msg_chat_emoji_normal);
                    emoticonFrame.setVisibility(View.VISIBLE);
                    recordView.setVisibility(View.GONE);
                    btnMsgRecord.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPanelClose(Boolean stop) {
                // While the answer view is visible nothing is reset, so the gift bar that the
                // answer view hid stays hidden.
                if (answerView.getVisibility() == View.VISIBLE) {
                    return;

                }

                // stop decides only whether the emoticon frame is removed. The icons, the record
                // view and the gift bar are reset either way, except that the gift bar stays
                // hidden for 100001.
                if (stop) {
                    emoticonFrame.setVisibility(View.GONE);
                }

                btnEmoji.setImageResource(R.drawable.jy_msg_chat_emoji_normal);
                btnAudio.setImageResource(R.drawable.jy_msg_chat_audio_normal);
                recordView.setVisibility(View.GONE);
                if (!"100001".equals(boyId)) {
                    llGiftBar.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onKeyboardToggle(Boolean returnState) {

            }
        });

        // Pressing Enter sends the text through onEnterKey.
        this.editMsg.setOnKeyListener(this::onEnterKey);

        // 编辑框内容监听
        this.editMsg.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count > 0 means characters were inserted, so deletions never send a typing
                // signal.
                if (count > 0) {
                    // 发送输入状态表示
                    ChatHelper.sendTypingStatus(boyId);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 编辑框长度大于 0 是 发送按钮 才可点击
                if (editMsg.getText() != null && editMsg.getText().toString().length() > 0) {
                    btnSend.setAlpha(1.0f);
                    // 限制编辑框字符数量
                    if (editMsg.getText().toString().length() >= 100) {
                        // The toast only warns once the length reaches 100; it does not shorten
                        // the text.
                        Toast.makeText(JoyaMessageChatAct.this, getString(R.string.jy_msg_chat_text_limit), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    btnSend.setAlpha(0.0f);
                }
            }
        });

        // Typing updates from the other side arrive through onTypingStatus.
        ChatHelper.setTypingListener(this::onTypingStatus);
    }

    /**
     * 初始化发送信息点击监听
     */
    public final void initListener() {
        // 文本发送
        this.btnSend.setOnClickListener(this::onSendClick);
        // 照片发送
        this.btnPhoto.setOnClickListener(this::onPhotoClick);
        // 删除信息
        this.btnDelete.setOnClickListener(this::onDeleteClick);

        // btnCall is looked up here rather than in initView, so the call button exists only after
        // initListener has run.
        this.btnCall = this.findViewById(R.id.jy_msgChat_callBtn_iv);
        this.btnCall.setOnClickListener(this::onCallClick);

        // For 100001 the gift bar is hidden again here, after initView.
        if ("100001".equals(boyId)) {
            llGiftBar.setVisibility(View.GONE);
        }

        this.btnGift.setOnClickListener(this::onGiftClick);
    }

    /**
     * Builds the adapter over the shared messages Items. appendMessage, replaceMessage and
     * addMessages only ever change that instance in place with clear and addAll, so the adapter
     * keeps the same list it was constructed with.
     */
    public final void initList() {
        // 多类型列表适配器
        this.adapter = new MultiTypeAdapter(messages);

        // 用来根据对应的uid局匹配对应的样式
        String uid = UserSession.getInstance().getUserInfo().getUid().toString();
        // 当前用户头像
        String boyPortrait = UserSession.getInstance().getUserInfo().getAvatar();
        // The gift resources feed the GiftBarAdapter that renders PlaceholderItem rows.
        List<JoyaGiftResource> giftResources = UserSession.getInstance().getGiftResources();

        // 聊天界面回调
        MessageCallback callback = new MessageCallback() {

            @Override
            public void onUriReady(Uri uri) {
                // A single-item list opens the photo viewer at index 0. The 100001 conversation
                // passes 0 as the user id; any other conversation passes the parsed boyId.
                ArrayList<String> urlList = new ArrayList<>(1);
                urlList.add(uri.toString());
                JoyaRouter.INSTANCE.openPhotoView(urlList, 0, "100001".equals(boyId) ? 0L
                        : Long.valueOf(JoyaMessageChatAct.this.boyId));
            }

            @Override
            public void onComplete() {
                // 获取用户信息
                fetchUserInfo();
            }

            @Override
            public void onMessageSent(final Message message) {
                // Only the listed content types get a preview text; any other type returns before
                // ChatHelper.sendRawMessage is reached. For example, a VoiceMessage is forwarded
                // with the voice label, while an unlisted custom type is not forwarded at all.
                String preview = null;
                MessageContent content = message.getContent();
                if (content instanceof TextMessage) {
                    preview = ((TextMessage) content).getContent();
                } else if (content instanceof VoiceMessage) {
                    preview = getString(R.string.jy_msg_type_voice);
                } else if (content instanceof ImageMessage) {
                    preview = getString(R.string.jy_msg_type_image);
                } else if (content instanceof JoyaGiftMessage) {
                    preview = getString(R.string.jy_msg_type_gift);
                } else if (content instanceof JoyaVideoCallStatusMessage) {
                    preview = getString(R.string.jy_msg_type_video_call);
                } else if (content instanceof JoyaQuestionAnswerMessage) {
                    preview = getString(R.string.jy_msg_type_question);
                } else {
                    return;
                }

                ChatHelper.sendRawMessage(message, preview);
            }

        };

        // 布局配置
        this.adapter.register(PlaceholderItem.class, new GiftBarAdapter(giftResources, this, this));
        // Each Message is linked to one of ten binders. Received messages use the remote user's id
        // and portrait, and everything else uses the current user's uid and avatar.
        this.adapter.register(Message.class).to(
                new ImageItem(this.boyId, this.portrait, callback),
                new OfficialTextItem(this.boyId, this.portrait),
                new GiftItem(this.boyId, this.portrait),
                new VoiceItem(this.boyId, this.portrait),
                new VideoCallStatusItem(this.boyId, this.portrait, callback),
                new ImageItemProvider(uid, boyPortrait, callback),
                new TextItemProvider(uid, boyPortrait, callback),
                new GiftItemProvider(uid, boyPortrait, callback),
                new VoiceItemProvider(uid, boyPortrait, callback),
                new VideoCallItemProvider(uid, boyPortrait, callback)
        ).withClassLinker((position, item) -> {
            // The direction is compared by its numeric value, and a message with a null direction
            // falls through to the sending-side binders. A received JoyaSystemVoiceMessage maps to
            // VoiceItem, while a sent one has no branch of its own and lands on TextItemProvider.
            if (item != null && item.getMessageDirection() != null
                    && item.getMessageDirection().getValue() == Message.MessageDirection.RECEIVE.getValue()) {
                if (item.getContent() instanceof ImageMessage) {
                    return ImageItem.class;
                } else if (item.getContent() instanceof JoyaGiftMessage) {
                    return GiftItem.class;
                } else if (item.getContent() instanceof VoiceMessage
                        || item.getContent() instanceof JoyaSystemVoiceMessage) {
                    return VoiceItem.class;
                } else if (item.getContent() instanceof JoyaVideoCallStatusMessage
                        || item.getContent() instanceof JoyaCallVideoMessage) {
                    return VideoCallStatusItem.class;
                } else {
                    return OfficialTextItem.class;
                }

            }

            if (item.getContent() instanceof ImageMessage) {
                return ImageItemProvider.class;
            } else if (item.getContent() instanceof JoyaGiftMessage) {
                return GiftItemProvider.class;
            } else if (item.getContent() instanceof VoiceMessage) {
                return VoiceItemProvider.class;
            } else if (item.getContent() instanceof JoyaVideoCallStatusMessage) {
                return VideoCallItemProvider.class;
            } else {
                return TextItemProvider.class;
            }
        });

        this.msgListView.setAdapter(this.adapter);
        this.msgListView.setLayoutManager(new LinearLayoutManager(this));
        this.msgListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy < 0 together with canScrollVertically(-1) being false means the user has
                // scrolled up to the very top.
                if (dy < 0 && !recyclerView.canScrollVertically(-1)) {
                    // 达到顶部进行操作
                    if (messages.size() >= 20 && messages.get(0) instanceof Message) {
                        // Paging uses the id of the oldest shown message, and only when at least
                        // 20 items are loaded and the first item is a Message.
                        int maxId = ((Message) messages.get(0)).getMessageId();
                        // msgMaxId blocks a repeat request for the same top message. Repeated
                        // scroll events at top id 57 load the page before 57 only once.
                        if (msgMaxId != maxId) {
                            msgMaxId = maxId;
                            loadMsgList(msgMaxId);
                        }
                    }
                }

            }
        });

        // Every layout pass checks whether the list has shrunk; scrollToLatestOnLayout does the
        // work.
        this.msgListView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        scrollToLatestOnLayout();
                    }
                }
        );
    }

    /**
     * 加载聊天记录
     *
     * @param msgId
     */
    public final void loadMsgList(int msgId) {

        // Requests up to 20 messages of this conversation, starting from msgId. -1 means the
        // newest page, and later calls pass the top message id from the scroll listener.
        ChatHelper.getHistoryMessages(this.boyId, msgId, 20, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> msgList) {
                if (JoyaUtils.isListEmpty(msgList)) {
                    // An empty first page still goes through addMessages so that the placeholder
                    // can be added. An empty older page ends paging without any change.
                    if (msgId == -1) {
                        addMessages(new ArrayList<>(), true, msgId);
                    }

                    return;
                }
                // The page is reversed before it is prepended. Its last element afterwards is the
                // one that addMessages passes to updateMessageExtra.
                Collections.reverse(msgList);

                // The placeholder is requested only when DatabaseHelper has no record of messages
                // with this user, and addMessages also guards it with isFirst.
                addMessages(msgList, !DatabaseHelper.hasMessageUser(boyId), msgId);

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });

    }

    /**
     * 初始化观察者 ---- 负责接收信息等
     */
    public final void initObserver() {
        // The observers are bound to this activity's lifecycle. Send success and send error both
        // end in onMessageSent, and both receive events end in handleReceivedMessage; each of
        // these filters by boyId.
        LiveEventBus.get("jy_message_send_success", Message.class).observe(this, (msg -> onMessageSent(msg)));
        LiveEventBus.get("jy_message_send_error", Message.class).observe(this, this::onSendError);
        LiveEventBus.get("jy_message_receive", Message.class).observe(this, (msg -> onReceiveMessage(msg)));
        LiveEventBus.get("jy_message_insert_receive_success", Message.class).observe(this, new Observer<Message>() {
            @Override
            public void onChanged(Message msg) {
                onReceiveMessage(msg);
            }
        });
        // Inserted sent messages are only appended. They are never matched against a bubble that
        // is already shown.
        LiveEventBus.get("jy_message_insert_send_success", Message.class).observe(this, (msg -> onInsertSendSuccess(msg)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The violation check runs on every resume, and its callback finishes the screen through
        // scheduleFinish. Long.valueOf throws on a non-numeric boyId.
        ViolationDialog.checkAndShow(this, Long.valueOf(boyId), this::onViolationChecked);

    }

    private void onViolationChecked() { scheduleFinish(); }

    @Override
    public void onPause() {
        super.onPause();
        // 停止音频播放
        AudioPlayer.getInstance().stop();
    }

    /**
     * 语音、键盘相切换
     *
     * @param view
     */
    private void onVoiceToggleClick(View view) {
        // A non-VIP user gets the VIP purchase dialog instead of the recorder.
        if (!UserSession.getInstance().isVip()) {
            showLoginDialog();
            return;
        }

        // The panels close, the recorder shows in its cancel state, the emoticon frame hides and
        // the record button appears, all before permissions are asked.
        this.inputLayoutHelper.hidePanels();
        this.btnAudio.setImageResource(R.drawable.jy_msg_chat_audio_normal);
        this.btnEmoji.setImageResource(R.drawable.jy_msg_chat_emoji_selected);
        this.recordView.setVisibility(View.VISIBLE);
        this.recordView.showStateCancel();
        this.llGiftBar.setVisibility(View.VISIBLE);  // 显示礼物条
        this.emoticonFrame.setVisibility(View.GONE);
        this.btnMsgRecord.setVisibility(View.VISIBLE);
        // 请求录音权限
        this.requestRecordPermissions();
    }

    /**
     * 请求权限
     */
    public final void requestRecordPermissions() {
        // Recording asks for audio and for external storage read and write, all three in one
        // request.
        PermissionBuilder request = PermissionX.init(this)
                .permissions(Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE);

        request.onForwardToSettings((handler, permissions) -> {
            showRecordRationale(handler, permissions);
        });

        request.onForwardToSettings((handler, permissions) -> {
            showStorageRationale(handler, permissions);
        });

        // A full grant sets up the recorder through cancelRecord. Any denial shows a tip and
        // leaves the recorder unset.
        request.request((granted, permissions, deniedForever) -> {
            onRecordPermissionResult(granted, permissions, deniedForever);
        });
    }

    private void showRecordRationale(ForwardScope handler, List<String> permissions) {
        handler.showForwardToSettingsDialog(permissions, getString(R.string.jy_permission_record_tip), getString(R.string.jy_permission_go_setting));
    }

    private void showStorageRationale(ForwardScope handler, List<String> permissions) {
        handler.showForwardToSettingsDialog(permissions, getString(R.string.jy_permission_storage_tip), getString(R.string.jy_permission_go_setting));
    }

    private void onRecordPermissionResult(boolean granted, List<String> permissions, List<String> deniedForever) {
        if (granted) {
            cancelRecord();
        } else {
            TipDialog.showTip(this, R.string.jy_permission_record_tip);
        }
    }

    private void showPhotoRationale(ExplainScope handler, List<String> permissions) {
        handler.showRequestReasonDialog(permissions,
                getString(R.string.jy_permission_photo_tip),
                getString(R.string.jy_permission_go_setting),
                getString(R.string.jy_permission_cancel));
    }

    private void showStorageRationaleForPhoto(ForwardScope handler, List<String> permissions) {
        handler.showForwardToSettingsDialog(permissions, getString(R.string.jy_permission_storage_tip), getString(R.string.jy_permission_go_setting));
    }

    private void onPhotoPermissionResult(boolean granted, List<String> permissions, List<String> deniedForever) {
        if (granted) {
            // The album's puzzle and clean menus are turned off. Request code 9999 is the one that
            // onActivityResult checks.
            AlbumBuilder easyPhotos = EasyPhotos.createAlbum(this, false, false, GlideImageLoader.getInstance());
            easyPhotos.setPuzzleMenu(false);
            easyPhotos.setCleanMenu(false);
            easyPhotos.start(9999);
        } else {
            TipDialog.showTip(this, R.string.jy_permission_photo_tip);
        }
    }

    /**
     * 录音权限通过后初始化录音
     */
    public final void cancelRecord() {
        // This is reached only from a granted record-permission request.
        this.recordView.setupRecorder();
    }

    /**
     * 根据消息的扩展信息更新回复气泡
     */
    public final void updateMessageExtra(Message message) {
        // The answer view is refreshed from the parsed extra of the given message. It runs for
        // each received message of this conversation and for the last message of each non-empty
        // loaded page.
        JoyaMessageExtra extra = MessageExtraHandler.parseMessageExtra(message);
        this.answerView.setAnswerData(extra);
    }

    /**
     * 发送失败时信息显示
     */
    private void onSendError(Message message) {
        // A failed send is routed through onMessageSent, so the bubble already in the list is
        // replaced by the failed copy.
        if (message != null && message.getTargetId() != null) {
            String targetId = ChatHelper.removeUserIdPrefix(message.getTargetId());
            if (this.boyId.equals(targetId)) {
                onMessageSent(message);
            }
        }
    }

    // 发送完毕后更新消息列表
    public final void onMessageSent(Message message) {
        // markLatestRead runs before the target filter, so a send event for any conversation marks
        // this list's latest received message.
        markLatestRead();
        String targetId = ChatHelper.removeUserIdPrefix(message.getTargetId());
        if (!this.boyId.equals(targetId)) {
            return;
        }

        // A message that is already shown, matched by id or sent time, is swapped in place; only
        // an unmatched one is appended. The SENDING image bubble from SendImageCallback.onAttached
        // is later replaced by its success or failure copy this way.
        if (replaceMessage(message)) {
            return;
        }

        appendMessage(message);
    }

    /**
     * 列表高度变小（如键盘弹出）时滚动到最后一条消息
     */
    private void scrollToLatestOnLayout() {
        // viewHeight holds the tallest list height seen so far. A smaller height, such as 900
        // after 1600 when the keyboard opens, scrolls to the last item. viewHeight only updates
        // again once the height is back to 1600 or more.
        final int rvHeight = msgListView.getHeight();//获取RecyclerView高度
        if (viewHeight > rvHeight) {//如果键盘弹出
            //滚动到底部
            if (messages.size() > 0) {
                msgListView.smoothScrollToPosition(messages.size() - 1);
            }
        } else {//如果键盘收起
            viewHeight = rvHeight;
        }
    }

    /**
     * 接收信息后更新对应列表接口调用
     */
    private void onReceiveMessage(Message message) {
        // 接收到消息，从逻辑上将是只要收到了消息，都需要进行展示处理
        handleReceivedMessage(message);
    }

    /**
     * 成功插入信息
     */
    private void onInsertSendSuccess(Message message) {
        if (message != null && message.getTargetId() != null) {
            String targetId = ChatHelper.removeUserIdPrefix(message.getTargetId());
            if (this.boyId.equals(targetId)) {
                // 增量加入新消息并显示
                appendMessage(message);
            }
        }
    }

    /**
     * 接收逻辑处理  -- 接收消息后 查看对话回调
     *
     * @param message ---- 消息内容
     */
    public final void handleReceivedMessage(Message message) {
        // Messages without a target are ignored. The rest count only when their target, with the
        // user-id prefix removed, is this conversation.
        if (message == null || message.getTargetId() == null) {
            return;
        }

        String targetId = ChatHelper.removeUserIdPrefix(message.getTargetId());
        if (boyId.equals(targetId)) {
            ChatHelper.clearUnread(boyId);
            this.updateMessageExtra(message);
            this.appendMessage(message);
        }

    }

    /**
     * 发送图片
     *
     * @param imagePaths
     */
    public final void sendImages(List<String> imagePaths) {

        // A missing auth token stops the send, because the upload task needs its access token.
        JoyaAuthToken user = KeyValueStore.getAuthToken();
        if (user == null) {
            TipDialog.showTip(this, R.string.jy_msg_chat_token_empty);
            return;
        }

        // Only the first path goes to MessageSender. The full list and the token go to
        // SendImageCallback, whose upload task passes all of them to ImageUploader. An empty list
        // throws at get(0).
        MessageSender.sendImageMessage(this.boyId, imagePaths.get(0), new SendImageCallback(this, imagePaths, user));
    }

    /**
     * 发送文本消息
     *
     * @param msg
     */
    public final void sendTextMessage(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        // The VIP check comes before the input is cleared, so a non-VIP user keeps the typed text.
        if (!UserSession.getInstance().isVip()) {
            showLoginDialog();
            return;
        }

        // Nothing is added to the list here. The list changes only when a send or insert event
        // reaches the observers.
        this.editMsg.setText("");
        MessageSender.sendMessage(this.boyId, msg);
    }

    /**
     * 编辑文本发送
     */
    private void onSendClick(View view) {
        // The text is trimmed, so whitespace-only input sends nothing.
        String trim = this.editMsg.getText().toString().trim();
        this.sendTextMessage(trim);
    }

    /**
     * 标记最新一条为已阅读
     */
    public final void markLatestRead() {
        if (JoyaUtils.isListEmpty(this.messages)) {
            return;
        }

        // The loop walks back from the end to the newest Message and skips other items such as the
        // placeholder. It stops at that message whatever its direction. Only a latest message that
        // was not sent by this user gets its extra status updated.
        for (int i = this.messages.size() - 1; i >= 0; i--) {
            if (this.messages.get(i) instanceof Message) {
                Message msg = (Message) this.messages.get(i);
                if (msg != null && msg.getMessageDirection() != null && msg.getMessageDirection().getValue() != Message.MessageDirection.SEND.getValue()) {
                    JoyaMessageExtra extra = MessageExtraHandler.parseMessageExtra(msg);
                    if (extra != null) {
                        MessageExtraHandler.updateMessageStatus(extra.getMsgId(), extra.getSid());
                    }
                }
                return;
            }
        }

    }

    /**
     * 增量更新，默认加入一条新消息，并且刷新视图
     */
    public final void appendMessage(final Message msg) {
        // A copy is built with msg appended, and JoyaDiffCallback dispatches the changes to the
        // adapter. The same Items instance is then refilled. There is no duplicate check, so the
        // same message can be appended twice.
        Items old = this.messages;
        Items merge = new Items();
        merge.addAll(old);
        merge.add(msg);
        JoyaDiffCallback.calculateDiff(old, merge, this.adapter);
        old.clear();
        old.addAll(merge);
        // 滚动到最后一条
        this.msgListView.smoothScrollToPosition(this.messages.size() - 1);
    }

    /**
     * 替换对应消息 认为是成功发送
     *
     * @param msg
     * @return whether the message has been replace
     */
    public final Boolean replaceMessage(final Message msg) {
        // Matching uses either the message id or the sent time, and only the first hit is
        // replaced. A SENDING copy with id 12 is swapped for the SENT copy with id 12 at the same
        // index, after which TRUE is returned.
        final int msgId = msg.getMessageId();
        Items old = this.messages;
        Items merge = new Items();
        merge.addAll(old);
        if (!this.messages.isEmpty()) {
            for (int i = 0; i < this.messages.size(); i++) {
                if (this.messages.get(i) instanceof Message) {
                    // This reads from merge, which still equals messages index for index until a
                    // match is found.
                    Message x = (Message) merge.get(i);
                    if ((x.getMessageId() == msgId) || (x.getSentTime() == msg.getSentTime())) {
                        merge.remove(i);
                        merge.add(i, msg);
                        JoyaDiffCallback.calculateDiff(old, merge, this.adapter);
                        old.clear();
                        old.addAll(merge);
                        return Boolean.TRUE;
                    }
                }
            }
        }

        return Boolean.FALSE;
    }

    /**
     * 将历史消息插入列表头部，首次加载时在末尾加入占位项
     *
     * @param messages
     * @param first       是否插入占位项
     * @param currentPage 加载起点的消息ID，-1 表示首次加载
     */
    public final void addMessages(List<Message> messages, boolean first, int currentPage) {
        // The new page goes in front of the current items, so older history ends up above. For
        // example, [m21..m40, placeholder] plus the page [m1..m20] becomes [m1..m40, placeholder].
        Items multiTypeAdapter = new Items();
        multiTypeAdapter.addAll(this.messages);
        multiTypeAdapter.addAll(0, messages);
        if (first && !isFirst) {    //防止多次加入占位布局
            if (!"100001".equals(boyId)) {  // Joya官方消息不展示
                isFirst = true;
                multiTypeAdapter.add(new PlaceholderItem());
            }

        }

        if (!JoyaUtils.isListEmpty(messages)) { // 对应到是否显示回复气泡
            updateMessageExtra(messages.get(messages.size() - 1));
        }

        // This uses the same copy, diff and in-place refill as appendMessage.
        JoyaDiffCallback.calculateDiff(this.messages, multiTypeAdapter, adapter);
        this.messages.clear();
        this.messages.addAll(multiTypeAdapter);

        // Only the first load jumps to the bottom. Older pages keep the scroll position, and the
        // 100001 conversation never auto-scrolls here.
        if (currentPage == -1 && !"100001".equals(boyId)) {
            msgListView.smoothScrollToPosition(this.messages.size() - 1);
        }

    }

    public int getLayoutId() { return 0; }

    /**
     * 图片发送：请求权限
     *
     * @param v
     */
    private void onPhotoClick(View v) {
        requestPhotoPermissions();
    }

    /**
     * 请求图片权限动作
     */
    public final void requestPhotoPermissions() {
        if (!UserSession.getInstance().isVip()) { // 不是vip
            showLoginDialog();
            return;
        }

        PermissionBuilder request = PermissionX.init(this)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE);  //附加上写的权限

        // The reason dialog is shown when PermissionX asks for an explanation. The settings dialog
        // is shown when the permissions can no longer be requested in-app.
        request.onExplainRequestReason((handler, permissions) ->
                showPhotoRationale(handler, permissions));

        request.onForwardToSettings((handler, permissions) -> showStorageRationaleForPhoto(handler, permissions));

        request.request((granted, permissions, deniedForever) -> {
            onPhotoPermissionResult(granted, permissions, deniedForever);
        });
    }

    /**
     * 删除信息
     */
    private void onDeleteClick(View v) {
        deleteLastChar();
    }

    public final void deleteLastChar() {
        int index = this.editMsg.getSelectionStart();
        StringBuilder stringBuilder = new StringBuilder(this.editMsg.getText().toString());
        // A cursor at position 0, no selection (-1), or a start beyond the text ends the call
        // without any change.
        if (index <= 0 || index > stringBuilder.length()) {
            return;
        }

        // Only the text to the left of the cursor is rewritten. The right part is appended
        // unchanged, and the cursor lands at the end of the rewritten left part.
        String msg = stringBuilder.substring(0, index);
        String rightString = stringBuilder.substring(index);
        g.r.a.a.a tokenizer = g.r.a.a.a.a_4;
        CharSequence charSequence = tokenizer.b(msg, 0, tokenizer.a(msg) - 1);
        this.editMsg.setText(charSequence.toString() + rightString);
        this.editMsg.setSelection(charSequence.length());
    }

    /**
     * 获取用户信息
     */
    public final void fetchUserInfo() {
        // Both the call button and the message callback's onComplete lead to the same user lookup
        // and call start.
        this.fetchUserAndStartCall();
    }

    /**
     * 点击打电话入口
     *
     * @param view
     */
    private void onCallClick(View view) {
        // The AppConfig.appId conversation offers no calls.
        if (AppConfig.appId.equals(this.boyId)) {
            return;
        }

        // The button stays disabled until the request reports next, error or complete, so repeated
        // taps cannot stack requests.
        this.btnCall.setEnabled(false);
        this.fetchUserInfo();
    }

    /**
     * 检查是否拉黑操作
     */
    public void checkBlacklist(Long userId) {
        // There is no violation dialog for 100001 or AppConfig.appId.
        if ("100001".equals(this.boyId) || AppConfig.appId.equals(this.boyId)) {
            return;
        }

        ViolationDialog.show3(this, userId, false, new ViolationDialog.ActionCallback() {
            @Override
            public void onAccept() {
                // The finish is only scheduled while the activity is still alive, because the
                // dialog can answer after the activity has closed.
                if (!JoyaMessageChatAct.this.isDestroyed() && !JoyaMessageChatAct.this.isFinishing()) {
                    scheduleFinish();
                }

            }

            @Override
            public void onReject() { }
        });
    }

    @Override
    public boolean isPaused() {
        // This reports true only once the activity is finishing or destroyed, not during an
        // ordinary pause.
        return isDestroyed() || isFinishing();
    }

    /**
     * 获取用户信息,后去 通过用户信息进行跳转
     */
    public final void fetchUserAndStartCall() {
        // The remote user is looked up through MiscApi.searchAnchor with the numeric boyId.
        subscribeAndTrack(
                JoyaRetrofitUtil.getRetrofit()
                        .create(MiscApi.class)
                        .searchAnchor(Long.valueOf(this.boyId)), new DisposableObserver<JoyaBaseBean<JoyaUserInfo>>() {
                    @Override
                    public void onError(Throwable e) {
                        btnCall.setEnabled(true);
                    }

                    @Override
                    public void onNext(JoyaBaseBean<JoyaUserInfo> response) {
                        btnCall.setEnabled(true);
                        // A good response with data starts the video call. It uses the online
                        // state and age from the server plus the name and portrait passed to this
                        // screen. Null data or a failed response only shows a toast.
                        if (response.httpRespOk()) {
                            JoyaUserInfo userInfo = response.getData();

                            if (userInfo == null) {
                                JoyaUtils.showToast(getString(R.string.jy_common_data_error));
                                return;
                            }

                            JoyaRouter.INSTANCE.startVideoCall(
                                    JoyaMessageChatAct.this,
                                    userInfo.getOnline(),
                                    Long.parseLong(boyId),
                                    portrait,
                                    girlName,
                                    userInfo.getAge());

                        } else {  // 有错误提示
                            JoyaUtils.showToast(response.getMsg());
                        }

                    }

                    @Override
                    public void onComplete() {
                        btnCall.setEnabled(true);
                    }
                });

    }

    private void onGiftClick(View view) {
        // The gift dialog cannot open while the answer view is showing.
        if (this.answerView.getVisibility() == View.VISIBLE) {
            return;
        }

        GiftSendDialog.showGiftDialog(this, this);
    }

    public void onGiftContinueSend(JoyaGiftResource gift) {
        GiftSendDialog.sendGift(DatabaseHelper.getUserInfo().getBalance() ,this, this.boyId, gift, this, 0L);
    }

    @Override
    public void onGiftSelected(JoyaGiftResource gift) {
        // Picking a gift in the gift bar sends it at once through onGiftSend.
        this.onGiftSend(gift);
    }

    // 回车键发送
    private boolean onEnterKey(View v, int keyCode, KeyEvent event) {
        String content = this.editMsg.getText().toString().trim();
        // Only ENTER with ACTION_DOWN sends, so one key press sends once, and returning true
        // consumes the event. Empty text or any other key returns false, and the key reaches the
        // edit text as usual.
        if (!TextUtils.isEmpty(content) && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            this.sendTextMessage(content);
            return true;
        }

        return false;
    }

    /**
     * 监听是否正在输入状态 状态回调
     *
     * @param conversationType
     * @param targetId
     * @param typingStatusSet
     */
    private void onTypingStatus(final Conversation.ConversationType conversationType, final String targetId, final Collection typingStatusSet) {

        String type = conversationType.getName();

        // Only private conversations whose target, with the prefix removed, is this user change
        // the title.
        if (RongPushClient.ConversationType.PRIVATE.getName().equals(type) && boyId.equals(ChatHelper.removeUserIdPrefix(targetId))) {
            // The count is taken on the calling thread, and the title itself is updated on the UI
            // thread.
            final int count = typingStatusSet == null ? 0 : typingStatusSet.size();

            runOnUiThread(() -> {
                JoyaMessageChatAct.this.showTypingStatus(count, typingStatusSet);
            });
        }

    }

    private void showTypingStatus(int count, Collection typingStatusSet) {
        // Zero restores the nickname. Otherwise only the first status is read, and the title shows
        // the typing text only when its content type equals TextMessage's MessageTag value. Any
        // other type leaves the title unchanged.
        if (count == 0) {
            title.setText(girlName);
        } else {
            Iterator it = typingStatusSet.iterator();
            if (it.hasNext()) {
                String typingContent = ((TypingStatus) it.next()).getTypingContentType();
                MessageTag annotation = TextMessage.class.getAnnotation(MessageTag.class);
                if (annotation != null) {
                    if (annotation.value().equals(typingContent)) {
                        title.setText(getString(R.string.jy_msg_chat_typing));
                    }
                }
            }
        }
    }

    @Override
    public void onEmoticonSelected(int type, String code) {
        Editable text = this.editMsg.getText();
        // Insertion is allowed while the text has 98 characters or fewer, checked before the code
        // is added; 98 characters plus a 2-character code reaches 100. The code goes in at the
        // cursor, and the cursor moves past it.
        if (text != null && text.toString().length() <= 98) {
            int index = this.editMsg.getSelectionStart();
            StringBuilder stringBuilder = new StringBuilder(text.toString());
            stringBuilder.insert(index, code);
            this.editMsg.setText(stringBuilder.toString());
            this.editMsg.setSelection(index + code.length());
        } else {
            Toast.makeText(this, this.getString(R.string.jy_msg_chat_text_limit), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 礼物发送
     *
     * @param resource
     */
    @Override
    public void onGiftSend(JoyaGiftResource resource) {
        GiftSendDialog.sendGift(DatabaseHelper.getUserInfo().getBalance(), this, boyId, resource ,this, 0L);
    }

    @Override
    public void onGiftSent(JoyaGiftResource resource) {
        // After a successful gift send, the gift-continue view takes over.
        this.showGiftContinue(resource);
    }

    /**
     * A chat bills no call time, so the whole stored balance is open to gifts.
     */
    @Override
    public int getDiamonds() {
        return 0;
    }

    /**
     * 显示连送礼物
     *
     * @param resource
     */
    public final void showGiftContinue(JoyaGiftResource resource) {
        this.llGiftBar.setVisibility(View.VISIBLE);
        // The continue view receives the gift, and the gift-continue button stays hidden until
        // onFinished shows it again.
        this.joyaSendGiftContinueView.onGiftReceived(resource);
        this.btnGiftContinue.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // The input helper gets the first chance to consume a back press. Only when it does not
        // does the activity handle it.
        if (this.inputLayoutHelper != null && this.inputLayoutHelper.handleBackPressed()) {
            return;
        }

        super.onBackPressed();
    }

    /**
     * 选择图片 等事件回调，进行处理
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result returns silently, while an OK result with no data shows an error
        // toast.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (data == null) {
            JoyaUtils.showResToast(R.string.jy_common_data_error);
            return;
        }

        // 9999 is the album request code. Only the first photo's path is sent, even if several
        // were picked.
        if (requestCode == 9999) {
            ArrayList<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            if (!JoyaUtils.isListEmpty(photos)) {
                sendImages(Collections.singletonList(photos.get(0).path));
            }
        }

    }

    @Override
    public void onRecordFinished(File file, int duration) {
        // A VIP user's recording is sent with its duration and the list scrolls to the end. A
        // non-VIP user's file is not sent, and a dialog offers the VIP center instead.
        if (UserSession.getInstance().isVip()) {
            MessageSender.sendVoiceMessage(this.boyId, file, duration);
            if (this.messages.size() > 0) {
                this.msgListView.smoothScrollToPosition(this.messages.size() - 1);
            }
        } else {
            TipDialog.showWithButtons(this, R.string.jy_msg_chat_vip_title, R.string.jy_msg_chat_vip_content, R.string.jy_msg_chat_vip_confirm, JoyaRouter.INSTANCE::openVipCenter);
        }

    }

    @Override
    public void onFinished() {
        // This restores the gift button and the gift-continue button that showGiftContinue hides.
        this.btnGift.setVisibility(View.VISIBLE);
        this.btnGiftContinue.setVisibility(View.VISIBLE);
    }

    /**
     * 显示会员弹窗
     */
    public final void showLoginDialog() {
        // The VIP dialog's product choice goes to purchaseProduct.
        VipCenterDialog2.showVipCenter(this, this::purchaseProduct);
    }

    /**
     * 购买操作处理
     *
     * @param productInfo
     */
    private void purchaseProduct(JoyaProductInfo productInfo) {
        // The chosen product id is logged before the payment dialog opens for that product.
        FlurryEvents.logChatPayVipClick(productInfo.getProductId());

        PaymentDialogHelper.create().show(this, productInfo, true);
    }

    /**
     * 初始化录音、表情的UI
     */
    public final void initEmojiButton() {
        // btnEmoji toggles the recorder through onVoiceToggleClick, while the panel opened from
        // btnAudio shows the emoticon frame (see onPanelOpen).
        this.btnEmoji.setOnClickListener(this::onVoiceToggleClick);
    }

}
