// Stand-in for ObjectBox's io.objectbox.EntityInfo under its shrunk name: what the generated X_
// classes tell the store about an entity.
package h.a;

public interface c<T> {
    String getEntityName();

    int getEntityId();

    Class<T> getEntityClass();

    String getDbName();

    h_2<T>[] getAllProperties();

    h_2<T> getIdProperty();

    h.a.k.b<T> getIdGetter();

    h.a.k.a<T> getCursorFactory();
}
