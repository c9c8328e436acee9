// Stand-in for okhttp3.Interceptor under its shrunk name; c0.a adapts it to the real interface.
package l;

import java.io.IOException;

import okhttp3.Interceptor;

public interface z {
    g0 intercept(a chain) throws IOException;

    /** Stand-in for okhttp3.Interceptor.Chain: wraps the real chain. */
    final class a {
        private final Interceptor.Chain chain;

        a(Interceptor.Chain chain) {
            this.chain = chain;
        }

        /** The request being sent. */
        public e0 a() {
            return new e0(chain.request());
        }

        /** Sends the request on down the chain and returns its response. */
        public g0 b(e0 request) throws IOException {
            return new g0(chain.proceed(request.request));
        }
    }
}
