// Stand-in for ObjectBox's io.objectbox.internal.IdGetter under its shrunk name.
package h.a.k;

public interface b<T> {
    long getId(T entity);
}
