/*
 * Describes the JoyaUserDetailBean entity to ObjectBox: its properties, id property, names,
 * numeric entity id, cursor factory and id getter. JoyaUserDetailBeanCursor takes its property ids
 * and id getter from these static fields. The store reaches the rest through the EntityInfo
 * methods, and each of them returns a field that is built once at class load.
 */
package com.torrorio.joya.base.model.user;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class JoyaUserDetailBean_ implements EntityInfo<JoyaUserDetailBean> {

    /**
     * This must come before the property fields below, because each Property is built with it and
     * static fields initialise in source order; placed later, it would reach them as null.
     */
    public final static JoyaUserDetailBean_ __INSTANCE = new JoyaUserDetailBean_();

    /**
     * Each Property takes its position, then its id, type and name. The id is what the cursor's
     * .id lookups return, so voiceUrl is sent under id 13. Only this property carries the id flag
     * set to true.
     */
    public final static Property<JoyaUserDetailBean> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<JoyaUserDetailBean> voiceUrl = new Property<>(__INSTANCE, 1, 13, String.class, "voiceUrl");
    public final static Property<JoyaUserDetailBean> followed = new Property<>(__INSTANCE, 2, 10, Integer.class, "followed");
    public final static Property<JoyaUserDetailBean> intro = new Property<>(__INSTANCE, 3, 6, String.class, "intro");
    public final static Property<JoyaUserDetailBean> avatarFrameId = new Property<>(__INSTANCE, 4, 7, String.class, "avatarFrameId");
    public final static Property<JoyaUserDetailBean> online = new Property<>(__INSTANCE, 5, 8, Integer.class, "online");
    public final static Property<JoyaUserDetailBean> gender = new Property<>(__INSTANCE, 6, 5, Integer.class, "gender");
    public final static Property<JoyaUserDetailBean> nickName = new Property<>(__INSTANCE, 7, 3, String.class, "nickName");
    public final static Property<JoyaUserDetailBean> uid = new Property<>(__INSTANCE, 8, 2, Long.class, "uid");
    public final static Property<JoyaUserDetailBean> countryCode = new Property<>(__INSTANCE, 9, 9, String.class, "countryCode");
    public final static Property<JoyaUserDetailBean> fansNumber = new Property<>(__INSTANCE, 10, 11, Long.class, "fansNumber");
    public final static Property<JoyaUserDetailBean> age = new Property<>(__INSTANCE, 11, 4, Integer.class, "age");
    public final static Property<JoyaUserDetailBean> countryIcon = new Property<>(__INSTANCE, 12, 12, String.class, "countryIcon");
    public final static Property<JoyaUserDetailBean> region = new Property<>(__INSTANCE, 13, 14, String.class, "region");
    
    /**
     * Entries follow the position numbers, so index n holds the property built with position n,
     * from id at 0 to region at 13.
     */
    @SuppressWarnings("unchecked")
    public final static Property<JoyaUserDetailBean>[] __ALL_PROPERTIES = new Property[]{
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
    
    public final static Property<JoyaUserDetailBean> __ID_PROPERTY = id;

    public Property<JoyaUserDetailBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Property<JoyaUserDetailBean>[] getAllProperties() {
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
    public CursorFactory<JoyaUserDetailBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<JoyaUserDetailBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    public final static Class<JoyaUserDetailBean> __ENTITY_CLASS = JoyaUserDetailBean.class;

    public final static String __DB_NAME = "JoyaUserDetailBean";

    public final static String __ENTITY_NAME = "JoyaUserDetailBean";

    /**
     * The store reads this number through getEntityId, together with the two names above.
     */
    public final static int __ENTITY_ID = 23;

    /**
     * A single factory is shared by every getCursorFactory call.
     */
    public final static CursorFactory<JoyaUserDetailBean> __CURSOR_FACTORY = new JoyaUserDetailBeanCursor.Factory();

    public final static JoyaUserDetailBeanIdGetter __ID_GETTER = new JoyaUserDetailBeanIdGetter();

    /**
     * Reads the public id field without a getter. JoyaUserDetailBeanCursor keeps its own reference
     * to the shared instance.
     */
    public static final class JoyaUserDetailBeanIdGetter implements IdGetter<JoyaUserDetailBean> {


        @Override
        public long getId(JoyaUserDetailBean object) {
            return object.id;
        }
    }
}
