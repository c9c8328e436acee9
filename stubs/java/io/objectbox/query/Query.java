// Stand-in for ObjectBox's io.objectbox.query.Query: answers over the box's current objects in
// id order.
package io.objectbox.query;

import java.util.List;
import java.util.Map;

import io.objectbox.Box;
import io.objectbox.Property;

public class Query<T> {
    private final Box<T> box;
    private final Map<Property<T>, String> equal;

    Query(Box<T> box, Map<Property<T>, String> equal) {
        this.box = box;
        this.equal = equal;
    }

    /** The first match, or null. */
    public T findFirst() {
        List<T> found = box.matching(equal);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The only match, or null; more than one match throws. */
    public T findUnique() {
        List<T> found = box.matching(equal);
        if (found.size() > 1) {
            throw new IllegalStateException("Query does not have a unique result (" + found.size() + " matches)");
        }
        return found.isEmpty() ? null : found.get(0);
    }

    /** Every match. */
    public List<T> find() {
        return box.matching(equal);
    }
}
