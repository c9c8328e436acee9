/*
 * Lazily builds one HttpProxyCacheServer, shares it through a static field, and gives it a 1 GiB
 * cache whose files are named by CacheFileNameGenerator.
 */
package app.storage;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

public final class ProxyCacheHolder {

    public static HttpProxyCacheServer proxyServer;

    public static final ProxyCacheHolder instance = new ProxyCacheHolder();

    public final HttpProxyCacheServer getProxy(Context context) {
        // The application context is used so the cached server holds no reference to the caller's
        // short-lived context.
        Context app = context.getApplicationContext();
        HttpProxyCacheServer server = proxyServer;
        if (server == null) {
            server = createProxy(app);
            proxyServer = server;
        }
        return server;
    }

    public final HttpProxyCacheServer createProxy(Context context) {
        HttpProxyCacheServer.Builder builder = new HttpProxyCacheServer.Builder(context);
        // 1024 * 1024 * 1024 = 1073741824 bytes, which still fits in an int.
        builder.maxCacheSize(1024 * 1024 * 1024);
        builder.fileNameGenerator(new CacheFileNameGenerator());

        return builder.build();
    }
}
