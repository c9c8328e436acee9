// Stand-in for okhttp3.Response under its shrunk name: wraps the real response.
package l;

import okhttp3.Response;

public final class g0 {
    final Response response;

    g0(Response response) {
        this.response = response;
    }

    public a D() {
        return new a(response.newBuilder());
    }

    /** Stand-in for okhttp3.Response.Builder: wraps the real builder. */
    public static final class a {
        private final Response.Builder builder;

        a(Response.Builder builder) {
            this.builder = builder;
        }

        public g0 c() {
            return new g0(builder.build());
        }

        public a j(String name, String value) {
            builder.header(name, value);
            return this;
        }

        public a r(String name) {
            builder.removeHeader(name);
            return this;
        }
    }
}
