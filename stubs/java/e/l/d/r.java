// Stand-in for androidx.fragment.app.FragmentTransaction, called under its shrunk name e.l.d.r; wraps a real one.
package e.l.d;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

/** A fragment transaction with its shrunk member names. */
public class r {

    private final FragmentTransaction transaction;

    public r(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** Adds {@code fragment} to container {@code id} under {@code tag}. */
    public r c(int id, Fragment fragment, String tag) {
        transaction.add(id, fragment, tag);
        return this;
    }

    /** Commits. */
    public int h() {
        return transaction.commit();
    }

    /** Commits, allowing loss of state. */
    public int i() {
        return transaction.commitAllowingStateLoss();
    }

    /** Hides {@code fragment}. */
    public r o(Fragment fragment) {
        transaction.hide(fragment);
        return this;
    }

    /** Shows {@code fragment}. */
    public r v(Fragment fragment) {
        transaction.show(fragment);
        return this;
    }
}
