/*
 * Writes JoyaProductSalesJson objects into an ObjectBox store, where content is the only stored
 * field besides the id. put passes content under its property ID, or under ID 0 when it is null,
 * and sets every other slot of the collect call to 0 or null. It then copies the returned ID back
 * to the entity.
 */
package com.torrorio.joya.base.model.paymsg;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class JoyaProductSalesJsonCursor extends Cursor<JoyaProductSalesJson> {
    private final static JoyaProductSalesJson_.JoyaProductSalesJsonIdGetter ID_GETTER = JoyaProductSalesJson_.__ID_GETTER;


    /**
     * This is copied from JoyaProductSalesJson_ at class load, so it always equals the content
     * Property's ID, which is 2 there.
     */
    private final static int __ID_content = JoyaProductSalesJson_.content.id;

    @SuppressWarnings("unused")
    public JoyaProductSalesJsonCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, JoyaProductSalesJson_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(JoyaProductSalesJson entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(JoyaProductSalesJson entity) {
        String content = entity.getContent();
        int __id1 = content != null ? __ID_content : 0;

        long __id;
        __id = collect313311(this.cursor, entity.id, 3,
                __id1, content, 0, null, 0, null,
                0, null, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0);
        // Storing the ID back lets the next put of this object update the same record.
        entity.id = __id;

        return __id;
    }

    @SuppressWarnings("unused")
    public static final class Factory implements CursorFactory<JoyaProductSalesJson> {
        @Override
        public Cursor<JoyaProductSalesJson> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new JoyaProductSalesJsonCursor(tx, cursor, boxStore);
        }
    }
}
