/*
 * A chat screen with one fixed peer, targetId, that shows stored history and live messages and
 * sends text and images. Every list change builds a new Items copy, diffs it against messages into
 * messageAdapter, then refills messages in place, so the adapter keeps the same list object.
 * History comes from ChatHelper in pages of 20, anchored by lastMessageId and prepended. Send
 * results and incoming messages arrive as LiveEventBus events, filtered by target. Each sent text
 * is also saved as a complaint preference. Images need storage permission, are chosen in
 * EasyPhotos and then uploaded through ImageUploadCallback.
 */
package com.torrorio.joya.message.act;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrorio.joya.base.JoyaApp;
import com.torrorio.joya.base.base.JoyaBaseActivity;
import com.torrorio.joya.base.base.JoyaBaseBean;
import com.torrorio.joya.base.model.common.JoyaQuestionAnswerVo;
import com.torrorio.joya.base.model.enums.common.JoyaPreferenceEnum;
import com.torrorio.joya.base.model.msg.JoyaGiftMessage;
import com.torrorio.joya.base.model.msg.JoyaQuestionAnswerMessage;
import com.torrorio.joya.base.model.msg.JoyaVideoCallStatusMessage;
import com.torrorio.joya.base.model.user.JoyaAuthToken;
import com.torrorio.joya.base.utils.JoyaRetrofitUtil;
import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.jeremyliao.liveeventbus.LiveEventBus;

import app.joya.api.MiscApi;
import app.core.AppConfig;
import app.core.JsonUtil;
import app.core.UserSession;
import app.chat.ChatHelper;
import app.chat.MessageSender;
import app.dialog.TipDialog;
import app.imageloader.GlideImageLoader;
import app.storage.KeyValueStore;
import app.joya.ui.JoyaDiffCallback;
import app.joya.ui.JoyaRouter;
import app.joya.ui.JoyaUtils;
import app.joya.module.message.LayoutIds;
import app.joya.module.message.StringIds;
import app.joya.module.message.ViewIds;
import app.chat.helper.MessageCallback;
import app.emoticon.ui.EmoticonFragment;
import app.joya.core.message.input.ChatInputHelper;
import g.j.a.b.l.ImageItem;
import g.j.a.b.l.OfficialTextItem;
import g.j.a.b.l.QuestionAnswerItem;
import app.chat.item.ImageItemProvider;
import app.chat.item.TextItemProvider;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.permissionx.guolindev.request.PermissionBuilder;

