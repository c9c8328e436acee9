package com.torrorio.joya.base.model.user;

import h.a.c;
import h.a.h_2;
import h.a.k.a;
import h.a.k.b;

import java.util.Date;

/**
 * Static description of JoyaUserInfo. JoyaUserInfoCursor reads these constants when its own static
 * fields initialise.
 */
public final class JoyaUserInfo_ implements c<JoyaUserInfo> {

    /**
     * Must stay above the property constants that are passed this instance. Static fields
     * initialise in textual order, so moving it lower would give them null.
     */
    public final static JoyaUserInfo_ __INSTANCE = new JoyaUserInfo_();

    public final static h_2<JoyaUserInfo> id = new h_2<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static h_2<JoyaUserInfo> uid = new h_2<>(__INSTANCE, 1, 2, Long.class, "uid");
    public final static h_2<JoyaUserInfo> gender = new h_2<>(__INSTANCE, 2, 3, Integer.class, "gender");
    public final static h_2<JoyaUserInfo> age = new h_2<>(__INSTANCE, 3, 4, Integer.class, "age");
    public final static h_2<JoyaUserInfo> nickName = new h_2<>(__INSTANCE, 4, 5, String.class, "nickName");
    public final static h_2<JoyaUserInfo> avatar = new h_2<>(__INSTANCE, 5, 6, String.class, "avatar");
    public final static h_2<JoyaUserInfo> role = new h_2<>(__INSTANCE, 6, 7, Integer.class, "role");
    public final static h_2<JoyaUserInfo> online = new h_2<>(__INSTANCE, 7, 8, Integer.class, "online");
    public final static h_2<JoyaUserInfo> balance = new h_2<>(__INSTANCE, 8, 9, Long.class, "balance");
    public final static h_2<JoyaUserInfo> vipMember = new h_2<>(__INSTANCE, 9, 10, boolean.class, "vipMember");
    public final static h_2<JoyaUserInfo> country = new h_2<>(__INSTANCE, 10, 11, String.class, "country");
    public final static h_2<JoyaUserInfo> vipExpiredDate = new h_2<>(__INSTANCE, 11, 12, Date.class, "vipExpiredDate");
    public final static h_2<JoyaUserInfo> totalCost = new h_2<>(__INSTANCE, 12, 13, long.class, "totalCost");
    
    /**
     * getAllProperties hands out this array itself, so a write into it is seen by every caller.
     */
    @SuppressWarnings("unchecked")
    public final static h_2<JoyaUserInfo>[] __ALL_PROPERTIES = new h_2[]{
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
     * The same constant as the first entry of __ALL_PROPERTIES.
     */
    public final static h_2<JoyaUserInfo> __ID_PROPERTY = id;

    public h_2<JoyaUserInfo> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public h_2<JoyaUserInfo>[] getAllProperties() {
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
    public a<JoyaUserInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public b<JoyaUserInfo> getIdGetter() {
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

    public final static a<JoyaUserInfo> __CURSOR_FACTORY = new JoyaUserInfoCursor.Factory();

    public final static JoyaUserInfoIdGetter __ID_GETTER = new JoyaUserInfoIdGetter();

    /**
     * Reads id directly, and the cursor writes the assigned key back into the same field.
     */
    public static final class JoyaUserInfoIdGetter implements b<JoyaUserInfo> {


        @Override
        public long getId(JoyaUserInfo object) {
            return object.id;
        }
    }
}
