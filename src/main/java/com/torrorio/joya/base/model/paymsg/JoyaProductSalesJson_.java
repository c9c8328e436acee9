/*
 * Describes the JoyaProductSalesJson entity to ObjectBox: entity ID 20, an id Property and a
 * content Property, the cursor factory and the ID getter. Each override returns a static field,
 * and the cursor takes its content property ID from here.
 */
package com.torrorio.joya.base.model.paymsg;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Entity info for JoyaProductSalesJson: its properties, cursor factory and ID getter.
 */
public final class JoyaProductSalesJson_ implements EntityInfo<JoyaProductSalesJson> {
    /** Internal DB name. */
    public static final String __DB_NAME = "JoyaProductSalesJson";

    /** ID of this entity. */
    public static final int __ENTITY_ID = 20;

    /**
     * This is the same string as __DB_NAME; getEntityName and getDbName each return their own
     * field.
     */
    public static final String __ENTITY_NAME = "JoyaProductSalesJson";

    /** Java class of the entity. */
    public static final Class<JoyaProductSalesJson> __ENTITY_CLASS = JoyaProductSalesJson.class;

    /** Creates cursors for JoyaProductSalesJson. */
    public static final CursorFactory<JoyaProductSalesJson> __CURSOR_FACTORY =
            new JoyaProductSalesJsonCursor.Factory();

    /**
     * JoyaProductSalesJsonCursor keeps this instance and asks it for entity.id in getId.
     */
    public static final JoyaProductSalesJsonIdGetter __ID_GETTER = new JoyaProductSalesJsonIdGetter();

    /** ID getter for JoyaProductSalesJson. */
    @SuppressWarnings("unused,WeakerAccess")
    public static final class JoyaProductSalesJsonIdGetter
            implements IdGetter<JoyaProductSalesJson> {
        @Override
        public long getId(JoyaProductSalesJson entity) {
            return entity.id;
        }
    }

    /**
     * This is declared before the Property fields so they receive a non-null owner; static
     * initializers run from top to bottom.
     */
    public static final JoyaProductSalesJson_ __INSTANCE = new JoyaProductSalesJson_();

    /**
     * This property has index 0 and ID 1. The true argument marks it as the ID property, and it is
     * also exposed as __ID_PROPERTY.
     */
    public static final Property<JoyaProductSalesJson> id =
            new Property<JoyaProductSalesJson>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * This property has index 1 and ID 2; the cursor writes content under this ID.
     */
    public static final Property<JoyaProductSalesJson> content =
            new Property<JoyaProductSalesJson>(__INSTANCE, 1, 2, String.class, "content");

    /**
     * Both properties are listed in index order. A new field needs an entry here as well as a slot
     * in the cursor's put.
     */
    @SuppressWarnings("unchecked")
    public static final Property<JoyaProductSalesJson>[] __ALL_PROPERTIES = new Property[] {id, content};

    public static final Property<JoyaProductSalesJson> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<JoyaProductSalesJson> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<JoyaProductSalesJson>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<JoyaProductSalesJson> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<JoyaProductSalesJson> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<JoyaProductSalesJson> getIdGetter() {
        return __ID_GETTER;
    }
}
