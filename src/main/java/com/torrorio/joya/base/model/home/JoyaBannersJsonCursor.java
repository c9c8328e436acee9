/*
 * ObjectBox cursor for JoyaBannersJson entities, built per transaction by the nested Factory that
 * JoyaBannersJson_ exposes. getId reads the id through that metadata's shared getter. put stores
 * the one content string and copies the assigned id back onto the entity.
 */
package com.torrorio.joya.base.model.home;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor implementation for "JoyaBannersJson".
 */
public final class JoyaBannersJsonCursor extends Cursor<JoyaBannersJson> {
    private static final JoyaBannersJson_.JoyaBannersJsonIdGetter ID_GETTER = JoyaBannersJson_.__ID_GETTER;


    /**
     * Caches the content property id taken from the metadata, 2, for use in each put.
     */
    private static final int __ID_content = JoyaBannersJson_.content.id;

    @SuppressWarnings("unused")
    public JoyaBannersJsonCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, JoyaBannersJson_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(JoyaBannersJson entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(JoyaBannersJson entity) {
        String content = entity.getContent();
        // When content is null the property id passed is 0, which leaves that slot unused, so no
        // content value is written.
        int __id1 = content != null ? __ID_content : 0;
        // Assigns the id returned by the store to entity.id before returning it, so a new entity
        // gets its id here. The remaining zero and null arguments are unused slots.
        return entity.id = collect313311(cursor, entity.id, 3, __id1, content, 0, null, 0, null, 0, null, 0, 0L, 0, 0L,
                0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
    }

    public static final class Factory implements CursorFactory<JoyaBannersJson> {
        @Override
        public Cursor<JoyaBannersJson> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new JoyaBannersJsonCursor(tx, cursor, boxStore);
        }
    }
}
