/*
 * Shows a non-cancellable notice with a checkbox that starts ticked. Confirming with the box
 * ticked saves violation_call_options as "1" on the server; once that request ends, in success or
 * failure, it calls ViolationCallback.onSubmitted and closes. With the box unticked it calls the
 * callback and closes at once. The busy flag gates both buttons while a request is pending, and
 * each request is kept in a CompositeDisposable that dismiss clears.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.torrorio.joya.base.base.JoyaBaseBean;
import com.torrorio.joya.base.utils.JoyaRetrofitUtil;

import app.joya.R;
import app.joya.api.MiscApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class ViolationCallDialog extends Dialog {

    public ImageView checkbox;

    /**
     * Starts true to match the ticked image; toggleChecked keeps the image and the flag in step.
     */
    public boolean checked = true;

    /**
     * True while no request is pending; both buttons set it to false on entry and handleResponse
     * sets it back, so a tap made while it is false is ignored.
     */
    public boolean busy = true;

    public View closeButton, confirmButton;

    public CompositeDisposable disposables = new CompositeDisposable();

    public ViolationCallback listener;

    public ViolationCallDialog(Context context) {
        super(context, R.style.VIOLATION_CALL_DIALOG_THEME);
    }

    public interface ViolationCallback {
        void onSubmitted();
    }

    public void setListener(ViolationCallback listener) {
        this.listener = listener;
    }

    public final void bindViews() {
        checkbox = findViewById(R.id.CHECKBOX);
        closeButton = findViewById(R.id.CLOSE_BUTTON);
        confirmButton = findViewById(R.id.VIOLATION_CONFIRM_BUTTON);

        closeButton.setOnClickListener(view -> onCloseClick(view));
        confirmButton.setOnClickListener(view -> onConfirmClick(view));
        checkbox.setOnClickListener(view -> onTermsClick(view));

        findViewById(R.id.CHECKBOX_ROW).setOnClickListener(view -> onToggleClick(view));
    }

    private void onCloseClick(View view) {
        // If communication to server is not over, do not take action.
        if (!busy) {
            return;
        }

        busy = false;
        this.dismiss();
    }

    private void onTermsClick(View view) {
        toggleChecked();
    }

    private void onToggleClick(View view) {
        toggleChecked();
    }

    private void onConfirmClick(View view) {

        if (!busy) {
            return;
        }

        busy = false;

        // The unticked path sends no request, so busy is restored right after the dialog closes.
        if (checked) {
            submitViolationCall("1");
        } else {
            listener.onSubmitted();
            dismiss();
            busy = true;
        }
    }

    /**
     * Both the box and its row call this, so a tap on either flips the state once.
     */
    public final synchronized void toggleChecked() {
        checked = !checked;
        checkbox.setImageResource(checked ? R.drawable.ic_selected : R.drawable.unselected_check_box);
    }

    /**
     * 向服务器保存 violation_call_options 选项
     */
    public final void submitViolationCall(String want) {

        MiscApi api = JoyaRetrofitUtil.getRetrofit().create(MiscApi.class);

        // onNext ignores the reply body; whatever the server answers, completion or error ends in
        // handleResponse.
        subscribe(api.savePref("violation_call_options", want), new DisposableObserver<JoyaBaseBean<Boolean>>() {
            @Override
            public void onNext(JoyaBaseBean<Boolean> resp) {

            }

            // Reached from both onComplete and onError(Throwable). If the dialog was closed while
            // waiting, busy is restored but the listener is not called.
            private void handleResponse() {
                busy = true;

                if (!isShowing()) {
                    return;
                }

                listener.onSubmitted();

                dismiss();
            }

            @Override
            public void onComplete() {
                handleResponse();
            }

            @Override
            public void onError(Throwable e) {
                handleResponse();
            }
        });
    }

    public final <T> void subscribe(Observable<T> obs, DisposableObserver<T> consumer) {
        // retry(2) resubscribes up to two times after an error, so the save is tried up to three
        // times before onError reaches the observer.
        Disposable disposable = obs
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(2L).subscribeWith(consumer);

        // Kept so that dismiss can dispose it, after which this request delivers no further
        // events.
        disposables.add(disposable);
    }

    public static void show(final Activity actv, final ViolationCallback callback) {
        ViolationCallDialog dlg = new ViolationCallDialog(actv);
        dlg.setListener(callback);
        dlg.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, as window features have to be requested before content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.call_via_2_layout_violation_notice_dialog);
        // A colour of 0 is fully transparent, so only the layout's own shapes show.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        bindViews();

        // Set after setContentView so the window wraps its content instead of taking the theme's
        // size.
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        disposables.clear();
    }
}
