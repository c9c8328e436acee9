/*
 * ObjectBox cursor for JoyaNotificationJson entities, created for each transaction by the nested
 * Factory that JoyaNotificationJson_ holds. getId goes through the shared id getter from that
 * metadata. put writes the content string and stores the resulting id on the entity.
 */
package com.torrorio.joya.base.model.home;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor implementation for "JoyaNotificationJson".
 */
public final class JoyaNotificationJsonCursor extends Cursor<JoyaNotificationJson> {
    private static final JoyaNotificationJson_.JoyaNotificationJsonIdGetter ID_GETTER = JoyaNotificationJson_.__ID_GETTER;


    /**
     * Content property id taken from the metadata, 2, held here so put does not repeat the lookup.
     */
    private static final int __ID_content = JoyaNotificationJson_.content.id;

    @SuppressWarnings("unused")
    public JoyaNotificationJsonCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, JoyaNotificationJson_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(JoyaNotificationJson entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(JoyaNotificationJson entity) {
        String content = entity.getContent();
        // A null content gets property id 0, which marks the slot unused, so nothing is stored for
        // it.
        int __id1 = content != null ? __ID_content : 0;
        // The new or existing id from the store is assigned to entity.id and then returned, so
        // callers see it on the object as well. The other zero and null arguments are unused value
        // slots.
        return entity.id = collect313311(cursor, entity.id, 3, __id1, content, 0, null, 0, null, 0, null, 0, 0L, 0, 0L,
                0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
    }

    public static final class Factory implements CursorFactory<JoyaNotificationJson> {
        @Override
        public Cursor<JoyaNotificationJson> createCursor(Transaction tx, long cursor,
                                                         BoxStore boxStore) {
            return new JoyaNotificationJsonCursor(tx, cursor, boxStore);
        }
    }
}
