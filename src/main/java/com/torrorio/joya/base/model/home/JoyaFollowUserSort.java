/*
 * Orders JoyaUserShow entries by pageId, highest first.
 */
package com.torrorio.joya.base.model.home;

import java.util.Comparator;

public class JoyaFollowUserSort implements Comparator<JoyaUserShow> {
    @Override
    public int compare(JoyaUserShow o1, JoyaUserShow o2) {
        // Swapping the operands reverses the natural order of Long. For example, pageIds 5 and 9
        // sort 9 before 5. A null pageId on either side throws NullPointerException.
        return o2.getPageId().compareTo(o1.getPageId());
    }
}
