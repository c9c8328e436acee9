/*
 * Describes the JoyaGooglePaymentOrder entity to ObjectBox: its names, entity ID 19, one Property
 * per field, the cursor factory and the ID getter. The cursor copies its property IDs from the
 * static properties here, and each EntityInfo override just returns a static field, so both
 * classes share one set of constants.
 */
package com.torrorio.joya.base.model.paymsg;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Entity info for JoyaGooglePaymentOrder: its properties, cursor factory and ID getter.
 */
public final class JoyaGooglePaymentOrder_ implements EntityInfo<JoyaGooglePaymentOrder> {
    /** Internal DB name. */
    public static final String __DB_NAME = "JoyaGooglePaymentOrder";

    /** ID of this entity. */
    public static final int __ENTITY_ID = 19;

    /**
     * This holds the same text as __DB_NAME; getEntityName returns this field and getDbName
     * returns the other.
     */
    public static final String __ENTITY_NAME = "JoyaGooglePaymentOrder";

    /** Java class of the entity. */
    public static final Class<JoyaGooglePaymentOrder> __ENTITY_CLASS =
            JoyaGooglePaymentOrder.class;

    /** Creates cursors for JoyaGooglePaymentOrder. */
    public static final CursorFactory<JoyaGooglePaymentOrder> __CURSOR_FACTORY =
            new JoyaGooglePaymentOrderCursor.Factory();

    /**
     * JoyaGooglePaymentOrderCursor holds this same instance and uses it to read entity.id in
     * getId.
     */
    public static final JoyaGooglePaymentOrderIdGetter __ID_GETTER = new JoyaGooglePaymentOrderIdGetter();

    /** ID getter for JoyaGooglePaymentOrder. */
    @SuppressWarnings("unused,WeakerAccess")
    public static final class JoyaGooglePaymentOrderIdGetter
            implements IdGetter<JoyaGooglePaymentOrder> {
        @Override
        public long getId(JoyaGooglePaymentOrder entity) {
            return entity.id;
        }
    }

    /**
     * This must be created before the Property fields below, which take it as their owner. Static
     * fields initialize in text order, so moving this line below them would pass null.
     */
    public static final JoyaGooglePaymentOrder_ __INSTANCE = new JoyaGooglePaymentOrder_();

    /**
     * The two numbers are the property's index (0 to 5, matching __ALL_PROPERTIES) and its ID (1
     * to 6). The true argument marks id as the ID property, which __ID_PROPERTY also points to.
     */
    public static final Property<JoyaGooglePaymentOrder> id =
            new Property<JoyaGooglePaymentOrder>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * ID 2 here is the value the cursor reads as __ID_orderId, so orderId is written under ID 2.
     */
    public static final Property<JoyaGooglePaymentOrder> orderId =
            new Property<JoyaGooglePaymentOrder>(__INSTANCE, 1, 2, String.class, "orderId");

    public static final Property<JoyaGooglePaymentOrder> content =
            new Property<JoyaGooglePaymentOrder>(__INSTANCE, 2, 3, String.class, "content");

    public static final Property<JoyaGooglePaymentOrder> sign =
            new Property<JoyaGooglePaymentOrder>(__INSTANCE, 3, 4, String.class, "sign");

    public static final Property<JoyaGooglePaymentOrder> reported =
            new Property<JoyaGooglePaymentOrder>(__INSTANCE, 4, 5, int.class, "reported");

    public static final Property<JoyaGooglePaymentOrder> createdTime =
            new Property<JoyaGooglePaymentOrder>(__INSTANCE, 5, 6, long.class, "createdTime");

    /**
     * The properties are listed in index order 0 to 5. A new field needs an entry here as well as
     * a slot in the cursor's put.
     */
    @SuppressWarnings("unchecked")
    public static final Property<JoyaGooglePaymentOrder>[] __ALL_PROPERTIES =
            new Property[] {id, orderId, content, sign, reported, createdTime};

    public static final Property<JoyaGooglePaymentOrder> __ID_PROPERTY = id;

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
    public Property<JoyaGooglePaymentOrder>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<JoyaGooglePaymentOrder> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<JoyaGooglePaymentOrder> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<JoyaGooglePaymentOrder> getIdGetter() {
        return __ID_GETTER;
    }
}
