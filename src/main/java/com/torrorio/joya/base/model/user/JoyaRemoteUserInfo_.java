/*
 * Describes the JoyaRemoteUserInfo entity to ObjectBox: its names, entity id, class, four
 * properties, the cursor factory and the id getter. Static fields are set up in declaration order,
 * so __INSTANCE exists before the Property fields that reference it. JoyaRemoteUserInfoCursor
 * takes its avatar, uid and nickName ids from these properties, and every getter returns the
 * shared static objects.
 */
package com.torrorio.joya.base.model.user;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "JoyaRemoteUserInfo". Can be used for QueryBuilder and for referencing DB names.
 */
public final class JoyaRemoteUserInfo_ implements EntityInfo<JoyaRemoteUserInfo> {
    public static final String __DB_NAME = "JoyaRemoteUserInfo";

    public static final int __ENTITY_ID = 22;

    public static final String __ENTITY_NAME = "JoyaRemoteUserInfo";

    public static final Class<JoyaRemoteUserInfo> __ENTITY_CLASS = JoyaRemoteUserInfo.class;

    public static final CursorFactory<JoyaRemoteUserInfo> __CURSOR_FACTORY = new JoyaRemoteUserInfoCursor.Factory();

    public static final JoyaRemoteUserInfoIdGetter __ID_GETTER = new JoyaRemoteUserInfoIdGetter();

    public static final JoyaRemoteUserInfo_ __INSTANCE = new JoyaRemoteUserInfo_();

    /**
     * Position 0, property id 1, type long, flagged as the id property and stored as id.
     */
    public static final Property<JoyaRemoteUserInfo> id =
            new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * The string properties take positions 1 to 3 and ids 2 to 4 in declaration order; the cursor
     * reads these ids for its put.
     */
    public static final Property<JoyaRemoteUserInfo> avatar =
            new Property<>(__INSTANCE, 1, 2, String.class, "avatar");

    public static final Property<JoyaRemoteUserInfo> uid =
            new Property<>(__INSTANCE, 2, 3, String.class, "uid");

    public static final Property<JoyaRemoteUserInfo> nickName =
            new Property<>(__INSTANCE, 3, 4, String.class, "nickName");

    /**
     * The array order matches each property's position argument, 0 through 3.
     */
    public static final Property<JoyaRemoteUserInfo>[] __ALL_PROPERTIES = new Property[]{
            id,
            avatar,
            uid,
            nickName
    };

    public static final Property<JoyaRemoteUserInfo> __ID_PROPERTY = id;

    @Override
    public Property<JoyaRemoteUserInfo>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<JoyaRemoteUserInfo> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<JoyaRemoteUserInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<JoyaRemoteUserInfo> getIdGetter() {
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
     * Reads the id field directly; the cursor's put writes the stored id back into that field.
     */
    public static final class JoyaRemoteUserInfoIdGetter implements IdGetter<JoyaRemoteUserInfo> {
        @Override
        public long getId(JoyaRemoteUserInfo object) {
            return object.id;
        }
    }
}
