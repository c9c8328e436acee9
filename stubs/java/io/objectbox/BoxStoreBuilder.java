// Stand-in for ObjectBox's io.objectbox.BoxStoreBuilder: entity registers an entity, name names
// the store, androidContext gives the Android context (the store then lives in
// files/objectbox/<name>), build builds it.
package io.objectbox;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BoxStoreBuilder {
    private final byte[] model;
    private final List<EntityInfo<?>> entities = new ArrayList<>();
    private String name = "objectbox";
    private File baseDirectory;

    public BoxStoreBuilder(byte[] model) {
        this.model = model;
    }

    public void entity(EntityInfo<?> entityInfo) {
        entities.add(entityInfo);
    }

    public BoxStoreBuilder name(String name) {
        this.name = name;
        return this;
    }

    public BoxStoreBuilder androidContext(Object context) {
        baseDirectory = new File(((Context) context).getFilesDir(), "objectbox");
        return this;
    }

    public BoxStore build() {
        return new BoxStore(new File(baseDirectory != null ? baseDirectory : new File("objectbox"), name), entities);
    }
}
