/*
 * Shows the daily check-in dialog: a day-count line, eight reward cells and a button that starts a
 * moving highlight. Pressing the button disables it, starts a 200 ms ticker that moves a check
 * mark round the cells, and at the same time requests the check-in from the server. The server
 * reply sets rewardId and amount, which the ticker reads to decide where to stop or whether to
 * abort; both run on the main thread. After stopping, it reports the reward through RewardCallback
 * and closes.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.torrorio.joya.base.base.JoyaBaseBean;
import com.torrorio.joya.base.model.common.JoyaCheckInResult;
import com.torrorio.joya.base.utils.JoyaRetrofitUtil;
import com.torrorio.joya.base.view.JoyaCheckInItemView;

import app.joya.R;
import app.joya.api.MiscApi;
import app.joya.ui.JoyaUtils;
import app.storage.KeyValueStore;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 每日签到定时切换奖励的弹窗
 */
public class CheckInDialog extends Dialog {

    /**
     * Receives the reward tag and amount from the server reply once the highlight has stopped.
     */
    public interface RewardCallback {
        void onResult(String tag, int amount);
    }

    public RewardCallback callback;

    public int dayCount;

    public TextView titleView;

    public TextView confirmButton;

    public List<JoyaCheckInItemView> checkInViews = new ArrayList<>();

    /**
     * Empty until the server answers, then holds the reward tag or the error marker
     * JyCheckInDialogHttpDataError; startCountdown resets it to empty each time.
     */
    public String rewardId = "";

    public MiscApi api;

    /**
     * Ticker subscription; disposed when the highlight stops, on error, or on dismiss.
     */
    public Disposable timer;

    public int amount;


    public CheckInDialog(Context context, int dayCount, RewardCallback cb) {
        super(context, R.style.DIALOG_THEME);
        this.dayCount = dayCount;
        this.callback = cb;
    }

    /**
     * Only builds and shows the dialog; the layout and views are set up later in onCreate.
     */
    public static void show6(Context context, int dayCount, RewardCallback cb) {
        CheckInDialog dlg = new CheckInDialog(context, dayCount, cb);
        dlg.show();
    }

