package com.torrorio.joya.base.model.user;

import h.a.c;
import h.a.h_2;
import h.a.k.a;
import h.a.k.b;

/**
 * Static description of JoyaUserDetailBean. JoyaUserDetailBeanCursor reads these constants when
 * its own static fields initialise.
 */
public final class JoyaUserDetailBean_ implements c<JoyaUserDetailBean> {

    /**
     * Must stay declared before the property constants, since each of them is passed this
     * instance. Static fields initialise in textual order, so moving it lower would hand them
     * null.
     */
    public final static JoyaUserDetailBean_ __INSTANCE = new JoyaUserDetailBean_();

    public final static h_2<JoyaUserDetailBean> id = new h_2<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static h_2<JoyaUserDetailBean> voiceUrl = new h_2<>(__INSTANCE, 1, 13, String.class, "voiceUrl");
    public final static h_2<JoyaUserDetailBean> followed = new h_2<>(__INSTANCE, 2, 10, Integer.class, "followed");
    public final static h_2<JoyaUserDetailBean> intro = new h_2<>(__INSTANCE, 3, 6, String.class, "intro");
    public final static h_2<JoyaUserDetailBean> avatarFrameId = new h_2<>(__INSTANCE, 4, 7, String.class, "avatarFrameId");
    public final static h_2<JoyaUserDetailBean> online = new h_2<>(__INSTANCE, 5, 8, Integer.class, "online");
    public final static h_2<JoyaUserDetailBean> gender = new h_2<>(__INSTANCE, 6, 5, Integer.class, "gender");
    public final static h_2<JoyaUserDetailBean> nickName = new h_2<>(__INSTANCE, 7, 3, String.class, "nickName");
    public final static h_2<JoyaUserDetailBean> uid = new h_2<>(__INSTANCE, 8, 2, Long.class, "uid");
    public final static h_2<JoyaUserDetailBean> countryCode = new h_2<>(__INSTANCE, 9, 9, String.class, "countryCode");
    public final static h_2<JoyaUserDetailBean> fansNumber = new h_2<>(__INSTANCE, 10, 11, Long.class, "fansNumber");
    public final static h_2<JoyaUserDetailBean> age = new h_2<>(__INSTANCE, 11, 4, Integer.class, "age");
    public final static h_2<JoyaUserDetailBean> countryIcon = new h_2<>(__INSTANCE, 12, 12, String.class, "countryIcon");
    public final static h_2<JoyaUserDetailBean> region = new h_2<>(__INSTANCE, 13, 14, String.class, "region");
    
    /**
     * getAllProperties returns this same array, not a copy. A write into the returned array is
     * seen by every caller.
     */
    @SuppressWarnings("unchecked")
    public final static h_2<JoyaUserDetailBean>[] __ALL_PROPERTIES = new h_2[]{
            id,
            voiceUrl,
            followed,
            intro,
            avatarFrameId,
            online,
            gender,
            nickName,
            uid,
            countryCode,
            fansNumber,
            age,
            countryIcon,
            region
    };
    
    /**
     * The same constant as the first entry of __ALL_PROPERTIES.
     */
    public final static h_2<JoyaUserDetailBean> __ID_PROPERTY = id;

    public h_2<JoyaUserDetailBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public h_2<JoyaUserDetailBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Class<JoyaUserDetailBean> getEntityClass() {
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

    @Override
    public a<JoyaUserDetailBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public b<JoyaUserDetailBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    public final static Class<JoyaUserDetailBean> __ENTITY_CLASS = JoyaUserDetailBean.class;

    public final static String __DB_NAME = "JoyaUserDetailBean";

    public final static String __ENTITY_NAME = "JoyaUserDetailBean";

    public final static int __ENTITY_ID = 23;

    public final static a<JoyaUserDetailBean> __CURSOR_FACTORY = new JoyaUserDetailBeanCursor.Factory();

    public final static JoyaUserDetailBeanIdGetter __ID_GETTER = new JoyaUserDetailBeanIdGetter();

    /**
     * Reads the field directly. The cursor writes the assigned key back into that same field, so
     * id must stay a plain long field reachable from this package.
     */
    public static final class JoyaUserDetailBeanIdGetter implements b<JoyaUserDetailBean> {


        @Override
        public long getId(JoyaUserDetailBean object) {
            return object.id;
        }
    }
}
