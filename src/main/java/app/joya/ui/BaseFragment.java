package app.joya.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

abstract public class BaseFragment extends Fragment {

    public h.b.l.a disposables = new h.b.l.a();

    abstract public int getLayoutId();

    abstract public void loadData();

    abstract public void initView(View view);

    public boolean loaded;
    public volatile boolean viewCreated;

    /**
     * observer must also be an h.b.l.b, or the cast below throws ClassCastException. It goes into
     * disposables, which onDestroyView passes to e().
     */
    public <T> void subscribe(h.b.f_2<T> observable, h.b.p.a<T> observer) {
        observable.p(h.b.r.a.b())
                .f(h.b.k.b.a.a())
                .h(2L)
                .q(observer);
        disposables.b((h.b.l.b) observer);
    }

    /**
     * getActivity() must be non-null, so call this only while attached. The provider is built once
     * and scoped to this fragment.
     */
    public <T extends ViewModel> T getViewModel(Class<T> modelClass) {
        if (viewModelProvider == null) {
            ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication());
            viewModelProvider = new ViewModelProvider(this, factory);
        }
        return viewModelProvider.get(modelClass);
    }

    /**
     * Runs loadData at most once per view. onDestroyView resets loaded, so a recreated view loads
     * again. If loadData throws, loaded stays false.
     */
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
        // initView runs here, before onViewCreated, so views exist before lazyLoad calls loadData.
        View view = inflater.inflate(getLayoutId(), container, false);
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
            disposables.e();
        }
    }
}
