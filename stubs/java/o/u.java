// Stand-in for retrofit2.Retrofit under its shrunk name: create(Class) gives a proxy of an API
// interface annotated with o.b0.*; each call builds the request from the annotations and the base
// URL, sends it through the OkHttp client and parses the body with Gson into the declared type,
// delivered as a cold io.reactivex.Observable (each subscription sends the request again).
package o;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;

import io.reactivex.Observable;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class u {
    private static final MediaType JSON = MediaType.get("application/json; charset=UTF-8");

    private final HttpUrl baseUrl;
    private final OkHttpClient client;
    private final Gson gson;

    u(HttpUrl baseUrl, OkHttpClient client, Gson gson) {
        this.baseUrl = baseUrl;
        this.client = client;
        this.gson = gson;
    }

    /** Same as create(Class). */
    public <T> T b(Class<T> service) {
        return create(service);
    }

    /** An implementation of the API interface that sends each call to the server. */
    @SuppressWarnings("unchecked")
    public <T> T create(final Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getDeclaringClass() == Object.class) {
                            switch (method.getName()) {
                                case "equals":
                                    return proxy == args[0];
                                case "hashCode":
                                    return System.identityHashCode(proxy);
                                default:
                                    return service.getName() + " proxy";
                            }
                        }
                        final Request request = buildRequest(method, args);
                        final Type type = ((ParameterizedType) method.getGenericReturnType())
                                .getActualTypeArguments()[0];
                        return Observable.fromCallable(() -> execute(request, type));
                    }
                });
    }

    private Request buildRequest(Method method, Object[] args) {
        o.b0.f_2 get = method.getAnnotation(o.b0.f_2.class);
        o.b0.o_2 post = method.getAnnotation(o.b0.o_2.class);
        if (get == null && post == null) {
            throw new IllegalArgumentException("HTTP method annotation is required: " + method);
        }
        HttpUrl.Builder url = baseUrl.resolve(get != null ? get.value() : post.value()).newBuilder();
        RequestBody body = null;
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int p = 0; p < annotations.length; p++) {
            for (Annotation annotation : annotations[p]) {
                if (annotation instanceof o.b0.t && args[p] != null) {
                    url.addQueryParameter(((o.b0.t) annotation).value(), String.valueOf(args[p]));
                } else if (annotation instanceof o.b0.a) {
                    body = RequestBody.create(JSON, gson.toJson(args[p]));
                }
            }
        }
        Request.Builder request = new Request.Builder().url(url.build());
        if (post != null) {
            request.post(body != null ? body : RequestBody.create(null, new byte[0]));
        }
        return request.build();
    }

    private Object execute(Request request, Type type) throws IOException {
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + response.message());
            }
            return gson.fromJson(response.body().charStream(), type);
        }
    }

    /** Stand-in for retrofit2.Retrofit.Builder. */
    public static final class b {
        private HttpUrl baseUrl;
        private OkHttpClient client;
        private Gson gson;

        /** Adds the call adapter; answers are always io.reactivex.Observable. */
        public b a(o.z.a.h_2 factory) {
            return this;
        }

        /** Adds the converter whose Gson reads and writes the bodies. */
        public b b(o.a0.a.a factory) {
            gson = factory.gson;
            return this;
        }

        public b c(String url) {
            baseUrl = HttpUrl.get(url);
            return this;
        }

        public u e() {
            if (baseUrl == null) {
                throw new IllegalStateException("Base URL required.");
            }
            return new u(baseUrl, client != null ? client : new OkHttpClient(),
                    gson != null ? gson : new Gson());
        }

        public b g(OkHttpClient client) {
            this.client = client;
            return this;
        }
    }
}
