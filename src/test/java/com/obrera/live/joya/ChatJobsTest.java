/*
 * Drives the app's chat features end to end under Robolectric against the test server, covering
 * the conversation list and badge, host and support chats, paid VIP and diamond flows, the
 * incoming-message filters and background notifications. A lifecycle callback registered before
 * each test keeps the created, started and resumed activity lists, and the after-hook uses them to
 * pause, stop and destroy every screen the test opened. Most tests start with signIn or hostChat,
 * drive the UI through clicks and touch events, then poll with waitFor until the UI, the IM hub
 * history or the notification manager shows the expected result. Tests that need timed behaviour
 * swap RxJava's computation scheduler for a TestScheduler and always restore it in a finally
 * block.
 */
package com.obrera.live.joya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.obrera.live.joya.act.main.JoyaMainActivity;
import com.obrera.live.joya.view.JoyaFeedBackView;
import com.torrorio.joya.message.act.JoyaAssistantChatAct;
import com.torrorio.joya.message.act.JoyaMessageChatAct;

import app.core.UserSession;
import app.joya.lib.message.audio.AudioRecorder;
import app.dialog.VipCenterDialog2;
import app.message.conversation.ConversationFragment;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.chat.helper.EmojiUtil;
import app.dialog.DiamondBonusDialog;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import android.app.NotificationManager;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.obrera.live.joya.act.others.JoyaRongyunReceiver;
import com.obrera.live.joya.act.splash.JoyaSplashActivity;

import app.chat.ChatHelper;
import app.chat.MessageSender;
import app.storage.DatabaseHelper;
import app.storage.ProxyCacheHolder;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;
import io.rong.push.notification.PushMessageReceiver;

import java.text.SimpleDateFormat;

import app.notify.NotifyScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The chats, their list, the IM pipeline, notifications. */
public class ChatJobsTest extends JoyaTestBase {

    /** Activities of this test: all created, those started and not stopped, those resumed and not paused. */
    private final List<Activity> created = new ArrayList<>(), started = new ArrayList<>(), resumed = new ArrayList<>();

