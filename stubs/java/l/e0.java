// Stand-in for okhttp3.Request under its shrunk name: wraps the real request.
package l;

import okhttp3.Request;

public final class e0 {
    final Request request;

    e0(Request request) {
        this.request = request;
    }

    public e_2 b() {
        return new e_2(request.cacheControl());
    }

    public a i() {
        return new a(request.newBuilder());
    }

    /** Stand-in for okhttp3.Request.Builder: wraps the real builder. */
    public static final class a {
        private final Request.Builder builder;

        a(Request.Builder builder) {
            this.builder = builder;
        }

        public a a(String name, String value) {
            builder.addHeader(name, value);
            return this;
        }

        public e0 b() {
            return new e0(builder.build());
        }

        public a c(e_2 cacheControl) {
            builder.cacheControl(cacheControl.cacheControl);
            return this;
        }
    }
}
