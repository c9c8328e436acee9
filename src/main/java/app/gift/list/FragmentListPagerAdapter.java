package app.gift.list;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import e.l.d.p_2;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments supplied by the caller.
 */
public class FragmentListPagerAdapter extends p_2 {

    public final List<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int f(Object object) {
        // Returns -2 for every object, whatever its position.
        return -2;
    }

    @Override
    public Fragment v(int position) {
        return this.fragments.get(position);
    }

    @Override
    public int e() {
        return this.fragments.size();
    }
}
