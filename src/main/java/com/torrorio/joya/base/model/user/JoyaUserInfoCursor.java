/*
 * Stores JoyaUserInfo objects in ObjectBox. It reads each field through the entity's getters and
 * passes property id and value pairs to the native layer in two collect calls. Property ids come
 * from JoyaUserInfo_ once, at class load. The Factory lets the store create a cursor for each
 * transaction handle.
 */
package com.torrorio.joya.base.model.user;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import java.util.Date;

public final class JoyaUserInfoCursor extends Cursor<JoyaUserInfo> {
    private static final JoyaUserInfo_.JoyaUserInfoIdGetter ID_GETTER = JoyaUserInfo_.__ID_GETTER;

    /**
     * These are copied from the metadata once; changing a property's id there changes what put
     * sends.
     */
    private final static int __ID_uid = JoyaUserInfo_.uid.id;
    private final static int __ID_gender = JoyaUserInfo_.gender.id;
    private final static int __ID_age = JoyaUserInfo_.age.id;
    private final static int __ID_nickName = JoyaUserInfo_.nickName.id;
    private final static int __ID_avatar = JoyaUserInfo_.avatar.id;
    private final static int __ID_role = JoyaUserInfo_.role.id;
    private final static int __ID_online = JoyaUserInfo_.online.id;
    private final static int __ID_balance = JoyaUserInfo_.balance.id;
    private final static int __ID_vipMember = JoyaUserInfo_.vipMember.id;
    private final static int __ID_country = JoyaUserInfo_.country.id;
    private final static int __ID_vipExpiredDate = JoyaUserInfo_.vipExpiredDate.id;
    private final static int __ID_totalCost = JoyaUserInfo_.totalCost.id;

    public JoyaUserInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, JoyaUserInfo_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(JoyaUserInfo entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an entity into its database table and returns its ID.
     */
    @SuppressWarnings("unused")
    @Override
    public final long put(JoyaUserInfo entity) {
        // A nullable field turns into slot id 0 when it is null, which tells the store to skip it.
        // For instance, a null balance sends id 0 and value 0L.
        String nickName = entity.getNickName();
        int __id5 = nickName != null ? __ID_nickName : 0;
        String avatar = entity.getAvatar();
        int __id6 = avatar != null ? __ID_avatar : 0;
        String country = entity.getCountry();
        int __id10 = country != null ? __ID_country : 0;
        Long uid = entity.getUid();
        int __id2 = uid != null ? __ID_uid : 0;
        Long balance = entity.getBalance();
        int __id7 = balance != null ? __ID_balance : 0;
        Integer gender = entity.getGender();
        int __id3 = gender != null ? __ID_gender : 0;
        Integer age = entity.getAge();
        int __id4 = age != null ? __ID_age : 0;
        Integer role = entity.getRole();
        int __id8 = role != null ? __ID_role : 0;

        // Opening call with flag 1 and key 0, carrying the strings, uid, balance, totalCost,
        // gender, age and role. totalCost always uses its real id because it is a primitive and
        // cannot be null.
        collect313311(cursor, 0, 1,
                __id5, nickName, __id6, avatar, __id10, country, 0, null,
                __id2, __id2 != 0 ? uid.longValue() : 0L, __id7, __id7 != 0 ? balance.longValue() : 0L,
                __ID_totalCost, entity.getTotalCost(), __id3, __id3 != 0 ? gender.intValue() : 0, __id4, __id4 != 0 ? age.intValue() : 0,
                __id8, __id8 != 0 ? role.intValue() : 0, 0, 0.0F, 0, 0.0);

        // The date is sent as milliseconds from getTime(), in one of the long slots of the closing
        // call.
        Date vipExpiredDate = entity.getVipExpiredDate();
        int __id12 = vipExpiredDate != null ? __ID_vipExpiredDate : 0;
        Integer online = entity.getOnline();
        int __id9 = online != null ? __ID_online : 0;
        // Flag 2 finishes the put under entity.id, and the returned key is stored back into
        // entity.id, so a new entity keeps the key the store gave it. vipMember is always sent, as
        // 1L or 0L.
        return entity.id = collect004000(cursor, entity.id, 2,
                __id12, __id12 != 0 ? vipExpiredDate.getTime() : 0L, __id9, __id9 != 0 ? online.intValue() : 0L,
                __ID_vipMember, entity.getVipMember() ? 1L : 0L, 0, 0L);
    }

    public static final class Factory implements CursorFactory<JoyaUserInfo> {
        @Override
        public Cursor<JoyaUserInfo> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new JoyaUserInfoCursor(tx, cursor, boxStore);
        }
    }
}
