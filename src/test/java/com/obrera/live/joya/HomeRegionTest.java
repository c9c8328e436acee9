/*
 * Checks that a user signed in under the "ms" locale qualifier sees exactly hosts 200007, 200008
 * and 200009 in the home grid. The uids are sorted before the comparison, so the order the server
 * returns them in does not matter.
 */
package com.obrera.live.joya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.home.ui.HomeFragment;

import com.torrorio.joya.base.model.common.JoyaFooterTips;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * The home list's region rule, in its own JVM because the session keeps the country it signed in with:
 * region "id" is narrowed by country to "idm"/"idi" and sent back as "id".
 */
public class HomeRegionTest extends JoyaTestBase {

    @Test
    @Config(qualifiers = "ms")
    public void malaysianUserSeesTheHostsOfRegionId() {
        FragmentActivity main = (FragmentActivity) signIn("region1");
        RecyclerView grid = HomeJobsTest.frag(main, HomeFragment.class).getView().findViewById(R.id.so);
        // The footer tip becomes the grid's last item only once loading has ended, so the uids are
        // read after that.
        assertTrue(waitFor(() -> HomeJobsTest.last(grid) instanceof JoyaFooterTips, 5000));
        List<Long> shown = HomeJobsTest.uids(HomeJobsTest.users(grid));
        assertEquals(List.of(200007L, 200008L, 200009L), shown.stream().sorted().collect(Collectors.toList()));
    }
}
