/*
 * Writes JoyaCallSpinResultJson objects into an ObjectBox store: the Factory builds one cursor for
 * a transaction and native cursor handle, and put sends the id and the content string in one
 * native collect call. The property id comes from JoyaCallSpinResultJson_, so both classes must
 * agree on the content property.
 */
package com.torrorio.joya.base.model.user;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor: this class is stateful.
 */
public final class JoyaCallSpinResultJsonCursor extends Cursor<JoyaCallSpinResultJson> {
    /**
     * Resolves to content's property id, which is 2 in JoyaCallSpinResultJson_.
     */
    private static final int __ID_content = JoyaCallSpinResultJson_.content.id;

    private static final JoyaCallSpinResultJson_.JoyaCallSpinResultJsonIdGetter ID_GETTER =
            JoyaCallSpinResultJson_.__ID_GETTER;

    public JoyaCallSpinResultJsonCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, JoyaCallSpinResultJson_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(JoyaCallSpinResultJson entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(JoyaCallSpinResultJson entity) {
        String content = entity.getContent();
        // A null value is passed with property id 0 so it is not written.
        int contentId = content != null ? __ID_content : 0;
        // The id returned by the store is written back into entity.id, so a later put of the same
        // object targets the same record; every unused slot is passed as id 0 with an empty value.
        return entity.id = Cursor.collect313311(cursor, entity.id, 3,
                contentId, content,
                0, null,
                0, null,
                0, null,
                0, 0L,
                0, 0L,
                0, 0L,
                0, 0,
                0, 0,
                0, 0,
                0, 0.0F,
                0, 0.0);
    }

    /** @see JoyaCallSpinResultJsonCursor */
    public static final class Factory implements CursorFactory<JoyaCallSpinResultJson> {
        @Override
        public Cursor<JoyaCallSpinResultJson> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new JoyaCallSpinResultJsonCursor(tx, cursor, boxStore);
        }
    }
}
