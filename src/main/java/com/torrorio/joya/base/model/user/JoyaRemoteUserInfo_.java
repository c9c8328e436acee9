package com.torrorio.joya.base.model.user;

import h.a.c;
import h.a.h_2;
import h.a.k.a;
import h.a.k.b;

/**
 * Properties for entity "JoyaRemoteUserInfo". Can be used for QueryBuilder and for referencing DB names.
 */
public final class JoyaRemoteUserInfo_ implements c<JoyaRemoteUserInfo> {
    public static final String __DB_NAME = "JoyaRemoteUserInfo";

    /**
     * Returned by getEntityId. It is kept distinct from the other entities shown here.
     */
    public static final int __ENTITY_ID = 22;

    public static final String __ENTITY_NAME = "JoyaRemoteUserInfo";

    public static final Class<JoyaRemoteUserInfo> __ENTITY_CLASS = JoyaRemoteUserInfo.class;

    public static final a<JoyaRemoteUserInfo> __CURSOR_FACTORY = new JoyaRemoteUserInfoCursor.Factory();

    public static final JoyaRemoteUserInfoIdGetter __ID_GETTER = new JoyaRemoteUserInfoIdGetter();

    /**
     * Declared above the property fields, which pass __INSTANCE to their constructors. Declared
     * later, they would receive null.
     */
    public static final JoyaRemoteUserInfo_ __INSTANCE = new JoyaRemoteUserInfo_();

    public static final h_2<JoyaRemoteUserInfo> id =
            new h_2<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final h_2<JoyaRemoteUserInfo> avatar =
            new h_2<>(__INSTANCE, 1, 2, String.class, "avatar");

    public static final h_2<JoyaRemoteUserInfo> uid =
            new h_2<>(__INSTANCE, 2, 3, String.class, "uid");

    public static final h_2<JoyaRemoteUserInfo> nickName =
            new h_2<>(__INSTANCE, 3, 4, String.class, "nickName");

    /**
     * Declared after all four properties so none is null. The order is id, avatar, uid, nickName,
     * as declared.
     */
    public static final h_2<JoyaRemoteUserInfo>[] __ALL_PROPERTIES = new h_2[]{
            id,
            avatar,
            uid,
            nickName
    };

    /**
     * Same object as id, and getIdProperty returns it.
     */
    public static final h_2<JoyaRemoteUserInfo> __ID_PROPERTY = id;

    @Override
    public h_2<JoyaRemoteUserInfo>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public h_2<JoyaRemoteUserInfo> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public a<JoyaRemoteUserInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public b<JoyaRemoteUserInfo> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<JoyaRemoteUserInfo> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    /**
     * Reads the id field directly. The cursor's put assigns the stored id back into it.
     */
    public static final class JoyaRemoteUserInfoIdGetter implements b<JoyaRemoteUserInfo> {
        @Override
        public long getId(JoyaRemoteUserInfo object) {
            return object.id;
        }
    }
}
