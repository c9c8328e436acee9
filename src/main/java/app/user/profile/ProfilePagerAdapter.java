/*
 * Supplies a view pager with fragments and titles from two caller-owned lists matched by index.
 * Returning POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so
 * pages are rebuilt from the lists.
 */
package app.user.profile;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class ProfilePagerAdapter extends FragmentPagerAdapter {

    public final List<Fragment> fragments;
    public final List<String> titles;

    public ProfilePagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    // POSITION_NONE
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read by the same index as fragments, so the titles list must be at least as
        // long as the fragments list.
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments == null) return null;
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list means zero pages, so getItem is never asked for a position.
        return fragments == null ? 0 : fragments.size();
    }
}
