// Stand-in for ObjectBox's io.objectbox.query.QueryBuilder: equal conditions on long or String
// properties.
package io.objectbox.query;

import java.util.LinkedHashMap;
import java.util.Map;

import io.objectbox.Box;
import io.objectbox.Property;

public class QueryBuilder<T> {
    private final Box<T> box;
    private final Map<Property<T>, String> equal = new LinkedHashMap<>();

    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    public QueryBuilder<T> equal(Property<T> property, long value) {
        equal.put(property, String.valueOf(value));
        return this;
    }

    public QueryBuilder<T> equal(Property<T> property, String value) {
        equal.put(property, value);
        return this;
    }

    public Query<T> build() {
        return new Query<>(box, new LinkedHashMap<>(equal));
    }
}
