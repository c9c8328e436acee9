/*
 * Runs a self-renewing loop of simulated incoming video calls. Each event on the
 * "Joya_AibVideoCall" key asks the server for a call, may open the callee screen, and posts the
 * next event after a random delay. Every path, including skips and failures, calls
 * scheduleNextNotify, so the loop never stops on its own; the static rejectCount stretches the gap
 * after rejections.
 */
package com.obrera.live.joya.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import app.joya.api.CallApi;
import app.dialog.ViolationDialog;
import app.core.UserSession;
import app.joya.ui.JoyaUtils;

import com.torrorio.joya.base.base.JoyaBaseBean;
import com.torrorio.joya.base.model.call.JoyaVideoNotifyInfo;
import com.torrorio.joya.base.utils.JoyaRetrofitUtil;
import com.torrorio.joya.video.act.JoyaAibCalleeAct;
import com.jeremyliao.liveeventbus.LiveEventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import java.util.Random;

/**
 * 余额低于 60 不会呼叫
 * <p>
 * 用户选择消息免打扰模式后不会再收到通知
 */
public class JoyaVideoNotifyView extends View {


    /**
     * Shared by all instances: true on the reject key resets it to zero, false adds one, and each
     * point adds 29 s to the next delay.
     */
    public static int rejectCount;

    public final Random random = new Random();

    public final CallApi api = JoyaRetrofitUtil.getRetrofit().create(CallApi.class);


    public JoyaVideoNotifyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JoyaVideoNotifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be a LifecycleOwner or the cast throws; the observers stop with that
        // owner's lifecycle.
        LiveEventBus.get("Joya_AibVideoCall")
                .observe((LifecycleOwner) context, this::onVideoCallEvent);
        LiveEventBus.get("jy_callee_reject_time_change", Boolean.class)
                .observe((LifecycleOwner) context, receive -> rejectCount = receive ? 0 : rejectCount + 1);
    }

    private void onVideoCallEvent(Object o) {

        notifyIfEligible();
    }

    public final void notifyIfEligible() {
        // Do-not-disturb or a balance under 60 skips the request but still schedules the next
        // event, so the loop keeps checking.
        if (TextUtils.equals(UserSession.getInstance().getBasicData().getDontDisturbMode(),
                "opened") || UserSession.getInstance().getUserInfo().getBalance() < 60) {
            scheduleNextNotify();
            return;
        }
        // retry(1) resubscribes once, so onError only sees a second failure.
        api.mockAnchorCall().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).retry(1L).subscribe(
                new DisposableObserver<JoyaBaseBean<JoyaVideoNotifyInfo>>() {
                    @Override
                    public void onNext(JoyaBaseBean<JoyaVideoNotifyInfo> response) {
                        JoyaVideoNotifyInfo data = response.getData();
                        if (response.httpRespOk()
                                && data != null
                                && !ViolationDialog.isViolator(data.getUid())) {
                            scheduleNextNotify();
                            // When the app is not idle the call is dropped; the next one was
                            // already scheduled above.
                            if (JoyaUtils.isIdleForPopup()) {
                                JoyaAibCalleeAct.start(data);
                            }
                        } else {
                            scheduleNextNotify();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        scheduleNextNotify();
                        dispose();
                    }

                    @Override
                    public void onComplete() {
                        dispose();
                    }
                });
    }

    public void scheduleNextNotify() {
        // Seconds: 47 to 59 plus 29 per rejection; nextInt 5 with two rejections gives 47 + 5 + 58
        // = 110 s, posted as 110000 ms.
        int delay = 47 + random.nextInt(13) + rejectCount * 29;
        LiveEventBus.get("Joya_AibVideoCall")
                .postDelay("mock video", delay * 1000);
    }
}
