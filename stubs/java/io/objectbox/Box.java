// Stand-in for ObjectBox's io.objectbox.Box: the rows of one entity class, ordered by id. put
// runs the entity's generated Cursor, which hands over the stored properties and gets the id (a
// new one for id 0); the rows are written to "<entity>.json" in the store's directory on every
// change and read back when the box is opened.
package io.objectbox;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import io.objectbox.query.QueryBuilder;

public class Box<T> {
    private static final AtomicLong HANDLES = new AtomicLong();
    /** Puts in progress, by cursor handle. */
    private static final Map<Long, Put> PUTS = new ConcurrentHashMap<>();
    private static final Gson GSON = new Gson();

    private final BoxStore store;
    private final EntityInfo<T> info;
    private final File file;
    private final Map<Integer, String> names = new ConcurrentHashMap<>();
    private Table table = new Table();

    /** What is stored: the last id given and the rows, each property name to its value. */
    private static final class Table {
        long lastId;
        TreeMap<Long, Map<String, String>> rows = new TreeMap<>();
    }

    private static final class Put {
        final Box<?> box;
        final Map<String, String> row = new LinkedHashMap<>();

        Put(Box<?> box) {
            this.box = box;
        }
    }

    Box(BoxStore store, EntityInfo<T> info) {
        this.store = store;
        this.info = info;
        this.file = new File(store.directory, info.getDbName() + ".json");
        for (Property<T> property : info.getAllProperties()) {
            names.put(property.id, property.name);
        }
        if (file.exists()) {
            try (Reader reader = new FileReader(file)) {
                Table read = GSON.fromJson(reader, new TypeToken<Table>() { }.getType());
                if (read != null) {
                    table = read;
                }
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read " + file, e);
            }
        }
    }

    /** Puts the entity: a new one (id 0) gets the next id, which is written back into it. */
    public synchronized long put(T entity) {
        long handle = HANDLES.incrementAndGet();
        Put put = new Put(this);
        PUTS.put(handle, put);
        try {
            long id = info.getCursorFactory().createCursor(new Transaction(store), handle, store).put(entity);
            table.rows.put(id, put.row);
            save();
            return id;
        } finally {
            PUTS.remove(handle);
        }
    }

    /** Removes the stored object with the entity's id. */
    public synchronized void remove(T entity) {
        if (table.rows.remove(info.getIdGetter().getId(entity)) != null) {
            save();
        }
    }

    /** Removes all objects. */
    public synchronized void removeAll() {
        table.rows.clear();
        save();
    }

    /** Starts a query over this box. */
    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    /**
     * The objects, in id order, whose properties equal the values given (null: every object).
     */
    public synchronized List<T> matching(Map<Property<T>, String> equal) {
        List<T> found = new ArrayList<>();
        for (Map.Entry<Long, Map<String, String>> row : table.rows.entrySet()) {
            boolean match = true;
            for (Map.Entry<Property<T>, String> condition : equal.entrySet()) {
                Property<T> property = condition.getKey();
                String value = property.isId ? String.valueOf(row.getKey()) : row.getValue().get(property.name);
                match &= condition.getValue().equals(value);
            }
            if (match) {
                found.add(read(row.getKey(), row.getValue()));
            }
        }
        return found;
    }

    /** Called by the Cursor collect methods: adds id/value pairs to the row being put. */
    static long collect(long handle, long keyIfComplete, int flags, Object... idValues) {
        Put put = PUTS.get(handle);
        for (int k = 0; k < idValues.length; k += 2) {
            int id = (Integer) idValues[k];
            Object value = idValues[k + 1];
            if (id != 0 && value != null) {
                put.row.put(put.box.names.get(id), value instanceof byte[]
                        ? Base64.getEncoder().encodeToString((byte[]) value) : value.toString());
            }
        }
        if ((flags & Cursor.PUT_FLAG_COMPLETE) == 0) {
            return 0;
        }
        Table table = put.box.table;
        if (keyIfComplete == 0) {
            return ++table.lastId;
        }
        table.lastId = Math.max(table.lastId, keyIfComplete);
        return keyIfComplete;
    }

    private T read(long id, Map<String, String> row) {
        try {
            Constructor<T> constructor = info.getEntityClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            for (Property<T> property : info.getAllProperties()) {
                String value = property.isId ? String.valueOf(id) : row.get(property.name);
                Field field = field(entity.getClass(), property.name);
                if (value != null && field != null) {
                    field.setAccessible(true);
                    field.set(entity, decode(value, field.getType()));
                }
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read " + info.getEntityName(), e);
        }
    }

    private static Field field(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        return null;
    }

    private static Object decode(String value, Class<?> type) {
        if (type == String.class) {
            return value;
        } else if (type == long.class || type == Long.class) {
            return Long.parseLong(value);
        } else if (type == int.class || type == Integer.class) {
            return (int) Long.parseLong(value);
        } else if (type == short.class || type == Short.class) {
            return (short) Long.parseLong(value);
        } else if (type == byte.class || type == Byte.class) {
            return (byte) Long.parseLong(value);
        } else if (type == boolean.class || type == Boolean.class) {
            return !"0".equals(value) && !"false".equals(value);
        } else if (type == float.class || type == Float.class) {
            return Float.parseFloat(value);
        } else if (type == double.class || type == Double.class) {
            return Double.parseDouble(value);
        } else if (type == Date.class) {
            return new Date(Long.parseLong(value));
        } else if (type == byte[].class) {
            return Base64.getDecoder().decode(value);
        }
        throw new IllegalStateException("Unsupported property type " + type);
    }

    private void save() {
        File tmp = new File(file.getPath() + ".tmp");
        try (Writer writer = new FileWriter(tmp)) {
            GSON.toJson(table, writer);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
        if (!tmp.renameTo(file)) {
            throw new IllegalStateException("Cannot write " + file);
        }
    }
}