    @Before
    public void trackActivities() {
        NotifyScheduler.notifier = null; // statics outlive Robolectric's app of the last test; a new process has none
        // Registered on every run, so each test's lists start empty and only see activities
        // created after this point; the pause and stop callbacks shrink the lists, so they mirror
        // the activity states.
        app().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { created.add(a); }
            public void onActivityStarted(Activity a) { started.add(a); }
            public void onActivityResumed(Activity a) { resumed.add(a); }
            public void onActivityPaused(Activity a) { resumed.remove(a); }
            public void onActivityStopped(Activity a) { started.remove(a); }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        });
    }

    /** Closes this test's screens, so none of them goes on hearing the next test's messages. */
    @After
    public void closeActivities() {
        // Pause and stop go first so each activity passes through the normal order before
        // onDestroy; activities the test already finished are skipped by the isDestroyed check.
        background();
        for (Activity a : created) if (!a.isDestroyed()) InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(a);
    }

    /** Sends every started activity to the background, as the home key does. */
    private void background() {
        // Iterates over copies because each pause or stop fires the callbacks above, which remove
        // from the very lists being walked and would otherwise throw
        // ConcurrentModificationException.
        for (Activity a : new ArrayList<>(resumed)) InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        for (Activity a : new ArrayList<>(started)) InstrumentationRegistry.getInstrumentation().callActivityOnStop(a);
        // The condition never holds, so this call only pauses, giving the app's background
        // handling time to run before the caller goes on.
        waitFor(() -> false, 100);
    }

    /**
     * Switches the main screen's bottom navigation to the R.id.b5 item and returns the
     * ConversationFragment hosted one level down, inside the child fragment manager of a top-level
     * fragment.
     */
    private static ConversationFragment conversations(Activity main) {
        ((BottomNavigationView) main.findViewById(R.id.cf)).setSelectedItemId(R.id.b5);
        waitFor(() -> false, 200);
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (c instanceof ConversationFragment) return (ConversationFragment) c;
            }
        }
        // Reached only when no top-level fragment hosts a ConversationFragment among its children,
        // so a test fails here rather than on a null.
        throw new AssertionError("no conversation list");
    }

    /** The conversation row showing text, waiting for it to appear. */
    private static View row(ConversationFragment f, String text) {
        RecyclerView list = f.getView().findViewById(R.id.recycler_view);
        View[] row = new View[1];
        assertTrue(text, waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                // Checks every visible child and keeps the last one that matches, so if two rows
                // show the text the lower one is returned.
                if (shows(list.getChildAt(i), text)) row[0] = list.getChildAt(i);
            }
            // Polled for up to ten seconds because rows fill in as IM data arrives; on timeout the
            // assertion fails with the searched text as its message.
            return row[0] != null;
        }, 10000));
        return row[0];
    }

    /** Signs in a new user and opens the chat of the host whose scripted greeting arrives. */
    private static JoyaMessageChatAct hostChat(String nick) {
        ConversationFragment f = conversations(signIn(nick));
        row(f, "are you there").performClick();
        // Tapping the row starts the chat screen, which next takes as the newly started activity;
        // the cast fails if any other screen opened.
        return (JoyaMessageChatAct) next(3000);
    }

    private static boolean listShows(Activity chat, int listId, String text, long ms) {
        return waitFor(() -> shows(chat.findViewById(listId), text), ms);
    }

    /** Types text and taps send. */
    private static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.jy_msgChat_sendText_et)).setText(text);
        click(chat, R.id.jy_msgChat_sendBtn_iv);
    }

    /** In the VIP offer the chat showed, buys the first VIP product with Google Play paying. */
    private static void buyVip() {
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(offer), offer instanceof VipCenterDialog2 && offer.isShowing());
        g.a.a.a.b.payNextPurchaseForTest();
        offer.findViewById(R.id.vip_one_buy_button).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != offer, 5000));
        RecyclerView channels = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> channels.getChildCount() > 0, 5000));
        channels.getChildAt(0).findViewById(R.id.item_layout).performClick();
        assertTrue(waitFor(() -> UserSession.getInstance().isVip(), 10000));
    }

    /** The messages between the signed-in user and uid as the IM hub keeps them (JSON). */
    private static String hubHistory(String uid) throws Exception {
        // Asks the test server's hub for up to 50 messages with uid, authorised with the signed-in
        // user's IM token as the X-Im-Token header.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/hub/im/history?count=50&target=" + uid).openConnection();
        c.setRequestProperty("X-Im-Token", UserSession.getInstance().getBasicData().getRongCloudToken());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Pulls every base64 value of a "content" field out of the hub's JSON and decodes it as UTF-8,
     * one message per line; for example "content":"SGk=" becomes "Hi\n", and JSON without such
     * fields gives an empty string.
     */
    private static String decoded(String history) {
        StringBuilder out = new StringBuilder();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"content\":\"([A-Za-z0-9+/=]+)\"").matcher(history);
        while (m.find()) out.append(new String(java.util.Base64.getDecoder().decode(m.group(1)), StandardCharsets.UTF_8)).append('\n');
        return out.toString();
    }

    /** Clicks the text view under root whose text is text. */
    private static void tapText(View root, String text) {
        // Clicks every matching view, not just the first, because the walk goes on through all
        // siblings.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) tapText(((ViewGroup) root).getChildAt(i), text);
        }
        // This pause runs after every visited view, so deep layouts make the search take
        // correspondingly longer.
        waitFor(() -> false, 50);
    }

    /** The conversation's stored messages, newest first. */
    private static List<Message> history(String uid) {
        // The callback fills this holder, which the lambda below can read; onError leaves it
        // empty, and then get(0) throws IndexOutOfBoundsException after the two-second wait.
        List<List<Message>> out = new ArrayList<>();
        ChatHelper.getHistoryMessages(uid, -1, 50, new RongIMClient.ResultCallback<List<Message>>() {
            public void onSuccess(List<Message> list) { out.add(list); }
            public void onError(RongIMClient.ErrorCode e) { }
        });
        waitFor(() -> !out.isEmpty(), 2000);
        return out.get(0);
    }

    @Test
    public void conversationListShowsUnreadOpensChatAndBadgeFollows() {
        Activity main = signIn("conv1");
        ConversationFragment f = conversations(main);
        View host = row(f, "are you there");
        // The host row carries an unread count of 1, and the badge totals 2, one for the host
        // greeting and one for the official welcome.
        assertTrue(shows(host, "1"));
        assertTrue("badge " + ((JoyaMainActivity) main).messageBadge.getNumber(), waitFor(() -> ((JoyaMainActivity) main).messageBadge.isVisible()
                && ((JoyaMainActivity) main).messageBadge.getNumber() == 2, 5000));
        host.performClick();
        Activity chat = next(3000);
        assertTrue(chat instanceof JoyaMessageChatAct);
        // Opening the host chat marks its message read, so the badge drops by one.
        assertTrue(waitFor(() -> ((JoyaMainActivity) main).messageBadge.getNumber() == 1, 5000));
        // Finishing the chat returns to the main screen, whose list is searched next.
        chat.finish();
        View official = row(f, "Welcome to Joya!");
        // The official row must show the team name and not the raw JSON of its payload.
        assertTrue(shows(official, "Joya Team") && !shows(official, "\"type\""));
        official.performClick();
        assertTrue(next(3000) instanceof JoyaMessageChatAct);
        // With both conversations read the badge is hidden rather than showing zero.
        assertTrue(waitFor(() -> !((JoyaMainActivity) main).messageBadge.isVisible(), 5000));
    }

    @Test
    public void chatTextIsForVipOnlyAndTheHostReplies() throws Exception {
        JoyaMessageChatAct chat = hostChat("chat1");
        assertTrue(listShows(chat, R.id.jy_msgChat_msgList_rlv, "are you there", 3000));
        // Without VIP the send is refused and the typed text stays in the editor, which the next
        // assertion checks.
        send(chat, "Hello there");
        assertEquals("Hello there", chat.editMsg.getText().toString());
        buyVip();
        // After buying VIP the send button is tapped again without retyping, relying on the text
        // still being in the editor.
        click(chat, R.id.jy_msgChat_sendBtn_iv);
        assertTrue(listShows(chat, R.id.jy_msgChat_msgList_rlv, "I am fine", 10000));
        // The hub's copy proves the message left the device, not just that the chat list drew it.
        assertTrue(decoded(hubHistory("200001")).contains("Hello there"));

        send(chat, "call me on 555-12345");
        // The number still appears in the sender's own chat list, but after half a second the
        // hub's history must not contain it, so the digits are kept off the wire.
        assertTrue(listShows(chat, R.id.jy_msgChat_msgList_rlv, "555-12345", 3000));
        waitFor(() -> false, 500);
        assertFalse(decoded(hubHistory("200001")).contains("12345"));
    }

    @Test
    public void photoIsPickedUploadedAndSentAsImage() throws Exception {
        JoyaMessageChatAct chat = hostChat("photo1");
        // The first tap only raises the VIP offer that buyVip then expects as the latest dialog.
        click(chat, R.id.jy_chat_picture_iv);
        buyVip();
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With VIP and storage permissions granted, the second tap opens the picker for a result.
        click(chat, R.id.jy_chat_picture_iv);
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        File img = new File(app().getCacheDir(), "pick.png");
        // A real 40x30 PNG is written so the upload has a readable image file to send.
        android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, new java.io.FileOutputStream(img));
        ArrayList<Photo> photos = new ArrayList<>(Collections.singletonList(new Photo(img.getPath(), null)));
        // Feeds the picker's result back under the key the chat reads, as a list holding the one
        // photo.
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult", photos));
        assertTrue(waitFor(() -> {
            try {
                // Polls because the upload and send run asynchronously; any connection error
                // counts as not yet.
                return hubHistory("200001").contains("RC:ImgMsg");
            } catch (Exception e) {
                return false;
            }
        }, 10000));
        String sent = decoded(hubHistory("200001"));
        // The image message's content must point at the test server, showing the file was uploaded
        // there before the message was sent.
        assertTrue(sent, sent.contains(server.baseUrl()));
    }

    @Test
    public void voiceIsRecordedSentAndTheHostVoiceIsPrefetchedAndPlays() throws Exception {
        JoyaMessageChatAct chat = hostChat("voice1");
        // In this chat the R.id.jy_msgChat_emojiBtn_iv button opens the voice recorder, first as
        // the VIP gate and then, after buying, for real.
        click(chat, R.id.jy_msgChat_emojiBtn_iv);
        buyVip();
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(chat, R.id.jy_msgChat_emojiBtn_iv);
        View button = chat.recordView.audioButton;
        TextView status = chat.recordView.statusText;
        int[] at = new int[2];
        button.getLocationOnScreen(at);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals("Release to send", status.getText().toString());
        // Moving 100 pixels left of the button's screen position takes the finger outside it,
        // switching the prompt to cancel; moving back inside restores send.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, at[0] - 100, at[1], 0));
        assertEquals("Release to cancel", status.getText().toString());
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, at[0] + 1, at[1] + 1, 0));
        assertEquals("Release to send", status.getText().toString());
        java.lang.reflect.Field output = AudioRecorder.class.getDeclaredField("file");
        output.setAccessible(true);
        Files.write(((File) output.get(AudioRecorder.getInstance(app()))).toPath(), new byte[]{1, 2, 3, 4}); // the microphone's part
        // Two seconds pass on the main looper between press and release, so the recording is not
        // released instantly.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals("Hold to talk", status.getText().toString());
        assertTrue(waitFor(() -> {
            try {
                return hubHistory("200001").contains("YM:VoiceMessage");
            } catch (Exception e) {
                return false;
            }
        }, 10000));
        // The hub must hold both message kinds for the one recording.
        assertTrue(hubHistory("200001").contains("RC:VcMsg"));
        String clip = server.baseUrl() + "/media/h200001.mp3";
        // Polls until the proxy hands back a file: URL for the host's clip, which the test takes
        // as the clip having been fetched into the cache ahead of playback.
        assertTrue(waitFor(() -> ProxyCacheHolder.instance.getProxy(app()).getProxyUrl(clip).startsWith("file:"), 10000));
    }

    @Test
    public void scriptedAnswerIsInsertedAndTheScriptedReplyFollows() {
        JoyaMessageChatAct chat = hostChat("answer1");
        assertTrue(waitFor(() -> chat.answerView.getVisibility() == View.VISIBLE, 3000));
        // The test scheduler is installed only after the chat opened, so only timers scheduled
        // from the tap onward run on this clock.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            click(chat, R.id.tv_answer_first);
            assertTrue(listShows(chat, R.id.jy_msgChat_msgList_rlv, "Yes, I am here", 3000));
            // Moves the fake clock 15 seconds forward so the delayed scripted reply fires without
            // waiting in real time.
            clock.advanceTimeBy(15, TimeUnit.SECONDS);
        } finally {
            // Restored in finally so a failed assertion cannot leave later tests on the fake
            // clock.
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
        assertTrue(listShows(chat, R.id.jy_msgChat_msgList_rlv, "Let's have a video chat", 3000));
    }

    @Test
    public void emojiPanelInsertsTheTappedEmoji() {
        JoyaMessageChatAct chat = hostChat("emoji1");
        // In this chat the R.id.jy_msgChat_voiceBtn_iv button opens the emoticon panel.
        click(chat, R.id.jy_msgChat_voiceBtn_iv);
        assertEquals(View.VISIBLE, chat.emoticonFrame.getVisibility());
        RecyclerView grid = chat.findViewById(R.id.emoticon_list);
        assertTrue(waitFor(() -> grid.getChildCount() > 0, 2000));
        grid.getChildAt(0).performClick();
        waitFor(() -> false, 50);
        // The editor started empty, so it must hold exactly the first emoji; toChars yields a
        // surrogate pair for code points above U+FFFF.
        assertEquals(new String(Character.toChars(EmojiUtil.getEmojiCodePoints().get(0))), chat.editMsg.getText().toString());
    }

    @Test
    public void supportChatSavesComplaintShowsFaqAndIsListed() {
        Activity main = signIn("support1");
        ((BottomNavigationView) main.findViewById(R.id.cf)).setSelectedItemId(R.id.b6);
        waitFor(() -> false, 300);
        View feedback = main.findViewById(R.id.jt);
        // A down and up at the same spot form a tap through the view's own touch handling rather
        // than through performClick.
        feedback.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        feedback.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        Activity support = next(3000);
        assertTrue(support instanceof JoyaAssistantChatAct);
        assertTrue(listShows(support, R.id.messageList, "How do I get diamonds?", 5000));
        // The exact numbered label is needed because tapText matches the whole text.
        tapText(support.findViewById(R.id.messageList), "1.How do I get diamonds?");
        assertTrue(listShows(support, R.id.messageList, "Open the diamond center", 3000));
        ((EditText) support.findViewById(R.id.inputEdit)).setText("My call dropped");
        click(support, R.id.sendButton);
        assertTrue(listShows(support, R.id.messageList, "support team", 8000));
        long uid = UserSession.getInstance().getUserInfo().getUid();
        // The complaint is checked on the server side, stored for this user under the
        // user_complaint key.
        assertEquals("My call dropped", server.pref(uid, "user_complaint"));
        support.finish();
        // Once a complaint has been sent, the support chat appears in the conversation list and
        // opens the assistant chat.
        row(conversations(main), "support team").performClick();
        assertTrue(next(3000) instanceof JoyaAssistantChatAct);
        // With snap-to-edge off, a tap is still a click.
        JoyaFeedBackView fixed = new JoyaFeedBackView(main, org.robolectric.Robolectric.buildAttributeSet()
                .addAttribute(R.attr.drag_auto_snap, "false").build());
        boolean[] clicked = {false};
        // The click filter is only reached through the touch events below, so the flag shows that
        // the tap counted as a click.
        fixed.setClickFilter(() -> clicked[0] = true);
        fixed.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        fixed.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(clicked[0]);
    }

    @Test
    public void diamondPurchaseShowsTheBonusNotice() {
        Activity main = signIn("bonus1");
        ((BottomNavigationView) main.findViewById(R.id.cf)).setSelectedItemId(R.id.b6);
        waitFor(() -> false, 300);
        // Opens the diamond center from the R.id.b6 tab.
        click(main, R.id.cw);
        Activity center = next(3000);
        RecyclerView grid = center.findViewById(R.id.sh);
        assertTrue(waitFor(() -> grid.getChildCount() > 0, 3000));
        g.a.a.a.b.payNextPurchaseForTest();
        // Buys the second product, at index 1, not the first.
        View buy = grid.getChildAt(1).findViewById(R.id.a27);
        buy.performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof app.dialog.FixedHeightBottomSheetDialog, 5000));
        RecyclerView channels = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> channels.getChildCount() > 0, 5000));
        channels.getChildAt(0).findViewById(R.id.item_layout).performClick();
        // Once the first payment channel is chosen and paid, a bonus dialog replaces the payment
        // sheet.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof DiamondBonusDialog, 10000));
        assertTrue(shows(ShadowDialog.getLatestDialog().findViewById(R.id.bonus), "+30"));
    }

    @Test
    public void pipelineDropsOutOfTimeRangeAndReportedSendersMessages() {
        JoyaMessageChatAct chat = hostChat("rules1");
        int[] shown = {0};
        // Counts every message the pipeline passes on to the screens; both checks below expect
        // this to stay at zero.
        LiveEventBus.get("jy_message_receive", Message.class).observeForever(m -> shown[0]++);
        SimpleDateFormat hms = new SimpleDateFormat("HH:mm:ss");
        long now = System.currentTimeMillis();
        TextMessage late = TextMessage.obtain("only later today");
        // The range runs from one to two hours from now in HH:mm:ss, so the current time lies
        // outside it; at 10:00:00 the extra would carry "11:00:00#12:00:00".
        late.setExtra("{\"msgId\":\"x-1\",\"sid\":1,\"timeLimit\":1,\"timeRange\":\"" + hms.format(now + 3600000)
                + "#" + hms.format(now + 7200000) + "\"}");
        late.setUserInfo(new UserInfo("200001", "Priya", Uri.parse(server.baseUrl() + "/media/h200001.jpg")));
        RongIMClient.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, "global-yame200001", "200001",
                new Message.ReceivedStatus(0), late, now, new RongIMClient.ResultCallback<Message>() {
                    // The inserted message goes through the same entry point as a live incoming
                    // message.
                    public void onSuccess(Message m) { MessageSender.handleReceivedMessage(m); }
                    public void onError(RongIMClient.ErrorCode e) { }
                });
        waitFor(() -> false, 300);
        assertEquals(0, shown[0]);
        // The out-of-range message is kept in storage although it is not shown.
        assertEquals(1, history("200001").size());

        click(chat, R.id.jy_msg_chat_setting_tv);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_report).performClick();
        // Reporting the host from the chat settings dialog records the sender as a violation in
        // the local database.
        assertTrue(waitFor(() -> DatabaseHelper.findViolationUser("200001") != null, 5000));
        // The pause and the posted tick give the report time to settle before the lists reload.
        waitFor(() -> false, 2100);
        LiveEventBus.get("jy_home_frg_refresh_online").post(1); // the heartbeat's minute tick: lists reload
        waitFor(() -> false, 1500);
        // Replays the stored message through the pipeline; now that the sender is reported it must
        // stay hidden, and its stored history must be gone.
        MessageSender.handleReceivedMessage(history("200001").get(0));
        waitFor(() -> false, 300);
        assertEquals(0, shown[0]);
        assertTrue(history("200001").isEmpty());
    }

    @Test
    public void inBackgroundANewMessageAndTheRemindersNotifyAndAPushClickOpensTheApp() {
        JoyaMessageChatAct chat = hostChat("notify1");
        // The first send is refused without VIP; the text is sent after buying, with the fake
        // clock installed so the reminder timers it starts run on it.
        send(chat, "Are you free?");
        buyVip();
        NotificationManager nm = app().getSystemService(NotificationManager.class);
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            click(chat, R.id.jy_msgChat_sendBtn_iv);
            background();
            // With every screen in the background, the new message posts a notification whose id
            // equals the host's uid.
            assertTrue(waitFor(() -> shadowOf(nm).getNotification(200001) != null, 8000));
            clock.advanceTimeBy(60, TimeUnit.SECONDS);
            // Sixty seconds on the fake clock bring up the notifications with ids 888 and 999.
            assertTrue(waitFor(() -> shadowOf(nm).getNotification(888) != null && shadowOf(nm).getNotification(999) != null, 3000));
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
        // Clears earlier start requests so the next check sees only the activity the push click
        // starts.
        shadowOf(app()).clearNextStartedActivities();
        // The explicit class sends the click broadcast straight to the app's receiver.
        app().sendBroadcast(new Intent(PushMessageReceiver.ACTION_CLICKED).setClass(app(), JoyaRongyunReceiver.class));
        waitFor(() -> false, 100);
        assertEquals(JoyaSplashActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        // The push click also removes every notification the app had posted.
        assertEquals(0, shadowOf(nm).size());
    }
}
