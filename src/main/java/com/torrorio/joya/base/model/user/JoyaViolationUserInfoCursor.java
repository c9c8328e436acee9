/*
 * Stores JoyaViolationUserInfo objects in ObjectBox, sending only the uid with each put. The
 * Factory lets the store create this cursor for a transaction.
 */
package com.torrorio.joya.base.model.user;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class JoyaViolationUserInfoCursor extends Cursor<JoyaViolationUserInfo> {
    private static final JoyaViolationUserInfo_.JoyaViolationUserInfoIdGetter ID_GETTER = JoyaViolationUserInfo_.__ID_GETTER;

    private final static int __ID_uid = JoyaViolationUserInfo_.uid.id;

    public JoyaViolationUserInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, JoyaViolationUserInfo_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(JoyaViolationUserInfo entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an entity into its database table and returns its ID.
     */
    @SuppressWarnings("unused")
    @Override
    public final long put(JoyaViolationUserInfo entity) {
        // Here uid is a String, so it fills the first string slot; a null uid gets id 0 and is not
        // written.
        String uid = entity.getUid();
        int __id2 = uid != null ? __ID_uid : 0;
        // Flag 3 opens and completes the put in a single call. Every slot after the first is
        // passed as unused, and the returned key is written back into entity.id.
        return entity.id = collect313311(cursor, entity.id, 3,
                __id2, uid, 0, null, 0, null, 0, null,
                0, 0L, 0, 0L, 0, 0L,
                0, 0, 0, 0, 0, 0,
                0, 0.0F, 0, 0.0);
    }

    public static final class Factory implements CursorFactory<JoyaViolationUserInfo> {
        @Override
        public Cursor<JoyaViolationUserInfo> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new JoyaViolationUserInfoCursor(tx, cursor, boxStore);
        }
    }
}
