// Stand-in for ObjectBox's io.objectbox.ModelBuilder under its shrunk name: writes the model as
// text lines (entities with their ids, properties with type, id and flags).
package h.a;

import java.nio.charset.StandardCharsets;

public class f_2 {
    private final StringBuilder model = new StringBuilder();

    /** The model built so far. */
    public byte[] a() {
        return model.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Starts an entity. */
    public a c(String name) {
        model.append("entity ").append(name).append('\n');
        return new a();
    }

    public f_2 d(int id, long uid) {
        model.append("lastEntityId ").append(id).append(':').append(uid).append('\n');
        return this;
    }

    public f_2 e(int id, long uid) {
        model.append("lastIndexId ").append(id).append(':').append(uid).append('\n');
        return this;
    }

    public f_2 f(int id, long uid) {
        model.append("lastRelationId ").append(id).append(':').append(uid).append('\n');
        return this;
    }

    /** Stand-in for ModelBuilder.EntityBuilder. */
    public class a {
        /** Ends the entity. */
        public f_2 c() {
            return f_2.this;
        }

        public a d(int flags) {
            model.append(" flags ").append(flags).append('\n');
            return this;
        }

        public a e(int id, long uid) {
            model.append(" id ").append(id).append(':').append(uid).append('\n');
            return this;
        }

        public a f(int id, long uid) {
            model.append(" lastPropertyId ").append(id).append(':').append(uid).append('\n');
            return this;
        }

        public b g(String name, int type) {
            model.append(" property ").append(name).append(" type ").append(type).append('\n');
            return new b();
        }
    }

    /** Stand-in for ModelBuilder.PropertyBuilder. */
    public class b {
        public b c(int flags) {
            model.append("  flags ").append(flags).append('\n');
            return this;
        }

        public b d(int id, long uid) {
            model.append("  id ").append(id).append(':').append(uid).append('\n');
            return this;
        }
    }
}
