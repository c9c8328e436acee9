// Stand-in for ObjectBox's io.objectbox.query.QueryBuilder: equal conditions on long or String
// properties. Shrunk names: d equal(long), i equal(String), a build.
package io.objectbox.query;

import java.util.LinkedHashMap;
import java.util.Map;

import io.objectbox.Box;

public class QueryBuilder<T> {
    private final Box<T> box;
    private final Map<h.a.h_2<T>, String> equal = new LinkedHashMap<>();

    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    public QueryBuilder<T> d(h.a.h_2<T> property, long value) {
        equal.put(property, String.valueOf(value));
        return this;
    }

    public QueryBuilder<T> i(h.a.h_2<T> property, String value) {
        equal.put(property, value);
        return this;
    }

    public Query<T> a() {
        return new Query<>(box, new LinkedHashMap<>(equal));
    }
}
