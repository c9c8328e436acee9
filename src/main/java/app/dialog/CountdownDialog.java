/*
 * Shows a cancelable dialog with a transparent window background, using the layout passed to the
 * constructor, and closes it on its own after the given number of seconds. onCreate starts an
 * RxJava timer whose result arrives on the main thread and calls onTick. onTick dismisses only
 * while the held activity is still alive. dismiss clears the timer subscriptions and drops the
 * activity reference.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import app.StyleIds;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class CountdownDialog extends Dialog {

   public CompositeDisposable disposables = new CompositeDisposable();
   public Activity activity;
   public final int layoutRes;
   public final int delaySeconds;

   public CountdownDialog(Activity activity, int layoutRes, int it) {
      super(activity, StyleIds.app_common_confirm_dialog_style);
      this.activity = activity;
      this.layoutRes = layoutRes;
      this.delaySeconds = it;
   }

   @Override
   public void dismiss() {
      super.dismiss();
      // With the reference set to null, a tick that still arrives fails the check in onTick and
      // does not dismiss again.
      activity = null;
      if (disposables != null) {
         disposables.clear();
         disposables = null;
      }
   }

   private void onTick(Long tick) throws Exception {
      // Skips dismissing when the activity is finishing or destroyed, because its window may
      // already be going away.
      if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
         dismiss();
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(layoutRes);
      setCancelable(true);
      getWindow().setBackgroundDrawableResource(android.R.color.transparent);
      // Closes the dialog automatically after the delay.
      Disposable disposable = Observable.timer(delaySeconds, TimeUnit.SECONDS)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(this::onTick);
      disposables.add(disposable);
   }
}
