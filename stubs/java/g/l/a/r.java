// Stand-in for FileDownloader's FileDownloader entry (not served), under its shrunk name g.l.a.r.
package g.l.a;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/** Creates download tasks; {@link m_2} runs them. */
public class r {

    private static final r INSTANCE = new r();
    static Context context;

    /** Remembers the application context (setup). */
    public static void h(Context context) {
        r.context = context.getApplicationContext();
    }

    /** The shared downloader (getImpl). */
    public static r d() {
        return INSTANCE;
    }

    /** A new task for {@code url} (create). */
    public a c(String url) {
        return new Task(url);
    }

    /** A task's settings. */
    static final class Task implements a {
        final String url;
        final Map<String, String> headers = new LinkedHashMap<>();
        String path;
        Object tag;

        Task(String url) {
            this.url = url;
        }

        @Override
        public a e(String name, String value) {
            headers.put(name, value);
            return this;
        }

        @Override
        public Object getTag() {
            return tag;
        }

        @Override
        public a j(String path) {
            this.path = path;
            return this;
        }

        @Override
        public a u(Object tag) {
            this.tag = tag;
            return this;
        }
    }
}
