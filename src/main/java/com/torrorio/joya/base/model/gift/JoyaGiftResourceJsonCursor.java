/*
 * ObjectBox cursor that writes JoyaGiftResourceJson entities. The nested Factory, registered in
 * JoyaGiftResourceJson_, builds one per transaction. getId reads the id through the getter shared
 * from that metadata, and put stores the single content string and writes the assigned id back
 * onto the entity.
 */
package com.torrorio.joya.base.model.gift;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor implementation for "JoyaGiftResourceJson".
 */
public final class JoyaGiftResourceJsonCursor extends Cursor<JoyaGiftResourceJson> {
    private static final JoyaGiftResourceJson_.JoyaGiftResourceJsonIdGetter ID_GETTER = JoyaGiftResourceJson_.__ID_GETTER;


    /**
     * Caches the content property id taken from the metadata, 2, so put does not look it up on
     * every call.
     */
    private static final int __ID_content = JoyaGiftResourceJson_.content.id;

    @SuppressWarnings("unused")
    public JoyaGiftResourceJsonCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, JoyaGiftResourceJson_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(JoyaGiftResourceJson entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(JoyaGiftResourceJson entity) {
        String content = entity.getContent();
        // A zero property id marks an unused slot, so a null content is left out of the record
        // instead of being written.
        int __id1 = content != null ? __ID_content : 0;
        // The id returned by the store is assigned to entity.id before it is returned, so an
        // entity that enters with id 0 leaves with its new id. The trailing zeros and nulls fill
        // the slots this entity does not use.
        return entity.id = collect313311(cursor, entity.id, 3, __id1, content, 0, null, 0, null, 0, null, 0, 0L, 0, 0L,
                0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
    }

    public static final class Factory implements CursorFactory<JoyaGiftResourceJson> {
        @Override
        public Cursor<JoyaGiftResourceJson> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new JoyaGiftResourceJsonCursor(tx, cursor, boxStore);
        }
    }
}
