package com.torrorio.joya.base.model.call;

import h.a.c;
import h.a.h_2;
import h.a.k.a;
import h.a.k.b;

public final class JoyaCountryInfoVoJson_ implements c<JoyaCountryInfoVoJson> {


    public static final String __DB_NAME = "JoyaCountryInfoVoJson";
    public static final int __ENTITY_ID = 15;
    public static final String __ENTITY_NAME = "JoyaCountryInfoVoJson";
    public static final Class<JoyaCountryInfoVoJson> __ENTITY_CLASS = JoyaCountryInfoVoJson.class;
    public static final a<JoyaCountryInfoVoJson> __CURSOR_FACTORY = new JoyaCountryInfoVoJsonCursor.Factory();
    public static final JoyaCountryInfoVoJsonIdGetter __ID_GETTER = new JoyaCountryInfoVoJsonIdGetter();
    /**
     * Must stay above id and content, which pass __INSTANCE to their constructors. Declared below
     * them, it would still be null during static initialization.
     */
    public final static JoyaCountryInfoVoJson_ __INSTANCE = new JoyaCountryInfoVoJson_();

    public final static h_2<JoyaCountryInfoVoJson> id = new h_2<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * The cursor caches content.id, so changing the arguments here changes the property id that
     * every put writes for content.
     */
    public final static h_2<JoyaCountryInfoVoJson> content = new h_2<>(__INSTANCE, 1, 2, String.class, "content");

    /**
     * Must follow the id and content declarations. Placed earlier, the array would be built while
     * both were still null.
     */
    @SuppressWarnings("unchecked")
    public final static h_2<JoyaCountryInfoVoJson>[] __ALL_PROPERTIES = new h_2[]{
            id,
            content
    };

    public final static h_2<JoyaCountryInfoVoJson> __ID_PROPERTY = id;

    @Override
    public h_2<JoyaCountryInfoVoJson>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public h_2<JoyaCountryInfoVoJson> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public a<JoyaCountryInfoVoJson> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public b<JoyaCountryInfoVoJson> getIdGetter() {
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

    public static final class JoyaCountryInfoVoJsonIdGetter implements b<JoyaCountryInfoVoJson> {
        @Override
        public long getId(JoyaCountryInfoVoJson object) {
            return object.id;
        }
    }


}
