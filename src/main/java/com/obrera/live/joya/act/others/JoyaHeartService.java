/*
 * Keeps the app's online status reported while this service lives. onCreate builds the API client
 * and starts a one-minute timer, and onStartCommand reports online on every start. On each tick,
 * checkOnlineState reports online while any activity is in the foreground, and reports offline
 * once after the app leaves the foreground. reportHeartbeat shares lastReportTime with
 * checkOnlineState: it drops calls made within 30 seconds of the last accepted one, posts two bus
 * events, then sends the request unless do-not-disturb is "opened". Every subscription goes into
 * disposables, which onDestroy clears.
 */
package com.obrera.live.joya.act.others;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.obrera.live.joya.R;
import com.torrorio.joya.base.JoyaApp;
import com.torrorio.joya.base.model.enums.common.JoyaOnlineEnum;
import com.torrorio.joya.base.model.enums.user.JoyaUserRoleEnum;
import com.torrorio.joya.base.model.params.JoyaHeartbeatParams;
import com.torrorio.joya.base.utils.JoyaRetrofitUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;

import app.joya.api.MiscApi;
import app.joya.ui.JoyaUtils;
import app.core.UserSession;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.concurrent.TimeUnit;

/**
 * 心跳服务
 */
public class JoyaHeartService extends Service {
    /**
     * Every subscription this service creates is added here, and onDestroy calls clear() on it.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Time in milliseconds of the last call that got past the throttle. Starting at 0 makes the
     * first call always pass, because now minus 0 is far above 30000.
     */
    public long lastReportTime = 0;
    /**
     * Set after a foreground report; cleared only when an offline report actually gets past the
     * throttle.
     */
    public boolean online = false;

    public MiscApi apiService;

    @Override
    public void onCreate() {
        super.onCreate();
        // apiService is assigned here, and Android runs onCreate before onStartCommand, so the
        // report from onStartCommand already has a client.
        startHeartbeat();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.clear();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        reportHeartbeat(JoyaOnlineEnum.ONLINE.getValue());
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 启动心跳：每隔一分钟检查是否在线
     */
    public final void startHeartbeat() {
        // 上报接口
        apiService = JoyaRetrofitUtil.getRetrofit().create(MiscApi.class);

        // The first tick comes after 60 seconds and then one comes every 60 seconds. Ticks are
        // observed on the main thread, the same thread as onStartCommand, so the state fields are
        // only touched there.
        Disposable disposable = Observable.interval(60L, 60L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()) // ui线程
                .subscribe(aLong -> {
                    checkOnlineState(aLong);
                });

        disposables.add(disposable);
    }

    /**
     * 检查是否在线
     */
    private void checkOnlineState(Long aLong) throws Exception {
        // 当前有前台页面
        if (JoyaApp.activeActivityCount.get() > 0) { // 当前在线
            reportHeartbeat(JoyaOnlineEnum.ONLINE.getValue());
            online = true;
        }
        else if (online) { // 上次在线
            // The timestamp is compared before and after the report to learn whether the throttle
            // let it through. If it was dropped, online stays true, so the next tick tries the
            // offline report again.
            long previousReportTime = lastReportTime;
            reportHeartbeat(JoyaOnlineEnum.OFFLINE.getValue());
            if (lastReportTime != previousReportTime) online = false;
        }
    }

    /**
     * 上传心跳包
     */
    public final void reportHeartbeat(int online) {
        // 间隔控制
        long now = System.currentTimeMillis();
        // Example: the last report was at 100000 and now is 120000. The gap of 20000 is below
        // 30000, so nothing is posted or sent.
        if (now - lastReportTime < 30 * 1000) return;
        // The timestamp is stored before the do-not-disturb check, so a report skipped for that
        // mode still counts as sent, both for the throttle and for checkOnlineState.
        lastReportTime = now;

        //发送重试google订单
        LiveEventBus.get("jy_google_order_reported").post("google order reporting");

        LiveEventBus.get("jy_home_frg_refresh_online").post("refresh"); //刷新首页在线信息

        // 勿扰模式不上报
        if (TextUtils.equals(UserSession.getInstance().getBasicData().getDontDisturbMode(), "opened")) return;

        JoyaHeartbeatParams params = new JoyaHeartbeatParams();
        // 用户角色
        params.setRole(JoyaUserRoleEnum.COMMON.getValue());
        // 当前在线
        params.setOnline(online);
        // 应用相关信息
        params.setAppInfo(getAppInfo());

        Disposable disposable = apiService.reportHeartbeat(params)
                .subscribeOn(Schedulers.io()) // io线程
                .observeOn(AndroidSchedulers.mainThread()) // ui线程
                .retry(2L)
                .subscribe(result -> {
                    // 请求结果
                    String message = "report heartbeat result: " + result;

                }, e -> {
                    // 请求失败或操作异常
                    String message = "report heartbeat error: " + e.getMessage();
                });

        disposables.add(disposable);
    }

    public final String getAppInfo() {
        // Three parts joined with "#": a string resource, the app version and the language code.
        return getString(R.string.a1) + "#"
                + UserSession.getInstance().getAppVersion() + "#"
                + JoyaUtils.getLanguageCode();
    }

}
