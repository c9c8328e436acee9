// Stand-in for ObjectBox's io.objectbox.internal.CursorFactory under its shrunk name.
package h.a.k;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public interface a<T> {
    Cursor<T> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore);
}