import io.reactivex.observers.DisposableObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class JoyaAssistantChatAct extends JoyaBaseActivity implements EmoticonFragment.OnEmoticonSelectedListener {

    public RecyclerView messageList;
    public ImageView sendButton;
    public EditText inputEdit;
    public ImageView photoButton;
    public ImageView toolButton;
    public FrameLayout panelLayout;
    public FrameLayout extraLayout;
    public LinearLayout bottomLayout;
    public ImageView deleteButton;
    public InputMethodManager inputMethodManager;
    public EmoticonFragment emojiFragment;
    public ChatInputHelper inputPanel;
    public MultiTypeAdapter messageAdapter;

    /**
     * Backing list for messageAdapter; it holds Message objects, and the code checks instanceof
     * before casting.
     */
    public Items messages = new Items();
    /**
     * Anchor for history paging: -1 for the first page, then the id of the oldest loaded message.
     * The scroll listener also uses it to skip a repeat request for the same anchor.
     */
    public int lastMessageId = -1;
    public final String targetId = AppConfig.appId;
    /**
     * Height from the last layout pass in which the list did not shrink; it is compared against
     * the current height to detect the list being squeezed.
     */
    public int lastListHeight = 0;
    public MiscApi apiService;

    private void onDeleteClick(View view) {
        deleteLastWord();
    }

    /**
     * Storage read and write are requested together; a denial runs showRationale or
     * showDeniedDialog, and the final result goes to onPermissionResult.
     */
    private void onPhotoClick(View view) {
        PermissionBuilder request = PermissionX.init(this)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        request.onExplainRequestReason((handler, deniedList) -> showRationale(handler, deniedList));
        request.onForwardToSettings((handler, deniedPermissions) -> showDeniedDialog(handler, deniedPermissions));
        request.request((allGranted, grantedPermissions, deniedPermissions) -> onPermissionResult(allGranted, grantedPermissions, deniedPermissions));
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void showRationale(ExplainScope handler, List deniedList) {
        handler.showRequestReasonDialog(deniedList, getString(StringIds.storagePermissionTip), getString(StringIds.confirm), getString(StringIds.cancel));
    }

    private void showDeniedDialog(ForwardScope handler, List deniedPermissions) {
        handler.showForwardToSettingsDialog(deniedPermissions, getString(StringIds.permissionDeniedMessage), getString(StringIds.confirm));
    }

    private void onPermissionResult(boolean allGranted, List grantedPermissions, List deniedPermissions) {
        if (allGranted) {
            // Request code 9999 must match the check in onActivityResult, or the picked photo is
            // ignored.
            AlbumBuilder picker = EasyPhotos.createAlbum(this, false, false, GlideImageLoader.getInstance());
            picker.setPuzzleMenu(false);
            picker.setCleanMenu(false);
            picker.start(9999);
        } else {
            TipDialog.showTip(this, StringIds.storagePermissionTip);
        }
    }

    /**
     * The activity is started from the application context, which on Android requires
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public static void launch() {
        JoyaApp.appContext.startActivity(new Intent(JoyaApp.appContext, JoyaAssistantChatAct.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private void onSendError(Message message) {
        if (message == null || message.getTargetId() == null) return;
        // The target id is compared after removing its user prefix, so events for other
        // conversations are dropped.
        String normalizedTargetId = ChatHelper.removeUserIdPrefix(message.getTargetId());
        if (targetId.equals(normalizedTargetId)) {
            updateSentMessage(message);
        }
    }

    private void onSendClick(View view) {
        // Input that is empty or only whitespace sends nothing and leaves the field as is.
        if (TextUtils.isEmpty(inputEdit.getText().toString().trim())) {
            return;
        }

        // The trimmed text is read again for each call, so the message and the complaint carry
        // identical text; the field is cleared only after both calls are made.
        MessageSender.sendFilteredText(true, targetId, inputEdit.getText().toString().trim());
        submitComplaint(inputEdit.getText().toString().trim());
        inputEdit.setText("");
    }

    public final void loadQuestionAnswers() {
        Long duration = System.currentTimeMillis();
        // The timestamp is written in onDestroy, so the 30-minute window runs from when this
        // screen was last destroyed. For example, reopening 10 minutes later gives 600000 <
        // 1800000, so no request is made.
        Long lastTime = KeyValueStore.readLong("ActivityAssistantChat_Time");
        // Fetch at most once every 30 minutes
        if (duration - lastTime < (60 * 1000 * 30)) {
            return;
        }
        subscribeAndTrack(apiService.loadQuestionAnswer(), new DisposableObserver<JoyaBaseBean<JoyaQuestionAnswerVo>>() {
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(JoyaBaseBean<JoyaQuestionAnswerVo> result) {
                // A failed request or a non-OK response adds nothing to the chat; errors are
                // swallowed.
                if (!result.httpRespOk()) return;
                JoyaQuestionAnswerVo vo = result.getData();
                if (vo != null) {
                    // The answer is serialized to JSON and sent as a question-answer message; it
                    // then appears through the message events, not through direct insertion here.
                    MessageSender.sendQuestionAnswer(JsonUtil.getInstance().toJson(vo));
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public final void onMessageReceived(Message message) {
        if (message == null || message.getTargetId() == null) return;
        String normalizedTargetId = ChatHelper.removeUserIdPrefix(message.getTargetId());
        if (targetId.equals(normalizedTargetId)) {
            appendMessage(message);
        }
        // Unread is cleared for this screen's target even when the message belonged to a different
        // conversation.
        ChatHelper.clearUnread(targetId);
    }

    public final void prependMessages(List<Message> newMessages) {
        // This is checked before merging: only the first page scrolls to the bottom, so loading
        // older pages at the top keeps the reader's position. For example, from empty, 20 fetched
        // messages scroll to position 19.
        boolean firstPage = messages.size() == 0;
        Items updatedItems = new Items();
        updatedItems.addAll(messages);
        // The page goes in at index 0 because history pages are older than everything already
        // shown.
        updatedItems.addAll(0, newMessages);

        JoyaDiffCallback.calculateDiff(messages, updatedItems, messageAdapter);
        messages.clear();
        messages.addAll(updatedItems);
        if (firstPage) {
            messageList.smoothScrollToPosition(messages.size() - 1);
        }
    }

    public final void sendImageMessage(List<String> selectedImages) {
        // A missing token stops the send with a login tip, since the upload needs the token's
        // access token.
        JoyaAuthToken token = KeyValueStore.getAuthToken();
        if (token == null) {
            TipDialog.showTip(this, StringIds.loginRequired);
            return;
        }
        ImageUploadCallback callback = new ImageUploadCallback(this, selectedImages, token);
        // Only the first path becomes the SDK message, while the callback carries the full list
        // for the upload.
        MessageSender.sendImageMessage(targetId, selectedImages.get(0), callback);
    }

    /**
     * The text is stored under the USER_COMPLAINT preference name; the result and any error are
     * ignored.
     */
    public final void submitComplaint(String complaintText) {
        subscribeAndTrack(apiService.savePref(JoyaPreferenceEnum.USER_COMPLAINT.getName(), complaintText), new DisposableObserver<JoyaBaseBean<Boolean>>() {
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(JoyaBaseBean<Boolean> response) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public final void appendMessage(Message message) {
        Items updatedItems = new Items();
        updatedItems.addAll(messages);
        updatedItems.add(message);

        JoyaDiffCallback.calculateDiff(messages, updatedItems, messageAdapter);
        messages.clear();
        messages.addAll(updatedItems);
        // Always scrolls to the newest entry, unlike prependMessages.
        messageList.smoothScrollToPosition(messages.size() - 1);
    }

    public final void updateSentMessage(Message message) {
        String normalizedTargetId = ChatHelper.removeUserIdPrefix(message.getTargetId());
        if (targetId.equals(normalizedTargetId)) {
            // An event for a message already on screen replaces it in place; if none matches, the
            // message is appended, so it still shows up.
            Boolean replaced = replaceMessage(message);
            if (replaced) return;
            appendMessage(message);
        }
    }

    @Override
    public void onEmoticonSelected(int emojiId, String emojiText) {
        Editable content = inputEdit.getText();
        // Text longer than 98 characters rejects the emoji with a toast, which keeps the field
        // near the 100-character warning in afterTextChanged.
        if (content == null || content.toString().length() > 98) {
            Toast.makeText(this, getString(StringIds.inputTooLong), Toast.LENGTH_SHORT).show();
            return;
        }

        int cursorPosition = inputEdit.getSelectionStart();
        StringBuilder currentText = new StringBuilder(content.toString());
        // The emoji is inserted at the cursor and the cursor moves past it. For example, "ab" with
        // the cursor at 1 and emoji text "[x]" becomes "a[x]b" with the cursor at 4.
        currentText.insert(cursorPosition, emojiText);
        inputEdit.setText(currentText.toString());
        inputEdit.setSelection(cursorPosition + emojiText.length());
    }

    /**
     * Finds the first Message with the same message id or the same sent time, swaps in
     * updatedMessage at that index, and diffs. It returns false when nothing matches, leaving the
     * list untouched.
     */
    public final Boolean replaceMessage(Message updatedMessage) {
        int messageId = updatedMessage.getMessageId();
        Items updatedItems = new Items();
        updatedItems.addAll(messages);

        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i) instanceof Message) {
                // The read comes from updatedItems, but at this point it is an unmodified copy, so
                // index i refers to the same element as in messages.
                Message existingMessage = (Message) updatedItems.get(i);
                // Sent time is an alternative match, so two different messages with equal sent
                // times can be confused.
                if (existingMessage.getMessageId() == messageId || existingMessage.getSentTime() == updatedMessage.getSentTime()) {
                    updatedItems.remove(i);
                    updatedItems.add(i, updatedMessage);

                    JoyaDiffCallback.calculateDiff(messages, updatedItems, messageAdapter);
                    messages.clear();
                    messages.addAll(updatedItems);
                    return true;
                }
            }
        }
        return false;
    }

    public final void deleteLastWord() {
        int cursorPosition = inputEdit.getSelectionStart();
        StringBuilder inputContent = new StringBuilder(inputEdit.getText().toString());

        // A cursor at the start, or past the text, deletes nothing.
        if (cursorPosition <= 0 || cursorPosition > inputContent.length()) {
            return;
        }

        // Only the text before the cursor is rewritten; the text after it is kept as is, and the
        // cursor is placed where the two meet.
        String textBeforeCursor = inputContent.substring(0, cursorPosition);
        g.r.a.a.a segmenter = g.r.a.a.a.a_4;
        int wordStart = segmenter.a(textBeforeCursor);

        String textAfterCursor = inputContent.substring(cursorPosition);
        CharSequence updatedText = segmenter.b(textBeforeCursor, 0, wordStart - 1);
        inputEdit.setText(updatedText.toString() + textAfterCursor);
        inputEdit.setSelection(updatedText.length());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns silently; an OK result without data shows a pick-failed toast.
        if (resultCode != Activity.RESULT_OK) return;
        if (data == null) {
            JoyaUtils.showResToast(StringIds.pickFailed);
            return;
        }
        if (requestCode == 9999) {
            List<Photo> photoList = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            if (!JoyaUtils.isListEmpty(photoList)) {
                // Only the first chosen photo is sent, wrapped as a one-element list.
                sendImageMessage(Collections.singletonList(photoList.get(0).path));
            }
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle savedInstanceState) {
        // initViews must run before initEmojiPanel and setClickListeners, because both use the
        // view fields it assigns.
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.assistantChat);
        initApiService();
        initViews();
        initEmojiPanel();
        observeMessageEvents();
        setClickListeners();
        loadMessages(lastMessageId);
        initMessageList();
        ChatHelper.clearUnread(targetId);
        loadQuestionAnswers();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Records the close time that loadQuestionAnswers compares against.
        KeyValueStore.writeLong("ActivityAssistantChat_Time", System.currentTimeMillis());
    }

    public final void loadMessages(int lastMessageId) {
        // Requests 20 messages older than lastMessageId; -1 asks for the latest page.
        ChatHelper.getHistoryMessages(targetId, lastMessageId, 20, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> fetchedMessages) {
                if (JoyaUtils.isListEmpty(fetchedMessages)) {
                    return;
                }
                // The page is reversed before prepending so that its order matches the list, where
                // appendMessage puts newer messages at the end.
                Collections.reverse(fetchedMessages);
                prependMessages(fetchedMessages);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    public final void observeMessageEvents() {
        // Observers are bound to this activity's lifecycle. The success and error keys are the
        // ones ImageUploadCallback posts to.
        LiveEventBus.get("jy_message_send_success", Message.class).observe(this, this::updateSentMessage);
        LiveEventBus.get("jy_message_send_error", Message.class).observe(this, this::onSendError);
        // Incoming messages and both insert events go through onMessageReceived, which appends
        // them after the target check.
        LiveEventBus.get("jy_message_receive", Message.class).observe(this, new Observer<Message>() {
            @Override
            public void onChanged(Message newMessage) {
                onMessageReceived(newMessage);
            }
        });
        LiveEventBus.get("jy_message_insert_send_success", Message.class).observe(this, new Observer<Message>() {
            @Override
            public void onChanged(Message newMessage) {
                onMessageReceived(newMessage);
            }
        });
        LiveEventBus.get("jy_message_insert_receive_success", Message.class).observe(this, new Observer<Message>() {
            @Override
            public void onChanged(Message newMessage) {
                onMessageReceived(newMessage);
            }
        });
    }

    public final void setClickListeners() {
        sendButton.setOnClickListener(view -> onSendClick(view));
        deleteButton.setOnClickListener(view -> onDeleteClick(view));
        photoButton.setOnClickListener(view -> onPhotoClick(view));
    }

    public final void initMessageList() {
        // The adapter wraps the messages list itself, which is why list updates refill it in place
        // instead of reassigning it.
        messageAdapter = new MultiTypeAdapter(messages);
        String currentUserId = UserSession.getInstance().getUserInfo().getUid().toString();
        String avatarUrl = UserSession.getInstance().getUserInfo().getAvatar();
        final MessageCallback messageCallback = new MessageCallback() {
            @Override
            public void onMessageSent(Message message) {
                String messagePreview = null;
                MessageContent content = message.getContent();
                // The preview text depends on the content type. Content of any other type returns
                // early and is never resent.
                if (content instanceof TextMessage) {
                    messagePreview = ((TextMessage) content).getContent();
                } else if (content instanceof VoiceMessage) {
                    messagePreview = getString(StringIds.voiceSummary);
                } else if (content instanceof ImageMessage) {
                    messagePreview = getString(StringIds.imageSummary);
                } else if (content instanceof JoyaGiftMessage) {
                    messagePreview = getString(StringIds.giftSummary);
                } else if (content instanceof JoyaVideoCallStatusMessage) {
                    messagePreview = getString(StringIds.videoCallSummary);
                } else if (content instanceof JoyaQuestionAnswerMessage) {
                    messagePreview = getString(StringIds.questionSummary);
                } else {
                    return;
                }
                ChatHelper.sendRawMessage(message, messagePreview);
            }

            @Override
            public void onUriReady(Uri imageUri) {
                ArrayList<String> imageUrls = new ArrayList<String>(1);
                imageUrls.add(imageUri.toString());
                JoyaRouter.INSTANCE.openPhotoView(imageUrls, 0, 0L);
            }

            @Override
            public void onComplete() {
            }
        };

        messageAdapter.register(Message.class)
                .to(
                        new ImageItem(targetId, "", messageCallback),
                        new OfficialTextItem(targetId, ""),
                        new QuestionAnswerItem(targetId, ""),
                        new ImageItemProvider(currentUserId, avatarUrl, messageCallback),
                        new TextItemProvider(currentUserId, avatarUrl, messageCallback)
                )
                .withClassLinker((position, message) -> {
                    // Anything that is not a received message, including one with no direction,
                    // renders with the current user's id and avatar providers. Received messages
                    // render as an image, a question-answer item, or an official text item.
                    if (message == null || message.getMessageDirection() == null ||
                            message.getMessageDirection().getValue() != Message.MessageDirection.RECEIVE.getValue()) {
                        return message.getContent() instanceof ImageMessage ? ImageItemProvider.class : TextItemProvider.class;
                    } else {
                        return message.getContent() instanceof ImageMessage ? ImageItem.class :
                                message.getContent() instanceof JoyaQuestionAnswerMessage ? QuestionAnswerItem.class :
                                        OfficialTextItem.class;
                    }
                });

        messageList.setAdapter(messageAdapter);
        messageList.setLayoutManager(new LinearLayoutManager(this));
        messageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Load older messages when scrolled to the top
                if (dy < 0 && !recyclerView.canScrollVertically(-1) &&
                        messages.size() >= 20 && messages.get(0) instanceof Message) {
                    int currentFirstMessageId = ((Message) messages.get(0)).getMessageId();
                    // The same anchor is not requested twice, so repeated scroll callbacks at the
                    // top do not refetch the same page.
                    if (lastMessageId == currentFirstMessageId) return;

                    lastMessageId = currentFirstMessageId;
                    loadMessages(lastMessageId);
                }
            }
        });
        messageList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The list shrank (e.g. keyboard shown): keep the last message visible
                if (lastListHeight > messageList.getHeight()) {
                    if (messages.size() > 0) {
                        messageList.smoothScrollToPosition(messages.size() - 1);
                    }
                } else {
                    lastListHeight = messageList.getHeight();
                }
            }
        });
    }

    public final void initEmojiPanel() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The fragment is added only once and committed with allowed state loss, so the commit
        // does not throw if state is already saved.
        if (emojiFragment == null) {
            emojiFragment = EmoticonFragment.newInstance(1);
            fragmentTransaction.add(ViewIds.emojiContainer, emojiFragment, "EmojiFragment");
        }
        fragmentTransaction.commitAllowingStateLoss();

        inputPanel = new ChatInputHelper(this, inputEdit, panelLayout, toolButton, extraLayout);
        inputPanel.setup();
        // A view holds only one touch listener, so this replaces the keyboard-hiding listener set
        // earlier in initViews.
        messageList.setOnTouchListener(inputPanel.getTouchListener());
        inputPanel.setListener(new ChatInputHelper.Listener() {
            @Override
            public void onKeyboardChanged(Boolean visible) {
            }

            @Override
            public void onToolClick(View clickedView) {
                if (clickedView.getId() == ViewIds.toolButton) {
                    panelLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPanelClosed(Boolean closed) {
                if (closed) {
                    panelLayout.setVisibility(View.GONE);
                }
                // The bottom layout is shown again on panel close for every target except this
                // fixed id.
                if (!"100001".equals(targetId)) {
                    bottomLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Typing status goes out only when characters are inserted, not on pure deletions.
                if (count > 0) {
                    ChatHelper.sendTypingStatus(targetId);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (inputEdit.getText() == null || inputEdit.getText().toString().length() <= 0) {
                    // This and the watcher in initViews both toggle the send button's alpha. Here,
                    // reaching 100 characters also shows a toast on every further edit.
                    sendButton.setAlpha(0F);
                } else {
                    sendButton.setAlpha(1F);
                    if (inputEdit.getText().toString().length() >= 100) {
                        Toast.makeText(JoyaAssistantChatAct.this, getString(StringIds.inputTooLong), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    public final void initApiService() {
        apiService = JoyaRetrofitUtil.getRetrofit().create(MiscApi.class);
    }

    public final void initViews() {
        findViewById(ViewIds.backButton).setOnClickListener(this::onBackClick);
        TextView titleText = findViewById(ViewIds.titleText);
        titleText.setText(StringIds.chatTitle);
        messageList = findViewById(ViewIds.messageList);
        sendButton = findViewById(ViewIds.sendButton);
        inputEdit = findViewById(ViewIds.inputEdit);
        photoButton = findViewById(ViewIds.photoButton);
        // The send button starts invisible and appears only once there is text.
        sendButton.setAlpha(0F);
        toolButton = findViewById(ViewIds.toolButton);
        panelLayout = findViewById(ViewIds.emojiContainer);
        extraLayout = findViewById(ViewIds.extraLayout);
        bottomLayout = findViewById(ViewIds.bottomLayout);
        deleteButton = findViewById(ViewIds.deleteButton);
        messageList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Touching the list hides the soft keyboard and returns false, so the list still
                // receives the touch and scrolls.
                inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
                return false;
            }
        });

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (inputEdit.getText() == null || inputEdit.getText().toString().length() <= 0) {
                    sendButton.setAlpha(0F);
                } else {
                    sendButton.setAlpha(1F);
                }
            }
        });
    }
}
