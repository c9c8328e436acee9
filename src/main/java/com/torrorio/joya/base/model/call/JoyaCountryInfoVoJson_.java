/*
 * ObjectBox metadata for the JoyaCountryInfoVoJson entity: it names the entity, gives it entity id
 * 15, and declares its two properties, id and content. It also supplies the cursor factory and id
 * getter the store uses to create cursors and read ids. JoyaCountryInfoVoJsonCursor reads its
 * property ids from here.
 */
package com.torrorio.joya.base.model.call;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class JoyaCountryInfoVoJson_ implements EntityInfo<JoyaCountryInfoVoJson> {


    public static final String __DB_NAME = "JoyaCountryInfoVoJson";
    public static final int __ENTITY_ID = 15;
    public static final String __ENTITY_NAME = "JoyaCountryInfoVoJson";
    public static final Class<JoyaCountryInfoVoJson> __ENTITY_CLASS = JoyaCountryInfoVoJson.class;
    public static final CursorFactory<JoyaCountryInfoVoJson> __CURSOR_FACTORY = new JoyaCountryInfoVoJsonCursor.Factory();
    public static final JoyaCountryInfoVoJsonIdGetter __ID_GETTER = new JoyaCountryInfoVoJsonIdGetter();
    /**
     * Declared before the Property fields because static fields initialise in order, and each
     * Property below passes this instance to its constructor.
     */
    public final static JoyaCountryInfoVoJson_ __INSTANCE = new JoyaCountryInfoVoJson_();

    /**
     * Arguments are the entity info, ordinal 0, property id 1, type, name, an id flag set to true,
     * and the database name.
     */
    public final static Property<JoyaCountryInfoVoJson> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Property id 2 is the value the cursor passes when writing content.
     */
    public final static Property<JoyaCountryInfoVoJson> content = new Property<>(__INSTANCE, 1, 2, String.class, "content");

    @SuppressWarnings("unchecked")
    public final static Property<JoyaCountryInfoVoJson>[] __ALL_PROPERTIES = new Property[]{
            id,
            content
    };

    public final static Property<JoyaCountryInfoVoJson> __ID_PROPERTY = id;

    @Override
    public Property<JoyaCountryInfoVoJson>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<JoyaCountryInfoVoJson> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<JoyaCountryInfoVoJson> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<JoyaCountryInfoVoJson> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<JoyaCountryInfoVoJson> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Reads the public id field directly, with no null check on the entity.
     */
    public static final class JoyaCountryInfoVoJsonIdGetter implements IdGetter<JoyaCountryInfoVoJson> {
        @Override
        public long getId(JoyaCountryInfoVoJson object) {
            return object.id;
        }
    }


}
