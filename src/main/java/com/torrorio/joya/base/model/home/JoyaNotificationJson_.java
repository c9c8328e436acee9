/*
 * ObjectBox metadata for the JoyaNotificationJson entity: names, entity id 30, its class, a cursor
 * factory, an id getter and Property descriptors for id and content. Each overridden method
 * returns one of these constants. JoyaNotificationJsonCursor reads __ID_GETTER, __INSTANCE and
 * content.id from this class.
 */
package com.torrorio.joya.base.model.home;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "JoyaNotificationJson".
 */
public final class JoyaNotificationJson_ implements EntityInfo<JoyaNotificationJson> {
    public static final String __DB_NAME = "JoyaNotificationJson";

    public static final int __ENTITY_ID = 30;

    public static final String __ENTITY_NAME = "JoyaNotificationJson";

    public static final Class<JoyaNotificationJson> __ENTITY_CLASS = JoyaNotificationJson.class;

    public static final CursorFactory<JoyaNotificationJson> __CURSOR_FACTORY = new JoyaNotificationJsonCursor.Factory();


    public static final JoyaNotificationJsonIdGetter __ID_GETTER = new JoyaNotificationJsonIdGetter();
    /**
     * Must be assigned before the Property fields below, which receive it in their constructors.
     * Static initialisers run top to bottom, so declaring it later would hand them null.
     */
    public static final JoyaNotificationJson_ __INSTANCE = new JoyaNotificationJson_();

    /**
     * Property at index 0 with property id 1, primitive long type, marked as the id property and
     * stored as "id".
     */
    public static final Property<JoyaNotificationJson> id = new Property<>(__INSTANCE, 0, 1, Long.TYPE, "id", true, "id");

    /**
     * Property at index 1 with property id 2, a String. The cursor's __ID_content holds this 2.
     */
    public static final Property<JoyaNotificationJson> content = new Property<>(__INSTANCE, 1, 2, String.class, "content");

    /**
     * Order follows the property indexes, 0 for id and 1 for content.
     */
    @SuppressWarnings("unchecked")
    public static final Property<JoyaNotificationJson>[] __ALL_PROPERTIES = new Property[]{
            id,
            content
    };
    public static final Property<JoyaNotificationJson> __ID_PROPERTY = id;

    @Override
    public Property<JoyaNotificationJson>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<JoyaNotificationJson> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<JoyaNotificationJson> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<JoyaNotificationJson> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<JoyaNotificationJson> getEntityClass() {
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
     * Reads the entity's public id field directly, throwing NullPointerException for a null
     * entity.
     */
    public static final class JoyaNotificationJsonIdGetter implements IdGetter<JoyaNotificationJson> {
        @Override
        public long getId(JoyaNotificationJson object) {
            return object.id;
        }
    }
}
