package com.torrorio.joya.base.model.paymsg;

import h.a.c;
import h.a.h_2;
import h.a.k.a;
import h.a.k.b;

/**
 * Entity info for JoyaGooglePaymentOrder: its properties, cursor factory and ID getter.
 */
public final class JoyaGooglePaymentOrder_ implements c<JoyaGooglePaymentOrder> {
    /** Internal DB name. */
    public static final String __DB_NAME = "JoyaGooglePaymentOrder";

    /** ID of this entity. */
    public static final int __ENTITY_ID = 19;

    /**
     * Same text as __DB_NAME. This is what getEntityName returns.
     */
    public static final String __ENTITY_NAME = "JoyaGooglePaymentOrder";

    /** Java class of the entity. */
    public static final Class<JoyaGooglePaymentOrder> __ENTITY_CLASS =
            JoyaGooglePaymentOrder.class;

    /** Creates cursors for JoyaGooglePaymentOrder. */
    public static final a<JoyaGooglePaymentOrder> __CURSOR_FACTORY =
            new JoyaGooglePaymentOrderCursor.Factory();

    /**
     * One shared, stateless getter. The cursor copies it into its own static field.
     */
    public static final JoyaGooglePaymentOrderIdGetter __ID_GETTER = new JoyaGooglePaymentOrderIdGetter();

    /** ID getter for JoyaGooglePaymentOrder. */
    @SuppressWarnings("unused,WeakerAccess")
    public static final class JoyaGooglePaymentOrderIdGetter
            implements b<JoyaGooglePaymentOrder> {
        @Override
        public long getId(JoyaGooglePaymentOrder entity) {
            // Reads the public id field directly. The value is 0 until the entity has been put.
            return entity.id;
        }
    }

    /**
     * Must stay above the property fields. Static fields initialize in textual order, so the
     * property constructors would otherwise receive null.
     */
    public static final JoyaGooglePaymentOrder_ __INSTANCE = new JoyaGooglePaymentOrder_();

    public static final h_2<JoyaGooglePaymentOrder> id =
            new h_2<JoyaGooglePaymentOrder>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final h_2<JoyaGooglePaymentOrder> orderId =
            new h_2<JoyaGooglePaymentOrder>(__INSTANCE, 1, 2, String.class, "orderId");

    public static final h_2<JoyaGooglePaymentOrder> content =
            new h_2<JoyaGooglePaymentOrder>(__INSTANCE, 2, 3, String.class, "content");

    public static final h_2<JoyaGooglePaymentOrder> sign =
            new h_2<JoyaGooglePaymentOrder>(__INSTANCE, 3, 4, String.class, "sign");

    public static final h_2<JoyaGooglePaymentOrder> reported =
            new h_2<JoyaGooglePaymentOrder>(__INSTANCE, 4, 5, int.class, "reported");

    public static final h_2<JoyaGooglePaymentOrder> createdTime =
            new h_2<JoyaGooglePaymentOrder>(__INSTANCE, 5, 6, long.class, "createdTime");

    /**
     * getAllProperties returns this array as is, so every caller shares it and a write to it is
     * seen by all.
     */
    @SuppressWarnings("unchecked")
    public static final h_2<JoyaGooglePaymentOrder>[] __ALL_PROPERTIES =
            new h_2[] {id, orderId, content, sign, reported, createdTime};

    /**
     * The same object as id, so both names refer to one property.
     */
    public static final h_2<JoyaGooglePaymentOrder> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<JoyaGooglePaymentOrder> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public h_2<JoyaGooglePaymentOrder>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public h_2<JoyaGooglePaymentOrder> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public a<JoyaGooglePaymentOrder> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public b<JoyaGooglePaymentOrder> getIdGetter() {
        return __ID_GETTER;
    }
}
