/*
 * Main screen activity: it hosts five tab fragments under a bottom navigation bar and starts chat,
 * call signalling, billing and a set of event-bus listeners. onCreate runs setup in a fixed order,
 * and initBottomNav must come first because it creates the signInApi and reportApi clients that
 * checkInIfNeeded and reportPendingReceipts use. Purchase updates arrive through
 * onPurchasesUpdated. Stored receipts and payment orders are re-sent from reportPendingReceipts
 * and reportPendingPayments, which bus events trigger again later. onResume acts on two flags that
 * onNewIntent sets, and onDestroy releases the session singletons started here.
 */
package com.obrera.live.joya.act.main;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.obrera.live.joya.R;
import com.obrera.live.joya.act.others.JoyaHeartService;
import com.obrera.live.joya.view.JoyaRechargeTipsView;
import com.obrera.live.joya.view.JoyaVideoNotifyView;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torrorio.joya.base.JoyaApp;
import com.torrorio.joya.base.base.JoyaBaseActivity;
import com.torrorio.joya.base.base.JoyaBaseBean;
import com.torrorio.joya.base.model.common.JoyaChangeDisturbMode;
import com.torrorio.joya.base.model.common.JoyaCheckInResult;
import com.torrorio.joya.base.model.common.JoyaOfficialMessage;
import com.torrorio.joya.base.model.msg.JoyaMessageExtraResponse;
import com.torrorio.joya.base.model.msg.JoyaMockVideoMsg;
import com.torrorio.joya.base.model.params.JoyaReceiptParams;
import com.torrorio.joya.base.model.paymsg.JoyaGooglePaymentOrder;
import com.torrorio.joya.base.model.user.JoyaUserInfo;
import com.torrorio.joya.base.utils.JoyaRetrofitUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;

import androidx.fragment.app.FragmentTransaction;

import app.home.fragment.HomeTopFragment;
import app.home.fragment.LiveTabsFragment;
import app.joya.api.CallApi;
import app.joya.api.MiscApi;
import app.joya.api.PaymentApi;
import app.joya.api.UserApi;
import app.joya.ui.JoyaRouter;
import app.joya.ui.JoyaUtils;
import app.dialog.PolicyDialog;
import app.dialog.CheckInDialog;
import app.dialog.RewardDialog;
import app.dialog.BonusDialog;
import app.dialog.TipDialog;
import app.dialog.DiamondBonusDialog;
import app.storage.DatabaseHelper;
import app.storage.KeyValueStore;
import app.billing.BillingManager;
import app.call.media.CallSignalManager;
import app.call.media.VideoCallHelper;
import app.core.DateUtils;
import app.core.DiamondRechargeHelper;
import app.core.FlurryEvents;
import app.core.LoopingSoundPlayer;
import app.core.PausableSoundPlayer;
import app.core.SoundEffectPlayer;
import app.core.UserSession;
import app.chat.ChatHelper;
import app.notify.NotifyScheduler;
import com.module.app.main.user.blacklist.AppUtils;
import app.state.AppState;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import io.reactivex.observers.DisposableObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

@SuppressLint("NonConstantResourceId")
@Route(path = "/Main/ActivityUrl_Main")
public class JoyaMainActivity extends JoyaBaseActivity implements PurchasesUpdatedListener {

  /**
   * Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so the
   * first press always shows the toast because the elapsed time is far above 2222.
   */
  public long lastBackPressTime;
  /**
   * Each tab fragment stays null until its tab is first selected. fragmentHome holds a
   * HomeTopFragment and serves type 1; fragmentSecondTab serves type 0, fragmentFourTab type 2,
   * fragmentThirdTab type 3 and fragmentFifthTab type 4.
   */
  public LiveTabsFragment fragmentHome;
  public LiveTabsFragment fragmentSecondTab;
  public LiveTabsFragment fragmentThirdTab;
  public LiveTabsFragment fragmentFourTab;
  public LiveTabsFragment fragmentFifthTab;
  /**
   * Both flags are read from intent extras in onNewIntent and cleared by onResume after they are
   * acted on once.
   */
  public boolean selectHomeOnResume;
  public boolean showRechargeOnResume;
  /**
   * Stays null unless the sound player was not ready when startHeartbeat ran.
   */
  public Disposable heartbeatTimer;
  /**
   * Created in initBottomNav, so both clients are null until it has run.
   */
  public MiscApi signInApi;
  public PaymentApi reportApi;
  public BadgeDrawable messageBadge;

