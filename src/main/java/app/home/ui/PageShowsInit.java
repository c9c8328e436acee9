package app.home.ui;

import androidx.lifecycle.MutableLiveData;

import com.torrorio.joya.base.model.home.JoyaUserShow;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.List;

/**
 * invoke() builds a new MutableLiveData with no value. Observers get nothing until the first post.
 */
public final class PageShowsInit extends Lambda<MutableLiveData<List<? extends JoyaUserShow>>> implements Function0<MutableLiveData<List<? extends JoyaUserShow>>> {
    public static final PageShowsInit INSTANCE = new PageShowsInit();

    public PageShowsInit() {
        super(0);
    }

    @Override
    public final MutableLiveData<List<? extends JoyaUserShow>> invoke() {
        return new MutableLiveData<>();
    }
}
