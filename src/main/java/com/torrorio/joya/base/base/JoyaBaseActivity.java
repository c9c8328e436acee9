/*
 * Base activity that ties Rx work to its own lifetime: the subscriptions its helpers create go
 * into one CompositeDisposable cleared in onDestroy, so pending requests and timers end with the
 * activity. It also treats the toolbar home button as back, reports each resume to
 * ActivityTracker, and builds its ViewModelProvider on first use.
 */
package com.torrorio.joya.base.base;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.joya.lib.core.init.tracker.ActivityTracker;
import app.chat.MessageSender;

import com.torrorio.joya.base.model.msg.JoyaMessageExtraResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Activity基类
 */
public abstract class JoyaBaseActivity extends AppCompatActivity {

    public CompositeDisposable disposables = new CompositeDisposable();
    public ViewModelProvider viewModelProvider = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear disposes every tracked subscription, cancelling pending finish or auto-reply
        // timers, yet leaves the container usable.
        disposables.clear();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow acts as back; super still runs and its result is returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityTracker.trackActivity(this);
        ActivityTracker.refreshActivity(this);
    }

    @Override
    public void onStop() {
        super.onStop();

    }
    /**
     * Subscribes on the io scheduler, delivers on the main thread, and retries twice (three
     * attempts) before the observer's onError.
     */
    public <T> void subscribeAndTrack(Observable<T> observable, DisposableObserver<T> observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).retry(2L)
                .subscribeWith(observer);
        // The cast fails at runtime unless the observer is also a Disposable.
        disposables.add((Disposable) observer);
    }

    public void scheduleFinish() {
        // Finishes about half a second later on the main thread, unless onDestroy has already
        // cancelled the timer.
        Disposable d = Observable.timer(502L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::finishSelf);
        disposables.add(d);
    }

    private void finishSelf(Long aLong) throws Exception {
        finish();
    }

    public void scheduleAutoReply(JoyaMessageExtraResponse data) {
        // Delay is 10 to 14 s, e.g. nextInt 3 gives 13 s; then the stored answer is sent to the
        // stored uid.
        Disposable disposable = Observable.timer(new Random().nextInt(5) + 10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> MessageSender.sendTextMessage(data.getUid(), data.getAnswer()));
        disposables.add(disposable);
    }

    public <T extends ViewModel> T getViewModel(Class<T> modelClass) {
        // Built once per activity and reused, so repeated calls with one class return the same
        // ViewModel.
        if (viewModelProvider == null) {
            viewModelProvider = new ViewModelProvider(this,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()));
        }
        return viewModelProvider.get(modelClass);
    }
}
