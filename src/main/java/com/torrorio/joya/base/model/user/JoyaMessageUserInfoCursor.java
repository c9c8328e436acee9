/*
 * Writes JoyaMessageUserInfo objects into an ObjectBox store: the Factory creates a cursor for a
 * transaction and native handle, and put passes the id and uid in one native collect call. The
 * property id is read from JoyaMessageUserInfo_, so that class must keep its uid property.
 */
package com.torrorio.joya.base.model.user;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor: this class is stateful.
 */
public final class JoyaMessageUserInfoCursor extends Cursor<JoyaMessageUserInfo> {
    /**
     * Equals uid's property id, which is 2 in JoyaMessageUserInfo_.
     */
    private static final int __ID_uid = JoyaMessageUserInfo_.uid.id;

    private static final JoyaMessageUserInfo_.JoyaMessageUserInfoIdGetter ID_GETTER =
            JoyaMessageUserInfo_.__ID_GETTER;

    public JoyaMessageUserInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, JoyaMessageUserInfo_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(JoyaMessageUserInfo entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(JoyaMessageUserInfo entity) {
        String uid = entity.getUid();
        // A null value is passed with property id 0 so it is not written.
        int uidId = uid != null ? __ID_uid : 0;
        // The returned id is stored into entity.id, so the next put of this object updates the
        // same record; every other slot carries id 0.
        return entity.id = Cursor.collect313311(cursor, entity.id, 3,
                uidId, uid,
                0, null,
                0, null,
                0, null,
                0, 0L,
                0, 0L,
                0, 0L,
                0, 0,
                0, 0,
                0, 0,
                0, 0.0F,
                0, 0.0);
    }

    /** @see JoyaMessageUserInfoCursor */
    public static final class Factory implements CursorFactory<JoyaMessageUserInfo> {
        @Override
        public Cursor<JoyaMessageUserInfo> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new JoyaMessageUserInfoCursor(tx, cursor, boxStore);
        }
    }
}
