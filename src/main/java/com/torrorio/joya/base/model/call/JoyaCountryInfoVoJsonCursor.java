/*
 * ObjectBox cursor that writes JoyaCountryInfoVoJson entities, whose only stored fields are an id
 * and a content string. It takes its property ids from the JoyaCountryInfoVoJson_ metadata class,
 * and its Factory is what that class hands to ObjectBox to create cursors.
 */
package com.torrorio.joya.base.model.call;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class JoyaCountryInfoVoJsonCursor extends Cursor<JoyaCountryInfoVoJson> {
    private static final JoyaCountryInfoVoJson_.JoyaCountryInfoVoJsonIdGetter ID_GETTER = JoyaCountryInfoVoJson_.__ID_GETTER;


    private final static int __ID_content = JoyaCountryInfoVoJson_.content.id;

    public JoyaCountryInfoVoJsonCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, JoyaCountryInfoVoJson_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(JoyaCountryInfoVoJson entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(JoyaCountryInfoVoJson entity) {
        String content = entity.getContent();
        // A null content passes property id 0, which marks that slot as unused in the collect
        // call.
        int __id1 = content != null ? __ID_content : 0;

        long __assignedId = collect313311(cursor, entity.id, 3, __id1, content, 0, null, 0, null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // The id assigned by the store is written back into the entity, so the entity carries the
        // id the store gave it.
        entity.id = __assignedId;
        return __assignedId;
    }


    public static final class Factory implements CursorFactory<JoyaCountryInfoVoJson> {
        @Override
        public Cursor<JoyaCountryInfoVoJson> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new JoyaCountryInfoVoJsonCursor(tx, cursor, boxStore);
        }
    }

}
