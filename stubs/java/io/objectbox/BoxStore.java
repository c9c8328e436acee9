// Stand-in for ObjectBox's io.objectbox.BoxStore: a store of the registered entity classes, one
// Box each, kept as files under the store's directory so a store opened again on the same
// directory reads them back.
package io.objectbox;

import java.io.Closeable;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BoxStore implements Closeable {
    final File directory;
    private final Map<Class<?>, EntityInfo<?>> infos = new HashMap<>();
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();
    private boolean closed;

    public BoxStore(File directory, List<EntityInfo<?>> entityInfos) {
        this.directory = directory;
        directory.mkdirs();
        for (EntityInfo<?> info : entityInfos) {
            infos.put(info.getEntityClass(), info);
        }
    }

    /** The box of the entity class (boxFor). */
    @SuppressWarnings("unchecked")
    public synchronized <T> Box<T> boxFor(Class<T> entityClass) {
        if (closed) {
            throw new IllegalStateException("Store is closed");
        }
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) {
            EntityInfo<T> info = (EntityInfo<T>) infos.get(entityClass);
            if (info == null) {
                throw new IllegalArgumentException(entityClass + " is not a known entity");
            }
            box = new Box<>(this, info);
            boxes.put(entityClass, box);
        }
        return box;
    }

    public File getDirectory() {
        return directory;
    }

    public synchronized boolean isClosed() {
        return closed;
    }

    /** Closes the store; the data stays in its directory. */
    @Override
    public synchronized void close() {
        closed = true;
        boxes.clear();
    }
}