    private void onCheckInClick(View view) {

        startCountdown();
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Calls the callback before dismissing, because dismiss sets callback to null and the result
     * would be lost.
     */
    public final void notifyResult() {

        if (null != callback) {
            callback.onResult(rewardId, amount);
        }

        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * 开始转动，
     * 每200毫秒切换一格，至少转3圈后停在与奖励匹配的位置；
     * 如果请求失败，则停止转动并恢复按钮
     * 同时向后台请求签到
     */
    public final void startCountdown() {

        // Disabled so a second tap cannot start another ticker while one runs; only the error path
        // in onTick enables it again.
        confirmButton.setEnabled(false);
        rewardId = "";

        // Emits 0, 1, 2 and so on every 200 ms, the first tick arriving after 200 ms.
        timer = Observable.interval(200L, 200L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(num -> onTick(num));

        // The request goes out after the ticker starts, so the highlight is already moving while
        // the reply is awaited.
        requestCheckIn();
    }

    /**
     * Tick n lights cell n % 8 and clears the cell lit at tick n - 1; for example, tick 9 clears
     * cell 0 and lights cell 1.
     */
    private void onTick(Long num) throws Exception {
        int ms = num.intValue();

        // Hide previous check mark.
        if (ms != 0) {
            checkInViews.get((ms - 1) % 8).hideCheckMark();
        }

        // The error marker stops the ticker and enables the button so the user can try again; the
        // cell lit on the previous tick was cleared just above, so no mark is left behind.
        if (rewardId.equals("JyCheckInDialogHttpDataError")) {
            // Error, stop Observer.
            timer.dispose();
            confirmButton.setEnabled(true);

        } else {

            int selIndex = ms % 8;

            checkInViews.get(selIndex).showCheckMark();

            // Stopping needs more than 24 ticks, that is three full laps of eight, plus a cell
            // whose tag matches the reply. Example: if cell 2 matches and the tag has arrived, the
            // earliest stop is tick 26, since 26 % 8 = 2.
            if (ms > 24 && checkInViews.get(selIndex).matchesTag(rewardId)) {
                timer.dispose();

                // A further 200 ms delay keeps the final cell lit before the result is reported
                // and the dialog closes.
                Observable.timer(200L, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ml -> onTimeout(ml));
            }
        }
    }

    private void onTimeout(Long ms) throws Exception {
        notifyResult();
    }

    /**
     * Runs the request on the IO scheduler and delivers results on the main thread, so the
     * observer can touch views and the fields that onTick reads.
     */
    public <T> void subscribe(Observable<T> obs, DisposableObserver<T> consumer) {
        obs.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }

    /**
     * 服务器返回签到数据
     */
    public final void requestCheckIn() {

        // Stores the current time under joya_sign_in_dialog before the request goes out, whether
        // or not the request later succeeds.
        KeyValueStore.writeLong("joya_sign_in_dialog", System.currentTimeMillis());
        subscribe(api.checkIn(1), new DisposableObserver<JoyaBaseBean<JoyaCheckInResult>>() {
            @Override
            public void onComplete() {
                dispose();
            }

            @Override
            public void onNext(JoyaBaseBean<JoyaCheckInResult> resp) {
                String msg;

                // An OK reply with no data or an empty reward id is handled like a failed reply;
                // every failure sets the error marker, which the next tick picks up, and shows a
                // toast.
                if (resp.httpRespOk()) {

                    JoyaCheckInResult data = resp.getData();

                    if (null == data || TextUtils.isEmpty(data.getRewardId())) {
                        rewardId = ("JyCheckInDialogHttpDataError");
                        msg = getContext().getString(R.string.GENERIC_ERROR);
                    } else {
                        rewardId = (data.getRewardId());
                        amount = data.getAmount();
                        // Returns early so a valid result shows no toast; onTick then stops on the
                        // matching cell.
                        return;
                    }
                } else {
                    rewardId = ("JyCheckInDialogHttpDataError");
                    msg = resp.getMsg();
                }

                JoyaUtils.showToast(msg);
            }

            @Override
            public void onError(Throwable e) {

                rewardId = ("JyCheckInDialogHttpDataError");
                JoyaUtils.showToast(getContext().getString(R.string.GENERIC_ERROR));
                dispose();
            }
        });
    }

    public final void bindViews() {

        titleView = findViewById(R.id.TITLE_TEXT);

        // Cleared first so repeated calls keep exactly eight cells in order; onTick indexes them
        // modulo 8.
        checkInViews.clear();
        checkInViews.add(findViewById(R.id.CHECK_IN_ITEM_1));
        checkInViews.add(findViewById(R.id.CHECK_IN_ITEM_2));
        checkInViews.add(findViewById(R.id.CHECK_IN_ITEM_3));
        checkInViews.add(findViewById(R.id.CHECK_IN_ITEM_4));
        checkInViews.add(findViewById(R.id.CHECK_IN_ITEM_5));
        checkInViews.add(findViewById(R.id.CHECK_IN_ITEM_6));
        checkInViews.add(findViewById(R.id.CHECK_IN_ITEM_7));
        checkInViews.add(findViewById(R.id.CHECK_IN_ITEM_8));

        confirmButton = findViewById(R.id.CHECK_IN_BUTTON);
        confirmButton.setOnClickListener(view -> onCheckInClick(view));

        findViewById(R.id.CHECK_IN_CLOSE_BUTTON).setOnClickListener(view -> onCloseClick(view));

        showDayText();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Disposing the ticker stops onTick from running on a closed dialog; the null check covers
        // a dismiss before any highlight has started.
        if (timer != null) {
            timer.dispose();
        }
        // With the callback cleared, a dismiss from the close button reports nothing.
        callback = null;
    }

    public final void showDayText() {
        View panel = findViewById(R.id.CHECK_IN_RESULT_PANEL);
        panel.setVisibility(View.VISIBLE);

        titleView.setText(R.string.CHECK_IN_TITLE);

        TextView textView = findViewById(R.id.DAY_COUNT_TEXT);
        String countStr = String.valueOf(this.dayCount);
        // Counts above 1 use the plural string; anything else, including 1, 0 or a negative count,
        // uses the singular one.
        int format = this.dayCount > 1 ? R.string.CHECK_IN_DAYS_PLURAL : R.string.CHECK_IN_DAYS_SINGULAR;
        String text = getContext().getString(format, countStr);
        // Colours the first occurrence of the count in the formatted text. Example: dayCount 3
        // gives countStr "3", so the span runs from pos to pos + 1.
        int pos = text.indexOf(countStr);
        SpannableString spanText = new SpannableString(text);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#A68AF2"));
        spanText.setSpan(span, pos, pos + countStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(spanText);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.check_in_dialog);

        // Created here, so startCountdown and requestCheckIn may only run after onCreate;
        // bindViews likewise needs the layout set just above.
        api = JoyaRetrofitUtil.getRetrofit().create(MiscApi.class);

        bindViews();
    }
}
