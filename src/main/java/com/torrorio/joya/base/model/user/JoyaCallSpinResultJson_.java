/*
 * Describes the JoyaCallSpinResultJson entity to ObjectBox: its names, entity id, class, its id
 * and content properties, the cursor factory and the id getter. Static fields are set up in
 * declaration order, so __INSTANCE exists before the Property fields that pass it in. Each getter
 * returns these shared static objects rather than building new ones.
 */
package com.torrorio.joya.base.model.user;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "JoyaCallSpinResultJson". Can be used for QueryBuilder and for referencing DB names.
 */
public final class JoyaCallSpinResultJson_ implements EntityInfo<JoyaCallSpinResultJson> {
    public static final String __DB_NAME = "JoyaCallSpinResultJson";

    public static final int __ENTITY_ID = 25;

    public static final String __ENTITY_NAME = "JoyaCallSpinResultJson";

    public static final Class<JoyaCallSpinResultJson> __ENTITY_CLASS = JoyaCallSpinResultJson.class;

    public static final CursorFactory<JoyaCallSpinResultJson> __CURSOR_FACTORY = new JoyaCallSpinResultJsonCursor.Factory();

    public static final JoyaCallSpinResultJsonIdGetter __ID_GETTER = new JoyaCallSpinResultJsonIdGetter();

    public static final JoyaCallSpinResultJson_ __INSTANCE = new JoyaCallSpinResultJson_();

    /**
     * Arguments are this entity info, position 0 in the property array, property id 1, the Java
     * type, the name, true to mark it as the id property, and its stored name.
     */
    public static final Property<JoyaCallSpinResultJson> id =
            new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Position 1 and property id 2; JoyaCallSpinResultJsonCursor reads this id to tag the content
     * value when writing.
     */
    public static final Property<JoyaCallSpinResultJson> content =
            new Property<>(__INSTANCE, 1, 2, String.class, "content");

    public static final Property<JoyaCallSpinResultJson>[] __ALL_PROPERTIES = new Property[]{
            id,
            content
    };

    public static final Property<JoyaCallSpinResultJson> __ID_PROPERTY = id;

    @Override
    public Property<JoyaCallSpinResultJson>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<JoyaCallSpinResultJson> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<JoyaCallSpinResultJson> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<JoyaCallSpinResultJson> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<JoyaCallSpinResultJson> getEntityClass() {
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
     * Reads the id field directly, so the entity must expose id to this package; the cursor's
     * getId goes through this getter.
     */
    public static final class JoyaCallSpinResultJsonIdGetter implements IdGetter<JoyaCallSpinResultJson> {
        @Override
        public long getId(JoyaCallSpinResultJson object) {
            return object.id;
        }
    }
}
