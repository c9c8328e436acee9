/*
 * A zero-argument function object used as the lazy initializer for the Integer LiveData that
 * signals loading state.
 */
package app.home.usershow;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LazyLoadingLiveData extends Lambda<MutableLiveData<Integer>> implements Function0<MutableLiveData<Integer>> {
    public static final LazyLoadingLiveData INSTANCE = new LazyLoadingLiveData();

    public LazyLoadingLiveData() {
        super(0);
    }

    /**
     * The holder starts with no value, so observers receive nothing until the first post.
     */
    public final MutableLiveData<Integer> invoke() {
        return new MutableLiveData<>();
    }
}
