/*
 * Describes the JoyaViolationUserInfo entity to ObjectBox: its name, its numeric entity id, its
 * two properties, the cursor factory that reads and writes rows, and how to read an object's id.
 * The static fields are built once when the class loads. Every interface getter returns one of
 * those fields or a matching literal, so the single shared __INSTANCE answers all lookups.
 */
package com.torrorio.joya.base.model.user;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class JoyaViolationUserInfo_ implements EntityInfo<JoyaViolationUserInfo> {
    public static final String __DB_NAME = "JoyaViolationUserInfo";

    /**
     * getEntityId returns the literal 29 rather than this field, so the two must be changed
     * together.
     */
    public static final int __ENTITY_ID = 29;

    public static final String __ENTITY_NAME = "JoyaViolationUserInfo";

    public static final Class<JoyaViolationUserInfo> __ENTITY_CLASS = JoyaViolationUserInfo.class;

    public static final CursorFactory<JoyaViolationUserInfo> __CURSOR_FACTORY = new JoyaViolationUserInfoCursor.Factory();

    public static final JoyaViolationUserInfoIdGetter __ID_GETTER = new JoyaViolationUserInfoIdGetter();

    public static final JoyaViolationUserInfo_ __INSTANCE = new JoyaViolationUserInfo_();

    /**
     * Each Property is given the owning info, its ordinal in __ALL_PROPERTIES, its property id,
     * its Java type and its name; here uid has ordinal 0 and id 1.
     */
    public static final Property<JoyaViolationUserInfo> uid = new Property<>(__INSTANCE, 0, 1, String.class, "uid");

    /**
     * The extra flag marks this property as the primary key, and the same object is exposed as
     * __ID_PROPERTY.
     */
    public static final Property<JoyaViolationUserInfo> id = new Property<>(__INSTANCE, 1, 2, long.class, "id", true, "id");

    @SuppressWarnings("unchecked")
    public static final Property<JoyaViolationUserInfo>[] __ALL_PROPERTIES = new Property[]{
            uid,
            id
    };

    public static final Property<JoyaViolationUserInfo> __ID_PROPERTY = id;

    @Override
    public Property<JoyaViolationUserInfo>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<JoyaViolationUserInfo> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<JoyaViolationUserInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<JoyaViolationUserInfo> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        // Repeats the __DB_NAME literal, so a rename must touch both.
        return "JoyaViolationUserInfo";
    }

    @Override
    public Class<JoyaViolationUserInfo> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return 29;
    }

    @Override
    public String getEntityName() {
        return "JoyaViolationUserInfo";
    }

    public static final class JoyaViolationUserInfoIdGetter implements IdGetter<JoyaViolationUserInfo> {
        @Override
        public long getId(JoyaViolationUserInfo object) {
            // Reads the public id field directly, so a null object throws NullPointerException.
            return object.id;
        }
    }
}
