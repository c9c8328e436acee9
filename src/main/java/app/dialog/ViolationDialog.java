/*
 * Bottom sheet for acting on another user. Two option buttons go through a ReportClickListener,
 * and the report button sends a blacklist request for userId. show3 builds the dialog and maps the
 * listener's three paths onto an ActionCallback. A static copy of the locally stored violation
 * users, reloaded at most every two seconds, backs filterViolators and isViolator. Network calls
 * go through subscribe, which adds each observer to disposables so that dismiss cancels pending
 * requests.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import com.torrorio.joya.base.base.JoyaBaseBean;
import com.torrorio.joya.base.model.home.JoyaUserShow;
import com.torrorio.joya.base.model.user.JoyaViolationUserInfo;
import com.torrorio.joya.base.utils.JoyaRetrofitUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;

import app.IdRes;
import app.LayoutRes;
import app.StringRes;
import app.joya.api.UserShowApi;
import app.joya.ui.JoyaUtils;
import app.storage.DatabaseHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;

public class ViolationDialog extends BottomSheetDialog {

  /**
   * Shared by all instances. Only the synchronized refreshViolationList rewrites it, while
   * isViolator reads it without locking.
   */
  public static final List<JoyaViolationUserInfo> violationList = new ArrayList<>();

  /**
   * Epoch millis of the last reload, held as a double; the starting value of 0 makes the first
   * call reload.
   */
  public static double lastRefreshTime = 0;
  public Long userId;
  public ReportClickListener callback;
  public CompositeDisposable disposables = new CompositeDisposable();

  // Reloads the cached violation list at most once every two seconds.
  public static synchronized void refreshViolationList() {
    double timeRightNow = System.currentTimeMillis();
    // Example: last reload at 10000 ms and a call at 11500 gives a gap of 1500, which is not over
    // 2000, so the cached list is kept.
    if (timeRightNow - lastRefreshTime > 2000) {
      violationList.clear();
      // Clear followed by addAll replaces the contents in place, so the final list reference never
      // changes.
      violationList.addAll(DatabaseHelper.listViolationUsers());
      lastRefreshTime = timeRightNow;
    }
  }

  public interface ReportClickListener {
    void onConfirm();
    void onCancel();

    void onDismiss();
  }

  private void onFirstClick(View view) {
    callback.onConfirm();
  }

  private void onSecondClick(View view) {
    callback.onCancel();
  }

  private void onThirdClick(View view) {
    submitReport();
  }

  private void onCloseClick(View view) {
    dismiss();
  }

  public void setCallback(ReportClickListener callback) {
    this.callback = callback;
  }

  public ViolationDialog(Context context, Long userId, boolean showConfirmButton) {
    super(context);
    setContentView(LayoutRes.dialog_violation);
    this.userId = userId;
    // When this button is hidden, onConfirm cannot be reached from the dialog's buttons.
    findViewById(IdRes.btn_first_option).setVisibility(showConfirmButton ? View.VISIBLE : View.GONE);

    findViewById(IdRes.btn_first_option).setOnClickListener(this::onFirstClick);
    findViewById(IdRes.btn_second_option).setOnClickListener(this::onSecondClick);
    findViewById(IdRes.btn_report).setOnClickListener(this::onThirdClick);
    findViewById(IdRes.btn_close).setOnClickListener(this::onCloseClick);
  }

  public static ViolationDialog show3(Context context, Long userIdToReport, boolean showConfirmButton,
                                      ActionCallback callback) {
    ViolationDialog dialog = new ViolationDialog(context, userIdToReport, showConfirmButton);
    dialog.setCallback(new ReportClickListener() {
      @Override
      public void onConfirm() {
        if (callback != null) {
          // The first option reports onReject, while the second option and the dismiss path report
          // onAccept.
          callback.onReject();
        }
        dialog.dismiss();
      }

      @Override
      public void onCancel() {
        // Opens ViolationListDialog, whose success callback reports onAccept, then closes this
        // dialog straight away.
        new ViolationListDialog(context, userIdToReport, () -> {
          if (callback != null) {
            callback.onAccept();
          }
        }).show();
        dialog.dismiss();
      }

      @Override
      public void onDismiss() {
        if (callback != null) {
          callback.onAccept();
        }
        dialog.dismiss();
      }
    });
    dialog.show();
    return dialog;
  }

  public static void checkAndShow(Context context, Long userIdToReport, TipDialog.OnButtonClickListener callback) {
    // The notice is shown only for a user already stored as a violator; otherwise the callback
    // never runs.
    if (DatabaseHelper.findViolationUser(String.valueOf(userIdToReport)) != null) {
      TipDialog.showMessage(context, buildMessage(context), () -> callback.onClick());
    }
  }

  public static String buildMessage(Context context) {
    return context.getString(StringRes.violation_notice_title) + "\n" + context.getString(StringRes.violation_notice_content);
  }

  public static List<JoyaUserShow> filterViolators(List<JoyaUserShow> source) {
    refreshViolationList();

    // With an empty cache or an empty source, the source list itself is returned rather than a
    // copy.
    if (JoyaUtils.isListEmpty(violationList)
            || JoyaUtils.isListEmpty(source)) {
      return source;
    }

    List<JoyaUserShow> result = new ArrayList<>();
    int size = source.size();
    for (int i = 0; i < size; i++) {
      JoyaUserShow user = source.get(i);
      if (!isViolator(user.getUid())) {
        result.add(user);
      }
    }

    return result;
  }

  public static boolean isViolator(Long uid) {
    int size = violationList.size();
    for (int i = 0; i < size; i++) {
      JoyaViolationUserInfo item = violationList.get(i);
      // Stored uids are strings, so the Long is converted to text before comparing; a null uid
      // becomes the text "null".
      if (item.getUid().equals(String.valueOf(uid))) {
        return true;
      }
    }
    return false;
  }

  public final void submitReport() {
    // A user who is already stored locally is not sent again; the dialog shows a toast and closes
    // instead.
    if (DatabaseHelper.findViolationUser(userId.toString()) != null) {
      JoyaUtils.showToast(getContext().getString(StringRes.user_already_in_violation_list));
      dismiss();
      return;
    }
    subscribe(JoyaRetrofitUtil.getRetrofit().create(UserShowApi.class)
                    .updateBlackList(userId, 0),
            new DisposableObserver<JoyaBaseBean<Boolean>>() {
              @Override
              public void onNext(JoyaBaseBean<Boolean> t) {
                // A result that arrives after the dialog has closed is ignored.
                if (isShowing() && getContext() != null) {
                  if (t.httpRespOk()) {
                    // The user is saved locally and the event is posted before the confirmation
                    // opens. Closing the confirmation calls onDismiss, which show3 maps to
                    // onAccept followed by dismissing this dialog.
                    DatabaseHelper.saveViolationUser(userId);
                    LiveEventBus.get("jy_violation_list_success").post(userId);
                    new ConfirmDialog2(getContext(), () -> {
                      callback.onDismiss();
                    }).show();
                  } else {
                    TipDialog.showConfirm(getContext(), StringRes.other_error_tips,
                            () -> {
                              dismiss();
                            });
                  }
                }
              }

              @Override
              public void onError(Throwable e) {
                if (isShowing() && getContext() != null) {
                  TipDialog.showConfirm(getContext(), StringRes.other_error_tips,
                          () -> {
                            dismiss();
                          });
                }
              }

              @Override
              public void onComplete() {

              }
            }
    );
  }

  @Override
  public void dismiss() {
    super.dismiss();
    if (disposables != null) {
      disposables.clear();
    }
    // Every exit path goes through dismiss, so pending requests are cancelled and the listener is
    // released together.
    callback = null;
  }

  /**
   * Every observer is added to disposables so that dismiss can release it. The observer must also
   * be a Disposable.
   */
  public <T> void subscribe(Observable<T> source, DisposableObserver<T> observer) {
    // The request runs on the io scheduler and delivers on the main thread. A failure resubscribes
    // up to two more times, three attempts in all, before onError.
    source.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retry(2L)
            .subscribeWith(observer);
    disposables.add((Disposable) observer);
  }

  public interface ActionCallback {
    void onAccept();
    void onReject();
  }
}
