package com.torrorio.joya.base.model.home;

import h.a.c;
import h.a.h_2;
import h.a.k.a;
import h.a.k.b;

/**
 * Properties for entity "JoyaBannersJson".
 */
public final class JoyaBannersJson_ implements c<JoyaBannersJson> {
    public static final String __DB_NAME = "JoyaBannersJson";

    public static final int __ENTITY_ID = 17;

    public static final String __ENTITY_NAME = "JoyaBannersJson";

    public static final Class<JoyaBannersJson> __ENTITY_CLASS = JoyaBannersJson.class;

    public static final a<JoyaBannersJson> __CURSOR_FACTORY = new JoyaBannersJsonCursor.Factory();


    /**
     * Must precede the property fields. Static fields initialize in textual order, and the
     * properties below take __INSTANCE, which would still be null if it were declared after them.
     */
    public static final JoyaBannersJsonIdGetter __ID_GETTER = new JoyaBannersJsonIdGetter();
    public static final JoyaBannersJson_ __INSTANCE = new JoyaBannersJson_();

    public static final h_2<JoyaBannersJson> id = new h_2<>(__INSTANCE, 0, 1, Long.TYPE, "id", true, "id");

    /**
     * The cursor copies this property's id into __ID_content, so the two must stay in step.
     */
    public static final h_2<JoyaBannersJson> content = new h_2<>(__INSTANCE, 1, 2, String.class, "content");

    /**
     * Every stored property goes here. A new field also needs a matching slot in the cursor's put.
     */
    @SuppressWarnings("unchecked")
    public static final h_2<JoyaBannersJson>[] __ALL_PROPERTIES = new h_2[]{
            id,
            content
    };
    /**
     * Must follow the declaration of id, or it would be initialized to null.
     */
    public static final h_2<JoyaBannersJson> __ID_PROPERTY = id;

    @Override
    public h_2<JoyaBannersJson>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public h_2<JoyaBannersJson> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public a<JoyaBannersJson> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public b<JoyaBannersJson> getIdGetter() {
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
     * Reads the public id field directly.
     */
    public static final class JoyaBannersJsonIdGetter implements b<JoyaBannersJson> {
        @Override
        public long getId(JoyaBannersJson object) {
            return object.id;
        }
    }
}
