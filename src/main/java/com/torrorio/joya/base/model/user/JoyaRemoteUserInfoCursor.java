/*
 * Writes JoyaRemoteUserInfo objects into an ObjectBox store: the Factory creates a cursor for a
 * transaction and native handle. put reads avatar, uid and nickName and hands them, with the id,
 * to one native collect call. The three property ids come from JoyaRemoteUserInfo_, so the two
 * classes must stay in step.
 */
package com.torrorio.joya.base.model.user;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor: this class is stateful.
 */
public final class JoyaRemoteUserInfoCursor extends Cursor<JoyaRemoteUserInfo> {
    /**
     * These resolve to property ids 2, 3 and 4 in JoyaRemoteUserInfo_.
     */
    private static final int __ID_avatar = JoyaRemoteUserInfo_.avatar.id;
    private static final int __ID_uid = JoyaRemoteUserInfo_.uid.id;
    private static final int __ID_nickName = JoyaRemoteUserInfo_.nickName.id;

    private static final JoyaRemoteUserInfo_.JoyaRemoteUserInfoIdGetter ID_GETTER =
            JoyaRemoteUserInfo_.__ID_GETTER;

    public JoyaRemoteUserInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, JoyaRemoteUserInfo_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(JoyaRemoteUserInfo entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(JoyaRemoteUserInfo entity) {
        // Null values are passed with property id 0 so they are not written.
        String avatar = entity.getAvatar();
        int avatarId = avatar != null ? __ID_avatar : 0;
        String uid = entity.getUid();
        int uidId = uid != null ? __ID_uid : 0;
        String nickName = entity.getNickName();
        int nickNameId = nickName != null ? __ID_nickName : 0;
        // Three of the four string slots are used, in the order avatar, uid, nickName; for
        // example, a null uid sends 0 with null in the second slot while the others keep ids 2 and
        // 4. The returned id is assigned to entity.id.
        return entity.id = Cursor.collect313311(cursor, entity.id, 3,
                avatarId, avatar,
                uidId, uid,
                nickNameId, nickName,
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

    /** @see JoyaRemoteUserInfoCursor */
    public static final class Factory implements CursorFactory<JoyaRemoteUserInfo> {
        @Override
        public Cursor<JoyaRemoteUserInfo> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new JoyaRemoteUserInfoCursor(tx, cursor, boxStore);
        }
    }
}
