/*
 * Writes JoyaUserDetailBean objects into an ObjectBox store. put reads each property through the
 * entity's getters and hands the values to the native layer in two collect calls. Each value is
 * paired with its property id from JoyaUserDetailBean_. The nested Factory lets the store build
 * this cursor for a transaction and native cursor handle.
 */
package com.torrorio.joya.base.model.user;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class JoyaUserDetailBeanCursor extends Cursor<JoyaUserDetailBean> {
    /**
     * getId delegates to this shared getter, which reads the entity's id field directly.
     */
    private static final JoyaUserDetailBean_.JoyaUserDetailBeanIdGetter ID_GETTER = JoyaUserDetailBean_.__ID_GETTER;

    /**
     * Property ids are copied from the metadata once, at class load. put sends each one beside its
     * value so the store knows which property the value fills.
     */
    private final static int __ID_voiceUrl = JoyaUserDetailBean_.voiceUrl.id;
    private final static int __ID_followed = JoyaUserDetailBean_.followed.id;
    private final static int __ID_intro = JoyaUserDetailBean_.intro.id;
    private final static int __ID_avatarFrameId = JoyaUserDetailBean_.avatarFrameId.id;
    private final static int __ID_online = JoyaUserDetailBean_.online.id;
    private final static int __ID_gender = JoyaUserDetailBean_.gender.id;
    private final static int __ID_nickName = JoyaUserDetailBean_.nickName.id;
    private final static int __ID_uid = JoyaUserDetailBean_.uid.id;
    private final static int __ID_countryCode = JoyaUserDetailBean_.countryCode.id;
    private final static int __ID_fansNumber = JoyaUserDetailBean_.fansNumber.id;
    private final static int __ID_age = JoyaUserDetailBean_.age.id;
    private final static int __ID_countryIcon = JoyaUserDetailBean_.countryIcon.id;
    private final static int __ID_region = JoyaUserDetailBean_.region.id;

    public JoyaUserDetailBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, JoyaUserDetailBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(JoyaUserDetailBean entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an entity into its database table and returns its ID.
     */
    @SuppressWarnings("unused")
    @Override
    public final long put(JoyaUserDetailBean entity) {
        // A null value gets slot id 0, which leaves that property unwritten. For example, a bean
        // with no voiceUrl sends 0 and null in the first slot pair.
        String voiceUrl = entity.getVoiceUrl();
        int __id13 = voiceUrl != null ? __ID_voiceUrl : 0;
        String intro = entity.getIntro();
        int __id4 = intro != null ? __ID_intro : 0;
        String avatarFrameId = entity.getAvatarFrameId();
        int __id5 = avatarFrameId != null ? __ID_avatarFrameId : 0;
        String nickName = entity.getNickName();
        int __id3 = nickName != null ? __ID_nickName : 0;

        // Opening call: flag 1 starts the put with key 0. It carries four strings, because the
        // closing call has only three string slots.
        collect400000(cursor, 0, 1, __id13, voiceUrl, __id4, intro,
                __id5, avatarFrameId, __id3, nickName);

        String countryCode = entity.getCountryCode();
        int __id9 = countryCode != null ? __ID_countryCode : 0;
        String countryIcon = entity.getCountryIcon();
        int __id12 = countryIcon != null ? __ID_countryIcon : 0;
        String region = entity.getRegion();
        int __id14 = region != null ? __ID_region : 0;
        Long uid = entity.getUid();
        int __id8 = uid != null ? __ID_uid : 0;
        Long fansNumber = entity.getFansNumber();
        int __id11 = fansNumber != null ? __ID_fansNumber : 0;
        Integer followed = entity.getFollowed();
        int __id2 = followed != null ? __ID_followed : 0;
        Integer online = entity.getOnline();
        int __id7 = online != null ? __ID_online : 0;
        Integer gender = entity.getGender();
        int __id6 = gender != null ? __ID_gender : 0;
        Integer age = entity.getAge();
        int __id10 = age != null ? __ID_age : 0;
        // Flag 2 completes the put under entity.id, and the key the store returns is written back
        // into entity.id. Boxed numbers are unwrapped only when their slot id is non-zero, so a
        // null is never unboxed; unused slots pass 0.
        return entity.id = collect313311(cursor, entity.id, 2,
                __id9, countryCode, __id12, countryIcon, __id14, region, 0, null,
                __id8, __id8 != 0 ? uid.longValue() : 0L, __id11, __id11 != 0 ? fansNumber.longValue() : 0L,
                __id2, __id2 != 0 ? followed.intValue() : 0L,
                __id7, __id7 != 0 ? online.intValue() : 0, __id6, __id6 != 0 ? gender.intValue() : 0,
                __id10, __id10 != 0 ? age.intValue() : 0,
                0, 0.0F, 0, 0.0);
    }

    /**
     * JoyaUserDetailBean_ holds one shared instance of this factory, and each createCursor call
     * makes a new cursor.
     */
    public static final class Factory implements CursorFactory<JoyaUserDetailBean> {
        @Override
        public Cursor<JoyaUserDetailBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new JoyaUserDetailBeanCursor(tx, cursor, boxStore);
        }
    }
}
