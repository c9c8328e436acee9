/*
 * Adds timed auto-refresh to BaseFragment. loadData stamps lastRefreshTime, and becoming visible
 * to the user runs checkAutoRefresh, which calls onAutoRefresh once the interval has passed.
 * cacheMap is emptied when the view is destroyed.
 */
package app.joya.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.HashMap;

abstract public class RefreshFragment extends BaseFragment {

    public void onUserVisible(boolean isVisible) {
    }

    public void onRefreshTick(int remainingSeconds) {
    }

    abstract public int getRefreshInterval();

    @Override
    public void loadData() {
        lastRefreshTime = System.currentTimeMillis();
    }

    public void onAutoRefresh() {
    }

    public HashMap cacheMap;

    public void clearCache() {
        if (cacheMap != null) {
            cacheMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }

    public long lastRefreshTime;

    // 距上次刷新超过间隔秒数时自动刷新, 间隔为 -1 时不自动刷新
    public final void checkAutoRefresh() {
        if (getRefreshInterval() == -1) {
            return;
        }
        long now = System.currentTimeMillis();
        // Example: with an interval of 30 and a stamp at 10,000 ms, a check at 35,000 ms finds
        // 25,000 ms and does nothing, while one at 40,000 ms fires and restamps. Nothing fires
        // before the first load.
        if (loaded && (now - lastRefreshTime) >= (getRefreshInterval() * 1000)) {
            lastRefreshTime = now;
            onAutoRefresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            checkAutoRefresh();
        }
    }

    public ViewModelProvider viewModelProvider2;

    /**
     * Both providers are built on this fragment's ViewModelStore, so this method and getViewModel
     * return the same instance for a given class.
     */
    public <T extends ViewModel> T obtainViewModel(Class<T> modelClass) {
        if (viewModelProvider2 == null) {
            ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication());
            viewModelProvider2 = new ViewModelProvider(this, factory);
        }
        return viewModelProvider2.get(modelClass);
    }
}
