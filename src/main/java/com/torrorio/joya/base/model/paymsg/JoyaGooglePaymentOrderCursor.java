/*
 * Writes JoyaGooglePaymentOrder objects into an ObjectBox store. put reads each field, pairs it
 * with its property ID from JoyaGooglePaymentOrder_, passes everything in one collect call, and
 * copies the returned ID back to the entity. The nested Factory is exposed by the entity info so
 * the store can build this cursor for a transaction.
 */
package com.torrorio.joya.base.model.paymsg;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class JoyaGooglePaymentOrderCursor extends Cursor<JoyaGooglePaymentOrder> {

    private static final JoyaGooglePaymentOrder_.JoyaGooglePaymentOrderIdGetter ID_GETTER =
            JoyaGooglePaymentOrder_.__ID_GETTER;

    /**
     * These property IDs are copied once from the entity info at class load, so put uses them
     * without any lookup.
     */
    private static final int __ID_orderId = JoyaGooglePaymentOrder_.orderId.id;
    private static final int __ID_content = JoyaGooglePaymentOrder_.content.id;
    private static final int __ID_sign = JoyaGooglePaymentOrder_.sign.id;
    private static final int __ID_reported = JoyaGooglePaymentOrder_.reported.id;
    private static final int __ID_createdTime = JoyaGooglePaymentOrder_.createdTime.id;

    public JoyaGooglePaymentOrderCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, JoyaGooglePaymentOrder_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(JoyaGooglePaymentOrder entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(JoyaGooglePaymentOrder entity) {
        String orderId = entity.getOrderId();
        // A null string is paired with property ID 0 instead of its real ID, the same form the
        // unused slots below take; content and sign follow the same pattern.
        int __id1 = orderId != null ? __ID_orderId : 0;
        String content = entity.getContent();
        int __id2 = content != null ? __ID_content : 0;
        String sign = entity.getSign();
        int __id3 = sign != null ? __ID_sign : 0;

        long __id;
        // The 0/null pair after sign and every trailing 0 pair are unused slots. createdTime and
        // reported fill the only numeric pairs that carry real IDs.
        __id =
                collect313311(
                        this.cursor,
                        entity.id,
                        3,
                        __id1,
                        orderId,
                        __id2,
                        content,
                        __id3,
                        sign,
                        0,
                        null,
                        __ID_createdTime,
                        entity.getCreatedTime(),
                        __ID_reported,
                        entity.getReported(),
                        0,
                        0,
                        0,
                        0,
                        0,
                        0,
                        0,
                        0,
                        0,
                        0,
                        0,
                        0);
        // With the ID written back, a later put of the same object updates that record instead of
        // adding another.
        entity.id = __id;

        return __id;
    }

    @SuppressWarnings("unused")
    public static final class Factory implements CursorFactory<JoyaGooglePaymentOrder> {
        @Override
        public Cursor<JoyaGooglePaymentOrder> createCursor(
                Transaction tx, long cursor, BoxStore boxStore) {
            return new JoyaGooglePaymentOrderCursor(tx, cursor, boxStore);
        }
    }
}
