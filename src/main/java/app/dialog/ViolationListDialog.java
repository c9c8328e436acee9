/*
 * Shows a bottom sheet listing report reasons from the VIOLATION_REASONS string array, with cancel
 * and submit buttons. Submit first checks the local database: for a user already reported it shows
 * a toast and closes the sheet without a request. Otherwise it calls updateBlackList for
 * violationId. On an OK reply it posts the id on the jy_violation_list_success event, opens a
 * ConfirmDialog and records the user locally, and the sheet closes once that dialog's callback
 * runs. A failed reply or error shows a TipDialog whose callback closes the sheet.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.torrorio.joya.base.base.JoyaBaseBean;
import com.torrorio.joya.base.utils.JoyaRetrofitUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;

import app.joya.api.UserShowApi;
import app.joya.ui.JoyaUtils;
import app.storage.DatabaseHelper;

import io.reactivex.Observable;

import me.drakeet.multitype.MultiTypeAdapter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

/**
 * 举报用户时选择原因的弹窗
 */
public class ViolationListDialog extends BottomSheetDialog {

    public UserShowApi violationApi;

    /**
     * Set to null by dismiss, so it must be checked before use, as notifySuccess does.
     */
    public SuccessCallback listener;

    public Long violationId;

    public CompositeDisposable disposables = new CompositeDisposable();

    public interface SuccessCallback {
        void success();
    }

    public ViolationListDialog(Context context, Long violationId, SuccessCallback listener) {
        super(context, app.joya.R.style.DIALOG_THEME);
        this.violationId = violationId;
        this.listener = listener;
        // initView runs in the constructor, so the views and violationApi are ready before show.
        initView();
    }

    public <T> void subscribe(Observable<T> obs, DisposableObserver<T> consumer) {
        Disposable disposable = obs.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(2L).subscribeWith(consumer);
        disposables.add(disposable);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing disposes any pending request, so its observer gets no further calls after the
        // sheet closes.
        if (disposables != null) {
            disposables.clear();
        }
        listener = null;
    }

    public final void initView() {
        violationApi = JoyaRetrofitUtil.getRetrofit().create(UserShowApi.class);

        setContentView(app.joya.R.layout.violation_list_dialog);
        setCanceledOnTouchOutside(false);
        // The back key and outside taps are disabled, leaving the cancel and submit buttons as the
        // ways to close.
        setCancelable(false);

        String[] str_violation_list = getContext().getResources().getStringArray(app.joya.R.array.VIOLATION_REASONS);
        List<String> list = Arrays.asList(str_violation_list);
        RecyclerView cRecyclerView = findViewById(app.joya.R.id.RECYCLER_VIEW);
        MultiTypeAdapter cTypeAdapter = new MultiTypeAdapter(list);
        // The callback given to TextListAdapter redraws every row through notifyDataSetChanged.
        cTypeAdapter.register(String.class, new TextListAdapter(() -> {
            cTypeAdapter.notifyDataSetChanged();
        }));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        cRecyclerView.setLayoutManager(linearLayoutManager);
        cRecyclerView.setAdapter(cTypeAdapter);

        findViewById(app.joya.R.id.ACTION_BUTTON).setOnClickListener(view -> onCancelClick(view));
        findViewById(app.joya.R.id.SUBMIT_BUTTON).setOnClickListener(view -> onSubmitClick(view));
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onSubmitClick(View view) {
        submitViolation();
    }

    /**
     * 提交一个用户举报事件
     */
    public final void submitViolation() {
        // Looked up by the id's string form; a non-null row means an earlier successful report
        // already saved this user.
        if (DatabaseHelper.findViolationUser(violationId.toString()) != null) {
            JoyaUtils.showToast(getContext().getString(app.joya.R.string.VIOLATION_ALREADY_REPORTED));
            dismiss();
            return;
        }

        subscribe(violationApi.updateBlackList(violationId, 0), new DisposableObserver<JoyaBaseBean<Boolean>>() {
            @Override
            public void onNext(JoyaBaseBean<Boolean> resp) {
                // Skips all UI work once the sheet is no longer showing.
                if (!isShowing() || getContext() == null) {
                    return;
                }
                if (resp.httpRespOk()) {

                    LiveEventBus
                            .get("jy_violation_list_success")
                            .post(violationId);

                    // The sheet stays open behind the ConfirmDialog; its callback reports success
                    // and then closes the sheet.
                    ConfirmDialog dialog = new ConfirmDialog(getContext(), () -> {
                        notifySuccess();
                    });
                    dialog.show();

                    // Saved after the dialog is shown, so a later submit for the same id stops at
                    // the check at the top.
                    DatabaseHelper.saveViolationUser(violationId);
                } else {

                    TipDialog.showConfirm(getContext(), app.joya.R.string.GENERIC_ERROR, () -> dismissAfterError());

                }
            }

            private void dismissDialog() {
                dismiss();
            }

            private void notifySuccess() {
                if (listener != null) {
                    listener.success();
                }
                dismiss();
            }

            private void dismissAfterError() {
                dismiss();
            }

            // Nothing to do on completion; onNext has already handled the reply.
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                if (!isShowing() || getContext() == null) {
                    return;
                }
                TipDialog.showConfirm(getContext(), app.joya.R.string.GENERIC_ERROR, () -> dismissDialog());
            }
        });
    }
}
