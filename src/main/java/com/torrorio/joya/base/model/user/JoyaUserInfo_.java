/*
 * Describes JoyaUserInfo to ObjectBox: its property metadata, id property, names, numeric entity
 * id, cursor factory and id getter. JoyaUserInfoCursor takes its property ids and id getter from
 * these static fields. The store reaches the rest through the EntityInfo methods, each returning a
 * field built once at class load.
 */
package com.torrorio.joya.base.model.user;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class JoyaUserInfo_ implements EntityInfo<JoyaUserInfo> {

    /**
     * This is declared first because every Property below is built with it and static fields
     * initialise in source order; in a later position, the properties would receive null.
     */
    public final static JoyaUserInfo_ __INSTANCE = new JoyaUserInfo_();

    /**
     * The arguments are position, property id, type and name. Here each id is one more than its
     * position: balance, for example, is position 8 and id 9. The id is what the cursor sends.
     */
    public final static Property<JoyaUserInfo> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<JoyaUserInfo> uid = new Property<>(__INSTANCE, 1, 2, Long.class, "uid");
    public final static Property<JoyaUserInfo> gender = new Property<>(__INSTANCE, 2, 3, Integer.class, "gender");
    public final static Property<JoyaUserInfo> age = new Property<>(__INSTANCE, 3, 4, Integer.class, "age");
    public final static Property<JoyaUserInfo> nickName = new Property<>(__INSTANCE, 4, 5, String.class, "nickName");
    public final static Property<JoyaUserInfo> avatar = new Property<>(__INSTANCE, 5, 6, String.class, "avatar");
    public final static Property<JoyaUserInfo> role = new Property<>(__INSTANCE, 6, 7, Integer.class, "role");
    public final static Property<JoyaUserInfo> online = new Property<>(__INSTANCE, 7, 8, Integer.class, "online");
    public final static Property<JoyaUserInfo> balance = new Property<>(__INSTANCE, 8, 9, Long.class, "balance");
    public final static Property<JoyaUserInfo> vipMember = new Property<>(__INSTANCE, 9, 10, boolean.class, "vipMember");
    public final static Property<JoyaUserInfo> country = new Property<>(__INSTANCE, 10, 11, String.class, "country");
    /**
     * Declared as Date; the cursor converts it to epoch milliseconds before storing it.
     */
    public final static Property<JoyaUserInfo> vipExpiredDate = new Property<>(__INSTANCE, 11, 12, Date.class, "vipExpiredDate");
    public final static Property<JoyaUserInfo> totalCost = new Property<>(__INSTANCE, 12, 13, long.class, "totalCost");
    
    /**
     * The order follows the positions given above, from 0 for id through 12 for totalCost.
     */
    @SuppressWarnings("unchecked")
    public final static Property<JoyaUserInfo>[] __ALL_PROPERTIES = new Property[]{
            id,
            uid,
            gender,
            age,
            nickName,
            avatar,
            role,
            online,
            balance,
            vipMember,
            country,
            vipExpiredDate,
            totalCost
    };
    
    /**
     * This is the property built with its id flag set to true.
     */
    public final static Property<JoyaUserInfo> __ID_PROPERTY = id;

    public Property<JoyaUserInfo> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Property<JoyaUserInfo>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Class<JoyaUserInfo> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public CursorFactory<JoyaUserInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<JoyaUserInfo> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    public final static Class<JoyaUserInfo> __ENTITY_CLASS = JoyaUserInfo.class;

    public final static String __DB_NAME = "JoyaUserInfo";

    public final static String __ENTITY_NAME = "JoyaUserInfo";

    public final static int __ENTITY_ID = 24;

    /**
     * One factory is shared, and each createCursor call makes a new JoyaUserInfoCursor.
     */
    public final static CursorFactory<JoyaUserInfo> __CURSOR_FACTORY = new JoyaUserInfoCursor.Factory();

    public final static JoyaUserInfoIdGetter __ID_GETTER = new JoyaUserInfoIdGetter();

    /**
     * Reads the public id field of JoyaUserInfo directly; JoyaUserInfoCursor.getId delegates to
     * this getter.
     */
    public static final class JoyaUserInfoIdGetter implements IdGetter<JoyaUserInfo> {


        @Override
        public long getId(JoyaUserInfo object) {
            return object.id;
        }
    }
}
