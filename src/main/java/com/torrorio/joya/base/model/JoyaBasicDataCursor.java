/*
 * Writes JoyaBasicData objects into ObjectBox. put reads every field through the entity's getters
 * and passes them to the native cursor in five collect calls: the first four carry four strings
 * each, and the last carries two strings, the server time, the review flag and the object's key.
 * The slot ids come from JoyaBasicData_, and the nested Factory lets the store build this cursor
 * for a transaction.
 */
package com.torrorio.joya.base.model;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * ObjectBox cursor
 */
@SuppressWarnings("unused")
public final class JoyaBasicDataCursor extends Cursor<JoyaBasicData> {
    private static final JoyaBasicData_.JoyaBasicDataIdGetter ID_GETTER = JoyaBasicData_.__ID_GETTER;
    /**
     * Property ids copied once from JoyaBasicData_; these ids, not the field order, decide which
     * slot each value is written to.
     */
    private final static int __ID_whatsAppAr = JoyaBasicData_.whatsAppAr.id;
    private final static int __ID_ossEndpoint = JoyaBasicData_.ossEndpoint.id;
    private final static int __ID_ossBucketName = JoyaBasicData_.ossBucketName.id;
    private final static int __ID_whatsAppAll = JoyaBasicData_.whatsAppAll.id;
    private final static int __ID_whatsAppId = JoyaBasicData_.whatsAppId.id;
    private final static int __ID_whatsAppTr = JoyaBasicData_.whatsAppTr.id;
    private final static int __ID_whatsAppIn = JoyaBasicData_.whatsAppIn.id;
    private final static int __ID_whatsAppRu = JoyaBasicData_.whatsAppRu.id;
    private final static int __ID_whatsAppEs = JoyaBasicData_.whatsAppEs.id;
    private final static int __ID_whatsAppPt = JoyaBasicData_.whatsAppPt.id;
    private final static int __ID_agoraRtmToken = JoyaBasicData_.agoraRtmToken.id;
    private final static int __ID_agoraAppId = JoyaBasicData_.agoraAppId.id;
    private final static int __ID_rongAppKey = JoyaBasicData_.rongAppKey.id;
    private final static int __ID_rongCloudToken = JoyaBasicData_.rongCloudToken.id;
    private final static int __ID_imageDomain = JoyaBasicData_.imageDomain.id;
    private final static int __ID_dontDisturbMode = JoyaBasicData_.dontDisturbMode.id;
    private final static int __ID_appReviewMode = JoyaBasicData_.appReviewMode.id;
    private final static int __ID_adjustAppId = JoyaBasicData_.adjustAppId.id;
    private final static int __ID_versionName = JoyaBasicData_.versionName.id;
    private final static int __ID_serverTime = JoyaBasicData_.serverTime.id;