  public JoyaMainActivity() {
    super();
    lastBackPressTime = 0L;
    selectHomeOnResume = false;
    showRechargeOnResume = false;
  }

  /**
   * Static accessor that the anonymous unread-count callback in refreshUnreadCount uses to reach
   * the badge.
   */
  public static BadgeDrawable getMessageBadge(JoyaMainActivity joyaMainActivity) {
    return joyaMainActivity.messageBadge;
  }

  private void showMessage(String str, int type) {
    RewardDialog.show(this, str, type);
  }

  /**
   * Maps menu ids to tab types: b4 to 1, b5 to 3, b6 to 4, b7 to 2 and b8 to 0. Any other id
   * switches nothing, but the method still returns true, so the bar marks that item as selected.
   */
  private boolean onNavItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    if (itemId != R.id.b4) {
      switch (itemId) {
        case R.id.b5:
          selectTab(3);
          break;
        case R.id.b6:
          selectTab(4);
          break;
        case R.id.b7:
          selectTab(2);
          break;
        case R.id.b8:
          selectTab(0);
          break;
      }
    } else {
      selectTab(1);
    }
    return true;
  }

  /**
   * The Boolean payload is ignored; every failure event shows the confirm dialog, and confirming
   * it closes this activity.
   */
  private void onRtmLoginFailure(Boolean bool) {
    TipDialog.showConfirm(this, R.string.de, this::finish);
  }

  // Shows the fragment of the given tab, creating it on first use.
  public final void selectTab(int type) {
    LiveTabsFragment liveTabsFragment;
    String str;
    FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
    // Hiding every existing fragment first leaves only the requested one visible. A new fragment
    // is added to container f0 with tag Fragment_0N and given setStyle(type). For type 2, for
    // example, fragmentFourTab is created with tag Fragment_04. A type outside 0 to 4 only hides
    // everything, so no tab is left showing.
    hideAllFragments(beginTransaction);
    if (type == 0) {
      LiveTabsFragment liveTabsFragment2 = this.fragmentSecondTab;
      if (liveTabsFragment2 != null) {
        beginTransaction.show(liveTabsFragment2);
      } else {
        this.fragmentSecondTab = new LiveTabsFragment();
        this.fragmentSecondTab.setStyle(type);
        liveTabsFragment = this.fragmentSecondTab;
        str = "Fragment_02";
        beginTransaction.add(R.id.f0, liveTabsFragment, str);
      }
    } else if (type != 1) {
      if (type == 2) {
        LiveTabsFragment liveTabsFragment3 = this.fragmentFourTab;
        if (liveTabsFragment3 != null) {
          beginTransaction.show(liveTabsFragment3);
        } else {
          this.fragmentFourTab = new LiveTabsFragment();
          this.fragmentFourTab.setStyle(type);
          liveTabsFragment = this.fragmentFourTab;
          str = "Fragment_04";
          beginTransaction.add(R.id.f0, liveTabsFragment, str);
        }
      } else if (type == 3) {
        LiveTabsFragment liveTabsFragment4 = this.fragmentThirdTab;
        if (liveTabsFragment4 != null) {
          beginTransaction.show(liveTabsFragment4);
        } else {
          this.fragmentThirdTab = new LiveTabsFragment();
          this.fragmentThirdTab.setStyle(type);
          liveTabsFragment = this.fragmentThirdTab;
          str = "Fragment_03";
          beginTransaction.add(R.id.f0, liveTabsFragment, str);
        }
      } else if (type == 4) {
        LiveTabsFragment liveTabsFragment5 = this.fragmentFifthTab;
        if (liveTabsFragment5 != null) {
          beginTransaction.show(liveTabsFragment5);
        } else {
          this.fragmentFifthTab = new LiveTabsFragment();
          this.fragmentFifthTab.setStyle(type);
          liveTabsFragment = this.fragmentFifthTab;
          str = "Fragment_05";
          beginTransaction.add(R.id.f0, liveTabsFragment, str);
        }
      }
    } else {
      LiveTabsFragment liveTabsFragment6 = this.fragmentHome;
      if (liveTabsFragment6 != null) {
        beginTransaction.show(liveTabsFragment6);
      } else {
        this.fragmentHome = new HomeTopFragment();
        this.fragmentHome.setStyle(type);
        liveTabsFragment = this.fragmentHome;
        str = "Fragment_01";
        beginTransaction.add(R.id.f0, liveTabsFragment, str);
      }
    }
    beginTransaction.commit();
  }

  public final void hideAllFragments(FragmentTransaction transaction) {
    LiveTabsFragment liveTabsFragment = this.fragmentHome;
    if (liveTabsFragment != null) {
      transaction.hide(liveTabsFragment);
    }
    LiveTabsFragment liveTabsFragment2 = this.fragmentFourTab;
    if (liveTabsFragment2 != null) {
      transaction.hide(liveTabsFragment2);
    }
    LiveTabsFragment liveTabsFragment3 = this.fragmentSecondTab;
    if (liveTabsFragment3 != null) {
      transaction.hide(liveTabsFragment3);
    }
    LiveTabsFragment liveTabsFragment4 = this.fragmentThirdTab;
    if (liveTabsFragment4 != null) {
      transaction.hide(liveTabsFragment4);
    }
    LiveTabsFragment liveTabsFragment5 = this.fragmentFifthTab;
    if (liveTabsFragment5 != null) {
      transaction.hide(liveTabsFragment5);
    }
  }

  public final void initVideoNotifyAndTips() {
    ((JoyaVideoNotifyView) findViewById(R.id.q7)).scheduleNextNotify();
    // The recharge tip is shown only until the user clicks it once, because onRechargeTipsClicked
    // stores 1 under this key.
    if (KeyValueStore.readInt("joya_home_diamond_recharge_is_clicked") != 1) {
      ViewStub viewStub = findViewById(R.id.us);
      if (viewStub != null) {
        viewStub.setVisibility(View.VISIBLE);
      }
      ((JoyaRechargeTipsView) findViewById(R.id.rk)).setFilter(() -> onRechargeTipsClicked());
    }
  }

  private void onRechargeTipsClicked() {
    // The stored flag stops initVideoNotifyAndTips from showing the tip on later launches. Posting
    // TRUE reaches onFlagChanged through the observer registered in observeEvents.
    KeyValueStore.writeInt("joya_home_diamond_recharge_is_clicked", 1);
    FlurryEvents.logRechargeTipsClicked();
    AppState.events.getShowRecharge().postValue(Boolean.TRUE);
  }

  // Asks the server for the daily check-in at most once a day.
  public final void checkInIfNeeded() {
    if (DateUtils.isToday(KeyValueStore.readLong("joya_sign_in_dialog"))) {
      return;
    }
    // The timestamp is written before the request, so a failed request still counts as today's
    // attempt and nothing is retried until the next day.
    KeyValueStore.writeLong("joya_sign_in_dialog", System.currentTimeMillis());
    subscribeAndTrack(this.signInApi.checkIn(0), new DisposableObserver<JoyaBaseBean<JoyaCheckInResult>>() {
      @Override
      public void onError(Throwable throwable) {
      }

      @Override
      public void onNext(JoyaBaseBean<JoyaCheckInResult> joyaBaseBean) {
        if (joyaBaseBean.httpRespOk()) {
          JoyaCheckInResult data = joyaBaseBean.getData();
          // The result is passed on only when its data is present and getCanCheckIn returns 0.
          // onCheckInResult then shows the check-in dialog, and 800 ms later the policy event
          // reaches onPolicySuccess.
          if (data == null || data.getCanCheckIn() != 0) {
            return;
          }
          AppState.events.getCheckInResult().postValue(data);
          LiveEventBus.get("joya_policy_success").postDelay("joya_policy_success", 800L);
        }
      }

      @Override
      public void onComplete() {
        dispose();
      }
    });
  }

  // True when this app's process is in the foreground (100) or visible (200).
  public final boolean isAppForeground(Context context) {
    ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
    if (runningAppProcesses == null) {
      return false;
    }
    Iterator<ActivityManager.RunningAppProcessInfo> it = runningAppProcesses.iterator();
    while (it.hasNext()) {
      ActivityManager.RunningAppProcessInfo next = it.next();
      // The process whose name equals the package name decides the result. Processes of this app
      // that run under other names are not matched, and the loop stops at the first match.
      if (next.processName.equals(context.getPackageName())) {
        int importance = next.importance;
        return importance == 100 || importance == 200;
      }
    }
    return false;
  }

  public final void initSession() {
    ChatHelper.connect();
    CallSignalManager.getInstance().login();
    // Passing this activity as the listener routes Play Billing purchase updates to
    // onPurchasesUpdated.
    BillingManager.getInstance().initialize(this, this);
  }

  public final void initBottomNav() {
    this.signInApi = JoyaRetrofitUtil.getRetrofit().create(MiscApi.class);
    this.reportApi = JoyaRetrofitUtil.getRetrofit().create(PaymentApi.class);
    AppState.attach(this);
    final BottomNavigationView bottomNavigationView = findViewById(R.id.cf);
    // A null tint list makes the bar draw the icons in their own colours.
    bottomNavigationView.setItemIconTintList(null);
    bottomNavigationView.setOnNavigationItemSelectedListener(menuItem -> onNavItemSelected(menuItem));
    // The unread badge sits on item b5, which is tab type 3. With a maximum of 3 characters,
    // counts above 99 appear as 99+. The badge starts hidden until refreshUnreadCount finds a
    // positive count.
    this.messageBadge = bottomNavigationView.getOrCreateBadge(R.id.b5);
    this.messageBadge.setBackgroundColor(getResources().getColor(R.color.en));
    this.messageBadge.setBadgeTextColor(getResources().getColor(R.color.e1));
    this.messageBadge.setMaxCharacterCount(3);
    this.messageBadge.setVisible(false);
    bottomNavigationView.setSelectedItemId(R.id.b4);
  }

  // Loads the ring sound (played by the call screens) once the player is ready, polling up to three times.
  public final void startHeartbeat() {
    if (LoopingSoundPlayer.getInstance().isReady()) {
      LoopingSoundPlayer.getInstance().loadSound(this, R.raw.b);
    } else {
      // The first tick comes after 1008 ms and the next ones every 1009 ms, with at most 3 ticks.
      // If the player is still not ready after the third tick, the sound is not loaded during this
      // activity's lifetime. heartbeatTimer is already assigned when the first tick runs, because
      // subscribe returns long before the first delay ends.
      this.heartbeatTimer = Observable.interval(1008L, 1009L, TimeUnit.MILLISECONDS).take(3L).observeOn(AndroidSchedulers.mainThread()).subscribe(tick -> onHeartbeatTick(tick));
    }
  }

  private void onHeartbeatTick(Long tick) throws Exception {
    if (LoopingSoundPlayer.getInstance().isReady()) {
      LoopingSoundPlayer.getInstance().loadSound(this, R.raw.b);
      this.heartbeatTimer.dispose();
    } else {
      // A tick that finds the player not ready asks it to build its sound pool, so a later tick
      // can find it ready.
      LoopingSoundPlayer.getInstance().initSoundPool();
    }
  }

  public final void reportPendingReceipts() {
    List<JoyaReceiptParams> receipts = DatabaseHelper.listReceiptParams();
    if (JoyaUtils.isListEmpty(receipts)) {
      return;
    }
    // One request is sent per stored receipt. A receipt is removed only after an OK reply. A
    // non-OK reply shows the server message and keeps the receipt, and onError keeps it without
    // notice, so the next run sends it again. The next run happens on each
    // jy_google_billing_consume_success event.
    for (final JoyaReceiptParams joyaReceiptParams : receipts) {
      subscribeAndTrack(this.reportApi.submitGoogleReceipt(joyaReceiptParams), new DisposableObserver<JoyaBaseBean<Boolean>>() {
        @Override
        public void onError(Throwable throwable) {
        }

        @Override
        public void onNext(JoyaBaseBean<Boolean> joyaBaseBean) {
          if (joyaBaseBean.httpRespOk()) {
            DatabaseHelper.removeReceiptParams(joyaReceiptParams);
          } else {
            JoyaUtils.showToast(joyaBaseBean.getMsg());
          }
        }

        @Override
        public void onComplete() {
        }
      });
    }
  }

  public final void reportPendingPayments() {
    List<JoyaGooglePaymentOrder> orders = DatabaseHelper.listGooglePaymentOrders();
    if (JoyaUtils.isListEmpty(orders)) {
      return;
    }
    // Both delayed events are posted whenever any order is stored, before the loop runs. The
    // consume event arrives after 3002 ms and makes onConsumeSuccess call reportPendingReceipts.
    LiveEventBus.get("jy_update_user_vip_member").postDelay("joya report payment successful", 1502L);
    LiveEventBus.get("jy_google_billing_consume_success").postDelay("joya report consume success", 3002L);
    for (final JoyaGooglePaymentOrder joyaGooglePaymentOrder : orders) {
      // An order reported 25 minutes ago is 1500000 ms old, which is over 1200000, so it is
      // deleted. One reported 10 minutes ago is kept. Unreported orders are sent whatever their
      // age.
      if (joyaGooglePaymentOrder.getReported() > 0) {
        // Reported orders are dropped once they are older than 20 minutes.
        if (System.currentTimeMillis() - joyaGooglePaymentOrder.getCreatedTime() > 1200000) {
          DatabaseHelper.removeGooglePaymentOrder(joyaGooglePaymentOrder);
        }
      } else {
        subscribeAndTrack(this.reportApi.reportGoogleOrder(joyaGooglePaymentOrder), new DisposableObserver<JoyaBaseBean<Boolean>>() {
          @Override
          public void onError(Throwable throwable) {
          }

          @Override
          public void onNext(JoyaBaseBean<Boolean> joyaBaseBean) {
            // Marked as reported on any reply, even one that is not OK. Only an error in onError()
            // leaves the order to be sent again on a later call.
            joyaGooglePaymentOrder.setReported(1);
            DatabaseHelper.putGooglePaymentOrder(joyaGooglePaymentOrder);
          }

          @Override
          public void onComplete() {
          }
        });
      }
    }
  }

  public final void reportAfEvent(long eventId) {
    // The reply and any error are ignored; the event is sent once with no retry.
    subscribeAndTrack(this.reportApi.reportTrade(eventId), new DisposableObserver<JoyaBaseBean<Boolean>>() {
      @Override
      public void onError(Throwable throwable) {
      }

      @Override
      public void onNext(JoyaBaseBean<Boolean> joyaBaseBean) {
      }

      @Override
      public void onComplete() {
      }
    });
  }

  public final void refreshUnreadCount() {
    // An error hides the badge. A count above 0 shows the badge with that number, for example 5. A
    // count of 0 hides it.
    ChatHelper.getUnreadCount(new RongIMClient.ResultCallback<Integer>() {
      @Override
      public void onError(RongIMClient.ErrorCode errorCode) {
        JoyaMainActivity.getMessageBadge(JoyaMainActivity.this).setVisible(false);
      }

      @Override
      public void onSuccess(final Integer integer) {
        if (integer.intValue() > 0) {
          JoyaMainActivity.getMessageBadge(JoyaMainActivity.this).setVisible(true);
          JoyaMainActivity.getMessageBadge(JoyaMainActivity.this).setNumber(integer);
        } else {
          JoyaMainActivity.getMessageBadge(JoyaMainActivity.this).setVisible(false);
        }
      }
    });
  }

  private void onMessageReceive(Object obj) {
    refreshUnreadCount();
    // The payload must be a RongIM Message, because it is cast before being handed to
    // NotifyScheduler.
    NotifyScheduler.notifyMessage(JoyaApp.appContext, (Message) obj);
  }

  private void onMessageClearSuccess(Object obj) {
    refreshUnreadCount();
  }

  private void onYunLoginSuccess(Object obj) {
    refreshUnreadCount();
  }

  private void onConsumeSuccess(Object obj) {
    reportPendingReceipts();
  }

  private void onGooglePlayReconnect(Object obj) {
    BillingManager.getInstance().initialize(this, this);
  }

  private void onReLogin(Object obj) {
    // Clears all stored key-values, opens the splash route in a new task, logs chat out and closes
    // this activity.
    KeyValueStore.clear();
    ARouter.getInstance().build("/Splash/ActivityUrl_Splash").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
    ChatHelper.logout();
    finish();
  }

  private void onInsertResponseMessage(Object obj) {
    // Payloads that are null or of any other type are ignored.
    if (obj != null && (obj instanceof JoyaMessageExtraResponse)) {
      scheduleAutoReply((JoyaMessageExtraResponse) obj);
    }
  }

  private void onMessageInsertSuccess(Object obj) {
    refreshUnreadCount();
  }

  private void onGoogleOrderReported(Object obj) {
    reportPendingPayments();
  }

  private void onFlagChanged(Boolean bool) {
    DiamondRechargeHelper.showFirstRechargeIfNeeded(this, bool);
  }

  public final void observeEvents() {
    // Every observer is bound to this activity as lifecycle owner, so events are delivered only
    // while the activity is alive, and nothing needs to be removed in onDestroy.
    LiveEventBus.get("jy_notification_state_change", Boolean.class).observe(this, bool -> NotifyScheduler.scheduleIfNeeded(bool));
    LiveEventBus.get("jy_google_play_reconnect_msg").observe(this, obj -> onGooglePlayReconnect(obj));
    LiveEventBus.get("jy_google_billing_consume_success").observe(this, obj -> onConsumeSuccess(obj));
    LiveEventBus.get("jy_r_yun_login_success").observe(this, obj -> onYunLoginSuccess(obj));
    LiveEventBus.get("jy_message_clear_status_success").observe(this, obj -> onMessageClearSuccess(obj));
    LiveEventBus.get("jy_message_receive").observe(this, obj -> onMessageReceive(obj));
    LiveEventBus.get("jy_message_insert_receive_success").observe(this, obj -> onMessageInsertSuccess(obj));
    LiveEventBus.get("jy_af_fb_event_reported", Long.class).observe(this, eventId -> reportAfEvent(eventId));
    LiveEventBus.get("jy_google_order_reported").observe(this, obj -> onGoogleOrderReported(obj));
    LiveEventBus.get("jy_update_user_info_local").observe(this, obj -> onUserInfoUpdated(obj));
    LiveEventBus.get("joya_policy_success").observe(this, obj -> onPolicySuccess(obj));
    AppState.events.getCheckInResult().observe(this, joyaCheckInResult -> onCheckInResult(joyaCheckInResult));
    AppState.events.getOfficialMessage().observe(this, officialMsgEntity -> onOfficialMessage(officialMsgEntity));
    AppState.events.getShowRecharge().observe(this, bool -> onFlagChanged(bool));
    LiveEventBus.get("jy_agora_rtm_login_failure", Boolean.class).observe(this, bool -> onRtmLoginFailure(bool));
    LiveEventBus.get("jy_re_login_event").observe(this, obj -> onReLogin(obj));
    LiveEventBus.get("jy_insert_a_response_message").observe(this, obj -> onInsertResponseMessage(obj));
    LiveEventBus.get("jy_message_download_virtual_video_success", JoyaMockVideoMsg.class).observe(this, joyaMockVideoMsg -> {
      // A virtual video opens only when its resource URL is set and JoyaUtils reports that a popup
      // may be shown. Otherwise the event is dropped.
      if (joyaMockVideoMsg == null || TextUtils.isEmpty(joyaMockVideoMsg.getResUrl())) {
        return;
      }
      if (!JoyaUtils.isIdleForPopup()) {
        return;
      }
      JoyaRouter.INSTANCE.openVideoMock(joyaMockVideoMsg);
    });
    LiveEventBus.get("jy_mock_video_finish_close_btn").observe(this, obj -> {
      // When a mock video is closed, FALSE is posted to the recharge flag unless the VIP centre is
      // showing. onFlagChanged passes that value to DiamondRechargeHelper.
      if (!AppState.vipCenterShowing) {
        AppState.events.getShowRecharge().postValue(Boolean.FALSE);
      }
    });
    LiveEventBus.get("jy_change_disturb_mode").observe(this, obj -> onDisturbModeChanged(obj));
  }

  private void onDisturbModeChanged(Object event) {
    if (event instanceof JoyaChangeDisturbMode) {
      JoyaChangeDisturbMode data = (JoyaChangeDisturbMode) event;
      reportDisturbMode(data.getStatus(), data.getType());
    }
  }

  public final void reportDisturbMode(int disturbSwitch, int donotDisturbTypes) {
    // A new CallApi client is created on each call. The reply and any error are ignored.
    subscribeAndTrack(JoyaRetrofitUtil.getRetrofit().create(CallApi.class)
                          .changeDoNotDisturb(disturbSwitch, donotDisturbTypes), new DisposableObserver<JoyaBaseBean<Boolean>>() {
      @Override
      public void onError(Throwable throwable) {
      }

      @Override
      public void onNext(JoyaBaseBean<Boolean> joyaBaseBean) {
      }

      @Override
      public void onComplete() {
      }
    });
  }

  private void onPolicySuccess(Object objData) {
    PolicyDialog.showIfNeeded(this);
  }

  private void onUserInfoUpdated(Object o) {
    // The payload must be a JoyaOfficialMessage; it is cast and posted to onOfficialMessage before
    // the user info is reloaded. An OK reply with data replaces the session user and posts the VIP
    // update at once. A non-OK reply shows the server message.
    AppState.events.getOfficialMessage().postValue((JoyaOfficialMessage) o);
    subscribeAndTrack(
        JoyaRetrofitUtil.getRetrofit().create(UserApi.class).loadBasicUserInfo(), new DisposableObserver<JoyaBaseBean<JoyaUserInfo>>() {
      @Override
      public void onError(Throwable throwable) {
      }

      @Override
      public void onNext(JoyaBaseBean<JoyaUserInfo> joyaBaseBean) {
        if (joyaBaseBean.httpRespOk()) {
          JoyaUserInfo userInfo = joyaBaseBean.getData();
          if (userInfo == null) {
            return;
          }
          UserSession.getInstance().setUserInfo(userInfo);
          LiveEventBus.get("jy_update_user_vip_member").post(
              "payment successful");
        } else {
          JoyaUtils.showToast(joyaBaseBean.getMsg());
        }
      }

      @Override
      public void onComplete() {
      }
    });
  }

  private void onOfficialMessage(JoyaOfficialMessage coinsAlmostUsedUpOnOfficialMessage) {
    DiamondBonusDialog.showBonusDialog(this, coinsAlmostUsedUpOnOfficialMessage);
  }

  private void onCheckInResult(JoyaCheckInResult checkInDailyResult) {
    // Only the total number of check-in days reaches the dialog. The dialog's callback shows the
    // reward dialog with the text and type it returns.
    CheckInDialog.show6(this, checkInDailyResult.getTotalCheckInDays(),
                       (str, type) -> showMessage(str, type));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.bf);
    // FLAG_SECURE keeps this window out of screenshots and off non-secure displays.
    getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE);
    // Without a logged-in user, stored data is cleared and a confirm dialog closes the activity.
    // The early return skips all setup, so the API clients, badge and fragments stay null.
    if (UserSession.getInstance().getUserInfo() == null) {
      KeyValueStore.clear();
      TipDialog.showConfirm(this, R.string.de, this::finish);
      return;
    }
    initBottomNav();
    initVideoNotifyAndTips();
    selectTab(1);
    initSession();
    observeEvents();
    startHeartbeat();
    reportPendingReceipts();
    BonusDialog.showIfEligible(this);
    checkInIfNeeded();
    AppUtils.checkForUpdate(this, false);
    NotifyScheduler.promptEnable(this);
  }

  /**
   * Releases the singletons started in initSession and startHeartbeat and stops the service that
   * onResume starts. The timer check covers the case where the sound player was ready at once and
   * no timer was made.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    ChatHelper.logout();
    VideoCallHelper.getInstance().release();
    CallSignalManager.getInstance().logout2();
    LoopingSoundPlayer.getInstance().release();
    SoundEffectPlayer.getInstance().release();
    PausableSoundPlayer.getInstance().release();
    BillingManager.getInstance().endConnection();
    stopService(new Intent(this, JoyaHeartService.class));
    Disposable disposable = this.heartbeatTimer;
    if (disposable != null) {
      disposable.dispose();
    }
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // setIntent makes getIntent return this new intent. Both extras default to false, so an intent
    // without them also clears flags that onResume has not used yet.
    setIntent(intent);
    this.selectHomeOnResume = getIntent().getBooleanExtra("isSelectedHomeFrgJy", false);
    this.showRechargeOnResume = getIntent().getBooleanExtra("isShowRechargeDlgJy", false);
  }

  // A second press within the interval leaves the activity.
  @Override
  public void onBackPressed() {
    long currentTimeMillis = System.currentTimeMillis();
    // If the first press was at time t, a second press at t plus 2000 ms leaves the activity,
    // while one at t plus 3000 ms shows the toast again and restarts the interval.
    if (currentTimeMillis - this.lastBackPressTime < 2222) {
      super.onBackPressed();
    } else {
      JoyaUtils.showResToast(R.string.f_);
      this.lastBackPressTime = currentTimeMillis;
    }
  }

  /**
   * Nothing is written to outState, so no activity or fragment state is kept. After recreation,
   * selectTab builds the tab fragments again from null fields.
   */
  @Override
  @SuppressLint("MissingSuperCall")
  public void onSaveInstanceState(Bundle outState) {
  }

  @Override
  public void onResume() {
    super.onResume();
    // Purchases are restored on every resume. The service starts only while this process reports
    // foreground or visible importance.
    BillingManager.getInstance().restorePurchases();
    if (isAppForeground(this)) {
      startService(new Intent(this, JoyaHeartService.class));
    }
    if (this.selectHomeOnResume) {
      this.selectHomeOnResume = false;
      selectTab(1);
      ((BottomNavigationView) findViewById(R.id.cf)).setSelectedItemId(R.id.b4);
    }
    if (this.showRechargeOnResume) {
      this.showRechargeOnResume = false;
      if (!AppState.vipCenterShowing) {
        AppState.events.getShowRecharge().postValue(Boolean.TRUE);
      }
    }
  }

  @Override
  public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> subscriptions) {
    // Response code 0 is BillingResponseCode.OK. Other codes and an empty or null list are
    // ignored, and each purchase in the list goes to BillingManager.handlePurchase.
    if (billingResult.getResponseCode() == 0) {
      if (JoyaUtils.isListEmpty(subscriptions)) {
        return;
      }
      for (Purchase subscription : subscriptions) {
        BillingManager.getInstance().handlePurchase(subscription);
      }
    }
  }
}
