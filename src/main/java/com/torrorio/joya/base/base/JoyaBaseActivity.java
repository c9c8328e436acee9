package com.torrorio.joya.base.base;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.joya.lib.core.init.tracker.ActivityTracker;
import app.chat.MessageSender;

import com.torrorio.joya.base.model.msg.JoyaMessageExtraResponse;

import h.b.f_2;
import h.b.l.b;

import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Activity基类
 */
public abstract class JoyaBaseActivity extends AppCompatActivity {

    /**
     * Everything added here is disposed in onDestroy, so delayed work below never runs on a
     * destroyed activity.
     */
    public h.b.l.a disposables = new h.b.l.a();
    public ViewModelProvider viewModelProvider = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.e();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Toolbar home behaves like back, and the super call still runs afterwards.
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
    public <T> void subscribeAndTrack(f_2<T> observable, h.b.p.a<T> observer) {
        observable.p(h.b.r.a.b())
                .f(h.b.k.b.a.a()).h(2L)
                .q(observer);
        // The cast fails at runtime unless the observer is also a b.
        disposables.b((b) observer);
    }

    public void scheduleFinish() {
        // Finishes about half a second later, unless the activity is destroyed first.
        b d = f_2.s(502L, TimeUnit.MILLISECONDS)
                .f(h.b.k.b.a.a())
                .l(this::finishSelf);
        disposables.b(d);
    }

    private void finishSelf(Long aLong) throws Exception {
        finish();
    }

    public void scheduleAutoReply(JoyaMessageExtraResponse data) {
        // Sends the answer to the uid after 10 to 14 seconds. It is dropped if the activity is
        // destroyed first.
        b disposable = f_2.s(new Random().nextInt(5) + 10, TimeUnit.SECONDS)
                .f(h.b.k.b.a.a())
                .l(v -> MessageSender.sendTextMessage(data.getUid(), data.getAnswer()));
        disposables.b(disposable);
    }

    public <T extends ViewModel> T getViewModel(Class<T> modelClass) {
        // Created on first use and reused, so repeated calls return the same ViewModel per class.
        if (viewModelProvider == null) {
            viewModelProvider = new ViewModelProvider(this,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()));
        }
        return viewModelProvider.get(modelClass);
    }
}
