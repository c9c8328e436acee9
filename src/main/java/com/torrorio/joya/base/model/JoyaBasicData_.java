package com.torrorio.joya.base.model;

import h.a.c;
import h.a.h_2;
import h.a.k.a;
import h.a.k.b;

/**
 * ObjectBox entity properties
 */
public final class JoyaBasicData_ implements c<JoyaBasicData> {
    /**
     * This has to stay above every other static that takes it. Statics initialise in order, so an
     * entry declared earlier would receive null.
     */
    public static final JoyaBasicData_ __INSTANCE = new JoyaBasicData_();
    public static final String __ENTITY_NAME = "JoyaBasicData";
    public static final int __ENTITY_ID = 14;
    public static final String __DB_NAME = "JoyaBasicData";
    public static final Class<JoyaBasicData> __ENTITY_CLASS = JoyaBasicData.class;
    public static final a<JoyaBasicData> __CURSOR_FACTORY = new JoyaBasicDataCursor.Factory();
    public final static JoyaBasicDataIdGetter __ID_GETTER = new JoyaBasicDataIdGetter();
    public final static h_2<JoyaBasicData> id = new h_2<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * JoyaBasicDataCursor copies each entry's id into its own constants when it loads, so it is
     * read from here and not repeated there.
     */
    public final static h_2<JoyaBasicData> whatsAppAr = new h_2<>(__INSTANCE, 1, 13, String.class, "whatsAppAr");
    public final static h_2<JoyaBasicData> ossEndpoint = new h_2<>(__INSTANCE, 2, 3, String.class, "ossEndpoint");
    public final static h_2<JoyaBasicData> ossBucketName = new h_2<>(__INSTANCE, 3, 4, String.class, "ossBucketName");
    public final static h_2<JoyaBasicData> whatsAppAll = new h_2<>(__INSTANCE, 4, 15, String.class, "whatsAppAll");
    public final static h_2<JoyaBasicData> whatsAppId = new h_2<>(__INSTANCE, 5, 12, String.class, "whatsAppId");
    public final static h_2<JoyaBasicData> whatsAppTr = new h_2<>(__INSTANCE, 6, 14, String.class, "whatsAppTr");
    public final static h_2<JoyaBasicData> whatsAppIn = new h_2<>(__INSTANCE, 7, 11, String.class, "whatsAppIn");
    public final static h_2<JoyaBasicData> whatsAppRu = new h_2<>(__INSTANCE, 8, 20, String.class, "whatsAppRu");
    public final static h_2<JoyaBasicData> whatsAppEs = new h_2<>(__INSTANCE, 9, 22, String.class, "whatsAppEs");
    public final static h_2<JoyaBasicData> whatsAppPt = new h_2<>(__INSTANCE, 10, 23, String.class, "whatsAppPt");
    public final static h_2<JoyaBasicData> agoraRtmToken = new h_2<>(__INSTANCE, 11, 6, String.class, "agoraRtmToken");
    public final static h_2<JoyaBasicData> agoraAppId = new h_2<>(__INSTANCE, 12, 7, String.class, "agoraAppId");
    public final static h_2<JoyaBasicData> rongAppKey = new h_2<>(__INSTANCE, 13, 9, String.class, "rongAppKey");
    public final static h_2<JoyaBasicData> rongCloudToken = new h_2<>(__INSTANCE, 14, 5, String.class, "rongCloudToken");
    public final static h_2<JoyaBasicData> imageDomain = new h_2<>(__INSTANCE, 15, 2, String.class, "imageDomain");
    public final static h_2<JoyaBasicData> dontDisturbMode = new h_2<>(__INSTANCE, 16, 21, String.class, "dontDisturbMode");
    public final static h_2<JoyaBasicData> appReviewMode = new h_2<>(__INSTANCE, 17, 24, boolean.class, "appReviewMode");
    public final static h_2<JoyaBasicData> adjustAppId = new h_2<>(__INSTANCE, 18, 18, String.class, "adjustAppId");
    public final static h_2<JoyaBasicData> versionName = new h_2<>(__INSTANCE, 19, 17, String.class, "versionName");
    public final static h_2<JoyaBasicData> serverTime = new h_2<>(__INSTANCE, 20, 16, Long.class, "serverTime");

    /**
     * Holds every entry, id first, in the order of the second constructor argument, 0 to 20. A new
     * field needs its own constant and a place in this array.
     */
    @SuppressWarnings("unchecked")
    public final static h_2<JoyaBasicData>[] __ALL_PROPERTIES = new h_2[]{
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

    /**
     * The id entry doubles as the value getIdProperty returns.
     */
    public final static h_2<JoyaBasicData> __ID_PROPERTY = id;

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
    public h_2<JoyaBasicData>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public h_2<JoyaBasicData> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public a<JoyaBasicData> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public b<JoyaBasicData> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * Reads the public id field directly. A JoyaBasicData that was never stored reports 0, because
     * that is the default value of a long.
     */
    public final static class JoyaBasicDataIdGetter implements b<JoyaBasicData> {
        public long getId(JoyaBasicData object) {
            return object.id;
        }
    }
}
