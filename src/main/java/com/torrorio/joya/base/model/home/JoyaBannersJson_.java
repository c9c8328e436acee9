/*
 * ObjectBox metadata for the JoyaBannersJson entity: names, entity id 17, its class, a cursor
 * factory, an id getter and the id and content Property descriptors. The overridden methods only
 * return these static constants, and JoyaBannersJsonCursor takes its id getter, instance and
 * content id from here.
 */
package com.torrorio.joya.base.model.home;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "JoyaBannersJson".
 */
public final class JoyaBannersJson_ implements EntityInfo<JoyaBannersJson> {
    public static final String __DB_NAME = "JoyaBannersJson";

    public static final int __ENTITY_ID = 17;

    public static final String __ENTITY_NAME = "JoyaBannersJson";

    public static final Class<JoyaBannersJson> __ENTITY_CLASS = JoyaBannersJson.class;

    public static final CursorFactory<JoyaBannersJson> __CURSOR_FACTORY = new JoyaBannersJsonCursor.Factory();


    public static final JoyaBannersJsonIdGetter __ID_GETTER = new JoyaBannersJsonIdGetter();
    /**
     * Has to be initialised before the Property fields that take it as their first argument, since
     * static fields run in source order. Placed after them, it would still be null when they are
     * built.
     */
    public static final JoyaBannersJson_ __INSTANCE = new JoyaBannersJson_();

    /**
     * Index 0 with property id 1, primitive long, flagged as the id property under the stored name
     * "id".
     */
    public static final Property<JoyaBannersJson> id = new Property<>(__INSTANCE, 0, 1, Long.TYPE, "id", true, "id");

    /**
     * Index 1 with property id 2, a String. This is the id the cursor passes for content.
     */
    public static final Property<JoyaBannersJson> content = new Property<>(__INSTANCE, 1, 2, String.class, "content");

    /**
     * Listed in index order, id then content.
     */
    @SuppressWarnings("unchecked")
    public static final Property<JoyaBannersJson>[] __ALL_PROPERTIES = new Property[]{
            id,
            content
    };
    public static final Property<JoyaBannersJson> __ID_PROPERTY = id;

    @Override
    public Property<JoyaBannersJson>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<JoyaBannersJson> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<JoyaBannersJson> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<JoyaBannersJson> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<JoyaBannersJson> getEntityClass() {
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
     * Returns the public id field with no null check, so a null entity causes a
     * NullPointerException.
     */
    public static final class JoyaBannersJsonIdGetter implements IdGetter<JoyaBannersJson> {
        @Override
        public long getId(JoyaBannersJson object) {
            return object.id;
        }
    }
}
