/*
 * Each test drives the storage classes straight from JUnit: it writes through one class and reads
 * back through another. The assertions therefore fix how UserSession, DatabaseHelper,
 * KeyValueStore and MMKV agree with each other. Within a test, state lasts across calls.
 * DatabaseHelper.initStore reopens the store in mid-test, and the records written before it must
 * still be found. KeyValueStore's spin counting and the test's direct MMKV calls share the
 * "SpinCount" store, which is how the spin test plants a count for an earlier day.
 */
package com.obrera.live.joya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.mmkv.MMKV;
import com.torrorio.joya.base.model.user.JoyaAuthToken;
import com.torrorio.joya.base.model.user.JoyaUserDetailBean;
import com.torrorio.joya.base.model.user.JoyaUserInfo;

import app.core.UserSession;
import app.storage.DatabaseHelper;
import app.storage.KeyValueStore;

import org.junit.Test;

/**
 * The rules local storage rests on: the session reloads what it stored, the database's lookups by
 * uid and by id hold across a reopened store, and the key-value store keeps the token and the
 * daily spin count.
 */
public class StorageTest extends JoyaTestBase {

    @Test
    public void sessionReloadsStoredUserAfterANullSetAndAReopenedStore() {
        UserSession.getInstance().setUserInfo(user(7001L, false));
        // A null set does not leave the session empty: the next read gives uid 7001, the user
        // stored by the set above.
        UserSession.getInstance().setUserInfo(null);
        assertEquals(Long.valueOf(7001L), UserSession.getInstance().getUserInfo().getUid());

        DatabaseHelper.initStore(app());
        // The stored user must also outlive a reopened store, so after initStore a null set still
        // reads back 7001.
        UserSession.getInstance().setUserInfo(null);
        assertEquals(Long.valueOf(7001L), UserSession.getInstance().getUserInfo().getUid());
    }

    @Test
    public void lookupsByUidAndByIdKeepOneRecordPerUserAcrossAReopenedStore() {
        JoyaUserDetailBean detail = new JoyaUserDetailBean();
        detail.setUid(200001L);
        detail.setNickName("Priya");
        DatabaseHelper.saveUserDetail(detail);
        // Saving the same uid again with a new nickname updates the record in place, so the lookup
        // after the reopen reads "Priya K".
        detail.setNickName("Priya K");
        DatabaseHelper.saveUserDetail(detail);
        DatabaseHelper.createRemoteUser("200002", "Ananya", "a.png");
        // A second create for uid "200002" replaces the first, so the lookup below reads "Ananya
        // R".
        DatabaseHelper.createRemoteUser("200002", "Ananya R", "b.png");
        DatabaseHelper.saveViolationUser(200003L);
        DatabaseHelper.saveViolationUser(200004L);
        // Removing 200003 leaves only 200004. The list then has size 1, and findViolationUser
        // gives null for the removed id. Ids go in as longs and come back as strings.
        DatabaseHelper.removeViolationUser(200003L);

        DatabaseHelper.initStore(app());
        JoyaUserDetailBean found = DatabaseHelper.findUserDetail(200001L);
        assertEquals("Priya K", found.getNickName());
        // The record's id equals its uid, 200001.
        assertEquals(200001L, found.id);
        // A unique lookup: a second record for the uid would throw.
        assertEquals("Ananya R", DatabaseHelper.findRemoteUser("200002").getNickName());
        assertNull(DatabaseHelper.findViolationUser("200003"));
        assertEquals(1, DatabaseHelper.listViolationUsers().size());
        assertEquals("200004", DatabaseHelper.listViolationUsers().get(0).getUid());
    }

    @Test
    public void authTokenIsKeptUntilCleared() {
        // Nothing has been saved yet in this test, so the session reads the access token as ""
        // rather than null.
        assertEquals("", UserSession.getInstance().getAccessToken());
        JoyaAuthToken token = new JoyaAuthToken();
        token.setAccessToken("abc");
        KeyValueStore.saveAuthToken(token);
        // The session's access token comes from the key-value store: "abc" saved there is visible
        // through UserSession.
        assertEquals("abc", UserSession.getInstance().getAccessToken());
        KeyValueStore.clearAuthToken();
        assertNull(KeyValueStore.getAuthToken());
        // Once the token is cleared, the store gives null while the session still gives "".
        assertEquals("", UserSession.getInstance().getAccessToken());
    }

    @Test
    public void nonVipUsersGetTwentySpinsADayAndEarlierDaysAreDropped() {
        MMKV.mmkvWithID("SpinCount").putInt("2020/01/01", 5);
        KeyValueStore.resetSpinCount();
        // The reset drops keys of earlier days, so the planted 5 reads back as the default 0.
        assertEquals(0, MMKV.mmkvWithID("SpinCount").getInt("2020/01/01", 0));

        UserSession.getInstance().setUserInfo(user(7002L, false));
        // After 19 spins the user is one short of the limit of 20, so canSpin stays true; the 20th
        // spin makes it false.
        for (int i = 0; i < 19; i++) KeyValueStore.incrementSpinCount();
        assertTrue(KeyValueStore.canSpin());
        KeyValueStore.incrementSpinCount();
        assertFalse(KeyValueStore.canSpin());
        // Today's count is kept by the start-up reset.
        KeyValueStore.resetSpinCount();
        assertFalse(KeyValueStore.canSpin());

        UserSession.getInstance().setUserInfo(user(7003L, true));
        // A VIP user may spin even though the count has just reached the non-VIP limit.
        assertTrue(KeyValueStore.canSpin());
    }

    /**
     * Sets only the uid and the VIP flag; every other field keeps JoyaUserInfo's defaults.
     */
    private static JoyaUserInfo user(long uid, boolean vip) {
        JoyaUserInfo u = new JoyaUserInfo();
        u.setUid(uid);
        u.setVipMember(vip);
        return u;
    }
}
