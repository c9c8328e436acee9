/*
 * Base fragment that inflates a subclass layout, hands the view to initView, then runs loadData at
 * most once per view lifetime through lazyLoad. RxJava requests started through subscribe run on
 * the io scheduler and deliver on the main thread. They are collected in disposables, which
 * onDestroyView clears along with the loaded and viewCreated flags, so a recreated view loads
 * again. getViewModel lazily builds a provider scoped to this fragment.
 */
package app.joya.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

abstract public class BaseFragment extends Fragment {

    public CompositeDisposable disposables = new CompositeDisposable();

    abstract public int getLayoutId();

    abstract public void loadData();

    abstract public void initView(View view);

    public boolean loaded;
    public volatile boolean viewCreated;

    /**
     * observer must also be a Disposable, or the cast below throws ClassCastException. It goes into
     * disposables, which onDestroyView passes to clear().
     */
    public <T> void subscribe(Observable<T> observable, DisposableObserver<T> observer) {
        // retry(2) resubscribes after an error up to twice, so a failing request can be sent three
        // times before the observer receives onError.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(2L)
                .subscribeWith(observer);
        disposables.add((Disposable) observer);
    }

    public <T extends ViewModel> T getViewModel(Class<T> modelClass) {
        if (viewModelProvider == null) {
            // getActivity() must be non-null here, so call this only while the fragment is
            // attached.
            ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication());
            viewModelProvider = new ViewModelProvider(this, factory);
        }
        return viewModelProvider.get(modelClass);
    }

    public void lazyLoad() {
        if (viewCreated && !loaded) {
            loadData();
            loaded = true;
        }
    }

    public ViewModelProvider viewModelProvider = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // initView runs before onViewCreated, so views are bound before lazyLoad can call
        // loadData.
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        lazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loaded = false;
        viewCreated = false;
        if (disposables != null) {
            // clear() disposes every tracked observer but, unlike dispose(), leaves the composite
            // open for the next view's subscriptions.
            disposables.clear();
        }
    }
}
