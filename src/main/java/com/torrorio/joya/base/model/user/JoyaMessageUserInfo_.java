/*
 * Describes the JoyaMessageUserInfo entity to ObjectBox: its names, entity id, class, its id and
 * uid properties, the cursor factory and the id getter. Static fields are set up in declaration
 * order, so __INSTANCE already exists when the Property fields pass it in. The cursor class reads
 * the uid property id from here, and the getters hand back the same shared static objects on every
 * call.
 */
package com.torrorio.joya.base.model.user;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "JoyaMessageUserInfo". Can be used for QueryBuilder and for referencing DB names.
 */
public final class JoyaMessageUserInfo_ implements EntityInfo<JoyaMessageUserInfo> {
    public static final String __DB_NAME = "JoyaMessageUserInfo";

    public static final int __ENTITY_ID = 26;

    public static final String __ENTITY_NAME = "JoyaMessageUserInfo";

    public static final Class<JoyaMessageUserInfo> __ENTITY_CLASS = JoyaMessageUserInfo.class;

    public static final CursorFactory<JoyaMessageUserInfo> __CURSOR_FACTORY = new JoyaMessageUserInfoCursor.Factory();

    public static final JoyaMessageUserInfoIdGetter __ID_GETTER = new JoyaMessageUserInfoIdGetter();

    public static final JoyaMessageUserInfo_ __INSTANCE = new JoyaMessageUserInfo_();

    /**
     * Position 0, property id 1, Java type long, marked as the id property with stored name id.
     */
    public static final Property<JoyaMessageUserInfo> id =
            new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Position 1 and property id 2; JoyaMessageUserInfoCursor reads this id as __ID_uid.
     */
    public static final Property<JoyaMessageUserInfo> uid =
            new Property<>(__INSTANCE, 1, 2, String.class, "uid");

    public static final Property<JoyaMessageUserInfo>[] __ALL_PROPERTIES = new Property[]{
            id,
            uid
    };

    /**
     * getIdProperty returns this same id property.
     */
    public static final Property<JoyaMessageUserInfo> __ID_PROPERTY = id;

    @Override
    public Property<JoyaMessageUserInfo>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<JoyaMessageUserInfo> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<JoyaMessageUserInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<JoyaMessageUserInfo> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<JoyaMessageUserInfo> getEntityClass() {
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
     * Returns the entity's id field, which the cursor uses in getId and overwrites after each put.
     */
    public static final class JoyaMessageUserInfoIdGetter implements IdGetter<JoyaMessageUserInfo> {
        @Override
        public long getId(JoyaMessageUserInfo object) {
            return object.id;
        }
    }
}
