// Stand-in for okhttp3.OkHttpClient under its shrunk name: holds the real OkHttp client.
package l;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class c0 {
    /** The real client that sends the requests. */
    public final OkHttpClient client;

    c0(OkHttpClient client) {
        this.client = client;
    }

    /** Builder: hands each setting on to the real OkHttpClient.Builder. */
    public static final class a {
        private final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        /** Adds an interceptor written against the shrunk types. */
        public a a(final z interceptor) {
            builder.addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    return interceptor.intercept(new z.a(chain)).response;
                }
            });
            return this;
        }

        /** Adds a real OkHttp interceptor. */
        public a a(Interceptor interceptor) {
            builder.addInterceptor(interceptor);
            return this;
        }

        public c0 c() {
            return new c0(builder.build());
        }

        public a d(d_2 cache) {
            builder.cache(cache.cache);
            return this;
        }

        public a e(long timeout, TimeUnit unit) {
            builder.connectTimeout(timeout, unit);
            return this;
        }

        public a f(CookieJar jar) {
            builder.cookieJar(jar);
            return this;
        }

        public a P(long timeout, TimeUnit unit) {
            builder.readTimeout(timeout, unit);
            return this;
        }

        public a Q(boolean retry) {
            builder.retryOnConnectionFailure(retry);
            return this;
        }

        public a R(long timeout, TimeUnit unit) {
            builder.writeTimeout(timeout, unit);
            return this;
        }
    }
}
