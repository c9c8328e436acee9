// Stand-in for androidx.fragment.app.FragmentPagerAdapter, called under its shrunk name e.l.d.p_2; a subclass of it.
package e.l.d;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/** FragmentPagerAdapter whose members carry their shrunk names. */
public abstract class p_2 extends FragmentPagerAdapter {

    public p_2(FragmentManager fm) {
        super(fm);
    }

    /** The fragment at {@code position} (getItem). */
    public abstract Fragment v(int position);

    /** The number of pages (getCount). */
    public abstract int e();

    /** The position of {@code object} (getItemPosition). */
    public int f(Object object) {
        return super.getItemPosition(object);
    }

    /** The title of page {@code position} (getPageTitle). */
    public CharSequence g(int position) {
        return super.getPageTitle(position);
    }

    @Override
    public final Fragment getItem(int position) {
        return v(position);
    }

    @Override
    public final int getCount() {
        return e();
    }

    @Override
    public final int getItemPosition(Object object) {
        return f(object);
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return g(position);
    }
}