    public JoyaBasicDataCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, JoyaBasicData_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(JoyaBasicData entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(JoyaBasicData entity) {
        String whatsAppAr = entity.getWhatsAppAr();
        // A null string gets slot id 0, which makes the native side skip that pair, so the
        // property stays unset rather than being stored as an empty string.
        int __id11 = whatsAppAr != null ? __ID_whatsAppAr : 0;
        String ossEndpoint = entity.getOssEndpoint();
        int __id12 = ossEndpoint != null ? __ID_ossEndpoint : 0;
        String ossBucketName = entity.getOssBucketName();
        int __id13 = ossBucketName != null ? __ID_ossBucketName : 0;
        String whatsAppAll = entity.getWhatsAppAll();
        int __id15 = whatsAppAll != null ? __ID_whatsAppAll : 0;

        // PUT_FLAG_FIRST opens a put that spans several calls; the key argument stays 0 on every
        // call until the last one, which supplies the real id.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id11, whatsAppAr, __id12, ossEndpoint,
                __id13, ossBucketName, __id15, whatsAppAll);

        String whatsAppId = entity.getWhatsAppId();
        int __id17 = whatsAppId != null ? __ID_whatsAppId : 0;
        String whatsAppTr = entity.getWhatsAppTr();
        int __id18 = whatsAppTr != null ? __ID_whatsAppTr : 0;
        String whatsAppIn = entity.getWhatsAppIn();
        int __id19 = whatsAppIn != null ? __ID_whatsAppIn : 0;
        String whatsAppRu = entity.getWhatsAppRu();
        int __id20 = whatsAppRu != null ? __ID_whatsAppRu : 0;

        // Flag 0 marks a middle chunk that only adds values to the put opened above, so these
        // calls must stay between the first call and the completing call.
        collect400000(cursor, 0, 0,
                __id17, whatsAppId, __id18, whatsAppTr,
                __id19, whatsAppIn, __id20, whatsAppRu);

        String whatsAppEs = entity.getWhatsAppEs();
        int __id21 = whatsAppEs != null ? __ID_whatsAppEs : 0;
        String whatsAppPt = entity.getWhatsAppPt();
        int __id22 = whatsAppPt != null ? __ID_whatsAppPt : 0;
        String agoraRtmToken = entity.getAgoraRtmToken();
        int __id25 = agoraRtmToken != null ? __ID_agoraRtmToken : 0;
        String agoraAppId = entity.getAgoraAppId();
        int __id26 = agoraAppId != null ? __ID_agoraAppId : 0;

        collect400000(cursor, 0, 0,
                __id21, whatsAppEs, __id22, whatsAppPt,
                __id25, agoraRtmToken, __id26, agoraAppId);

        String rongAppKey = entity.getRongAppKey();
        int __id27 = rongAppKey != null ? __ID_rongAppKey : 0;
        String rongCloudToken = entity.getRongCloudToken();
        int __id28 = rongCloudToken != null ? __ID_rongCloudToken : 0;
        String imageDomain = entity.getImageDomain();
        int __id29 = imageDomain != null ? __ID_imageDomain : 0;
        String dontDisturbMode = entity.getDontDisturbMode();
        int __id30 = dontDisturbMode != null ? __ID_dontDisturbMode : 0;

        // Same as the chunk before; 0L is the same zero key, written as a long literal.
        collect400000(cursor, 0L, 0,
                __id27, rongAppKey, __id28, rongCloudToken,
                __id29, imageDomain, __id30, dontDisturbMode);

        String adjustAppId = entity.getAdjustAppId();
        int __id32 = adjustAppId != null ? __ID_adjustAppId : 0;
        String versionName = entity.getVersionName();
        int __id16 = versionName != null ? __ID_versionName : 0;
        Long serverTime = entity.getServerTime();
        // The slot id doubles as the null test below: serverTime is unboxed only when the id is
        // nonzero, so a null Long is never unboxed.
        int __id10 = serverTime != null ? __ID_serverTime : 0;

        // PUT_FLAG_COMPLETE ends the put with entity.id as the key: key 0 makes the store assign a
        // new id, and any other key writes the object under that id. The boolean goes into a long
        // slot as 1 or 0, and each all-zero pair is an unused slot.
        long id = collect313311(cursor, entity.id, PUT_FLAG_COMPLETE,
                __id32, adjustAppId, __id16, versionName,
                0, null, 0, null,
                __id10, __id10 != 0 ? serverTime.longValue() : 0,
                __ID_appReviewMode, entity.isAppReviewMode() ? 1 : 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0, 0, 0);

        // Writing the returned id back means a later put of this same instance updates the stored
        // object instead of adding another one.
        return entity.id = id;
    }

    /**
     * Referenced by JoyaBasicData_.__CURSOR_FACTORY so the store can create this cursor for any
     * transaction that needs one.
     */
    public final static class Factory implements CursorFactory<JoyaBasicData> {
        @Override
        public Cursor<JoyaBasicData> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new JoyaBasicDataCursor(tx, cursor, boxStore);
        }
    }
}
