/*
 * ObjectBox metadata for the JoyaGiftResourceJson entity: its names, entity id 16, its class, a
 * cursor factory, an id getter and two Property descriptors, id and content. Each interface method
 * returns one of these static constants. JoyaGiftResourceJsonCursor reads __ID_GETTER, __INSTANCE
 * and content.id from here.
 */
package com.torrorio.joya.base.model.gift;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "JoyaGiftResourceJson".
 */
public final class JoyaGiftResourceJson_ implements EntityInfo<JoyaGiftResourceJson> {
    public static final String __DB_NAME = "JoyaGiftResourceJson";

    public static final int __ENTITY_ID = 16;

    public static final String __ENTITY_NAME = "JoyaGiftResourceJson";

    public static final Class<JoyaGiftResourceJson> __ENTITY_CLASS = JoyaGiftResourceJson.class;

    public static final CursorFactory<JoyaGiftResourceJson> __CURSOR_FACTORY = new JoyaGiftResourceJsonCursor.Factory();


    public static final JoyaGiftResourceJsonIdGetter __ID_GETTER = new JoyaGiftResourceJsonIdGetter();
    /**
     * Must stay above the Property fields, because each of them is built with __INSTANCE and
     * static fields initialise in textual order. Moved below them, they would receive null.
     */
    public static final JoyaGiftResourceJson_ __INSTANCE = new JoyaGiftResourceJson_();

    /**
     * Property at index 0 with property id 1, of primitive long type. The true flag marks it as
     * the id property, stored under the name "id".
     */
    public static final Property<JoyaGiftResourceJson> id = new Property<>(__INSTANCE, 0, 1, Long.TYPE, "id", true, "id");

    /**
     * Property at index 1 with property id 2, a String. The cursor caches this id 2 as
     * __ID_content.
     */
    public static final Property<JoyaGiftResourceJson> content = new Property<>(__INSTANCE, 1, 2, String.class, "content");

    /**
     * Array order matches the property indexes, id at 0 and content at 1.
     */
    @SuppressWarnings("unchecked")
    public static final Property<JoyaGiftResourceJson>[] __ALL_PROPERTIES = new Property[]{
            id,
            content
    };
    public static final Property<JoyaGiftResourceJson> __ID_PROPERTY = id;

    @Override
    public Property<JoyaGiftResourceJson>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<JoyaGiftResourceJson> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<JoyaGiftResourceJson> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<JoyaGiftResourceJson> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<JoyaGiftResourceJson> getEntityClass() {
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
     * Reads the public id field directly, so a null entity throws NullPointerException.
     */
    public static final class JoyaGiftResourceJsonIdGetter implements IdGetter<JoyaGiftResourceJson> {
        @Override
        public long getId(JoyaGiftResourceJson object) {
            return object.id;
        }
    }
}
