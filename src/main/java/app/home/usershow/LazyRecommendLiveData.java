/*
 * A zero-argument function object, reached through the shared INSTANCE, that the ViewModel's lazy
 * delegate runs to build the LiveData for recommended shows.
 */
package app.home.usershow;

import androidx.lifecycle.MutableLiveData;

import com.torrorio.joya.base.model.home.JoyaUserShow;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class LazyRecommendLiveData extends Lambda<MutableLiveData<List<? extends JoyaUserShow>>> implements Function0<MutableLiveData<List<? extends JoyaUserShow>>> {
    public static final LazyRecommendLiveData INSTANCE = new LazyRecommendLiveData();

    public LazyRecommendLiveData() {
        super(0);
    }

    /**
     * Each call yields a separate empty MutableLiveData, and INSTANCE holds no state, so one
     * shared instance can serve every delegate.
     */
    public final MutableLiveData<List<? extends JoyaUserShow>> invoke() {
        return new MutableLiveData<>();
    }
}
