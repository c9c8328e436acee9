package app.home.ui;

import androidx.lifecycle.MutableLiveData;

import com.torrorio.joya.base.model.home.JoyaUserShow;

import i.v.c.k_2;

import java.util.List;

/**
 * b() builds a new MutableLiveData with no value. Observers get nothing until the first post.
 */
public final class PageShowsInit extends k_2<MutableLiveData<List<? extends JoyaUserShow>>> implements i.v.b.a<MutableLiveData<List<? extends JoyaUserShow>>> {
    public static final PageShowsInit INSTANCE = new PageShowsInit();

    public PageShowsInit() {
        super(0);
    }

    @Override
    public final MutableLiveData<List<? extends JoyaUserShow>> b() {
        return new MutableLiveData<>();
    }
}
