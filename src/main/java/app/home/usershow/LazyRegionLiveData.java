/*
 * A zero-argument function object that the ViewModel's lazy delegate runs to create the String
 * LiveData for the region.
 */
package app.home.usershow;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LazyRegionLiveData extends Lambda<MutableLiveData<String>> implements Function0<MutableLiveData<String>> {
    public static final LazyRegionLiveData INSTANCE = new LazyRegionLiveData();

    /**
     * The arity 0 passed to Lambda matches the no-argument invoke of Function0.
     */
    public LazyRegionLiveData() {
        super(0);
    }

    public final MutableLiveData<String> invoke() {
        return new MutableLiveData<>();
    }
}
