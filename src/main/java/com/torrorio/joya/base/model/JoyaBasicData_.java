/*
 * Describes JoyaBasicData to ObjectBox: the entity name and model id, one Property per persisted
 * field, the id property, the cursor factory and the id getter. The store reads these through the
 * EntityInfo methods. JoyaBasicDataCursor takes each Property's id to choose the slot a value goes
 * to, so this table and the cursor must stay in step.
 */
package com.torrorio.joya.base.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox entity properties
 */
public final class JoyaBasicData_ implements EntityInfo<JoyaBasicData> {
    /**
     * Declared before the Property fields because static fields initialise in textual order; if it
     * were moved below them, each Property would receive null as its owner.
     */
    public static final JoyaBasicData_ __INSTANCE = new JoyaBasicData_();
    public static final String __ENTITY_NAME = "JoyaBasicData";
    public static final int __ENTITY_ID = 14;
    public static final String __DB_NAME = "JoyaBasicData";
    public static final Class<JoyaBasicData> __ENTITY_CLASS = JoyaBasicData.class;
    public static final CursorFactory<JoyaBasicData> __CURSOR_FACTORY = new JoyaBasicDataCursor.Factory();
    public final static JoyaBasicDataIdGetter __ID_GETTER = new JoyaBasicDataIdGetter();
    /**
     * The arguments are the owner, the ordinal in __ALL_PROPERTIES, the property id in the model,
     * the Java type and the name; the trailing true and name mark this property as the id.
     */
    public final static Property<JoyaBasicData> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * Ordinal and model id differ: whatsAppAr sits at ordinal 1 but has property id 13, and
     * JoyaBasicDataCursor writes its value to slot 13, so editing an id here changes where the
     * value lands in stored data.
     */
    public final static Property<JoyaBasicData> whatsAppAr = new Property<>(__INSTANCE, 1, 13, String.class, "whatsAppAr");
    public final static Property<JoyaBasicData> ossEndpoint = new Property<>(__INSTANCE, 2, 3, String.class, "ossEndpoint");
    public final static Property<JoyaBasicData> ossBucketName = new Property<>(__INSTANCE, 3, 4, String.class, "ossBucketName");
    public final static Property<JoyaBasicData> whatsAppAll = new Property<>(__INSTANCE, 4, 15, String.class, "whatsAppAll");
    public final static Property<JoyaBasicData> whatsAppId = new Property<>(__INSTANCE, 5, 12, String.class, "whatsAppId");
    public final static Property<JoyaBasicData> whatsAppTr = new Property<>(__INSTANCE, 6, 14, String.class, "whatsAppTr");
    public final static Property<JoyaBasicData> whatsAppIn = new Property<>(__INSTANCE, 7, 11, String.class, "whatsAppIn");
    public final static Property<JoyaBasicData> whatsAppRu = new Property<>(__INSTANCE, 8, 20, String.class, "whatsAppRu");
    public final static Property<JoyaBasicData> whatsAppEs = new Property<>(__INSTANCE, 9, 22, String.class, "whatsAppEs");
    public final static Property<JoyaBasicData> whatsAppPt = new Property<>(__INSTANCE, 10, 23, String.class, "whatsAppPt");
    public final static Property<JoyaBasicData> agoraRtmToken = new Property<>(__INSTANCE, 11, 6, String.class, "agoraRtmToken");
    public final static Property<JoyaBasicData> agoraAppId = new Property<>(__INSTANCE, 12, 7, String.class, "agoraAppId");
    public final static Property<JoyaBasicData> rongAppKey = new Property<>(__INSTANCE, 13, 9, String.class, "rongAppKey");
    public final static Property<JoyaBasicData> rongCloudToken = new Property<>(__INSTANCE, 14, 5, String.class, "rongCloudToken");
    public final static Property<JoyaBasicData> imageDomain = new Property<>(__INSTANCE, 15, 2, String.class, "imageDomain");
    public final static Property<JoyaBasicData> dontDisturbMode = new Property<>(__INSTANCE, 16, 21, String.class, "dontDisturbMode");
    /**
     * Declared as boolean.class, while the cursor stores the value as 1 or 0 in a long slot.
     */
    public final static Property<JoyaBasicData> appReviewMode = new Property<>(__INSTANCE, 17, 24, boolean.class, "appReviewMode");
    public final static Property<JoyaBasicData> adjustAppId = new Property<>(__INSTANCE, 18, 18, String.class, "adjustAppId");
    public final static Property<JoyaBasicData> versionName = new Property<>(__INSTANCE, 19, 17, String.class, "versionName");
    /**
     * Long.class rather than long.class, matching the nullable field in the entity.
     */
    public final static Property<JoyaBasicData> serverTime = new Property<>(__INSTANCE, 20, 16, Long.class, "serverTime");

    /**
     * Entries follow the ordinals given above, from id at 0 to serverTime at 20, so each entry's
     * index equals its ordinal and a new property belongs at the end with the next ordinal.
     */
    @SuppressWarnings("unchecked")
    public final static Property<JoyaBasicData>[] __ALL_PROPERTIES = new Property[]{
            id,
            whatsAppAr,
            ossEndpoint,
            ossBucketName,
            whatsAppAll,
            whatsAppId,
            whatsAppTr,
            whatsAppIn,
            whatsAppRu,
            whatsAppEs,
            whatsAppPt,
            agoraRtmToken,
            agoraAppId,
            rongAppKey,
            rongCloudToken,
            imageDomain,
            dontDisturbMode,
            appReviewMode,
            adjustAppId,
            versionName,
            serverTime
    };

    public final static Property<JoyaBasicData> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<JoyaBasicData> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<JoyaBasicData>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<JoyaBasicData> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<JoyaBasicData> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<JoyaBasicData> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * Reads the public id field directly; JoyaBasicDataCursor.getId goes through this getter via
     * __ID_GETTER.
     */
    public final static class JoyaBasicDataIdGetter implements IdGetter<JoyaBasicData> {
        public long getId(JoyaBasicData object) {
            return object.id;
        }
    }
}
