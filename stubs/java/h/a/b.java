// Stand-in for ObjectBox's io.objectbox.BoxStoreBuilder under its shrunk name: e registers an
// entity, j names the store, a gives the Android context (the store then lives in
// files/objectbox/<name>), b builds it.
package h.a;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.objectbox.BoxStore;

public class b {
    private final byte[] model;
    private final List<c<?>> entities = new ArrayList<>();
    private String name = "objectbox";
    private File baseDirectory;

    public b(byte[] model) {
        this.model = model;
    }

    public void e(c<?> entityInfo) {
        entities.add(entityInfo);
    }

    public b j(String name) {
        this.name = name;
        return this;
    }

    public b a(Object context) {
        baseDirectory = new File(((Context) context).getFilesDir(), "objectbox");
        return this;
    }

    public BoxStore b() {
        return new BoxStore(new File(baseDirectory != null ? baseDirectory : new File("objectbox"), name), entities);
    }
}
