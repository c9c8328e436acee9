package com.torrorio.joya.base.model.paymsg;

import h.a.c;
import h.a.h_2;
import h.a.k.a;
import h.a.k.b;

/**
 * Entity info for JoyaProductSalesJson: its properties, cursor factory and ID getter.
 */
public final class JoyaProductSalesJson_ implements c<JoyaProductSalesJson> {
    /** Internal DB name. */
    public static final String __DB_NAME = "JoyaProductSalesJson";

    /** ID of this entity. */
    public static final int __ENTITY_ID = 20;

    /**
     * Same text as __DB_NAME. This is what getEntityName returns.
     */
    public static final String __ENTITY_NAME = "JoyaProductSalesJson";

    /** Java class of the entity. */
    public static final Class<JoyaProductSalesJson> __ENTITY_CLASS = JoyaProductSalesJson.class;

    /** Creates cursors for JoyaProductSalesJson. */
    public static final a<JoyaProductSalesJson> __CURSOR_FACTORY =
            new JoyaProductSalesJsonCursor.Factory();

    /**
     * Stateless and shared. The cursor keeps its own static reference to it.
     */
    public static final JoyaProductSalesJsonIdGetter __ID_GETTER = new JoyaProductSalesJsonIdGetter();

    /** ID getter for JoyaProductSalesJson. */
    @SuppressWarnings("unused,WeakerAccess")
    public static final class JoyaProductSalesJsonIdGetter
            implements b<JoyaProductSalesJson> {
        @Override
        public long getId(JoyaProductSalesJson entity) {
            // Reads the public id field directly. The value is 0 until the first put.
            return entity.id;
        }
    }

    /**
     * Kept above id and content. Static fields initialize top to bottom, so the property
     * constructors would otherwise receive null.
     */
    public static final JoyaProductSalesJson_ __INSTANCE = new JoyaProductSalesJson_();

    public static final h_2<JoyaProductSalesJson> id =
            new h_2<JoyaProductSalesJson>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final h_2<JoyaProductSalesJson> content =
            new h_2<JoyaProductSalesJson>(__INSTANCE, 1, 2, String.class, "content");

    /**
     * getAllProperties returns this array unchanged, so every caller sees this one array.
     */
    @SuppressWarnings("unchecked")
    public static final h_2<JoyaProductSalesJson>[] __ALL_PROPERTIES = new h_2[] {id, content};

    public static final h_2<JoyaProductSalesJson> __ID_PROPERTY = id;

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
    public h_2<JoyaProductSalesJson>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public h_2<JoyaProductSalesJson> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public a<JoyaProductSalesJson> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public b<JoyaProductSalesJson> getIdGetter() {
        return __ID_GETTER;
    }
}
