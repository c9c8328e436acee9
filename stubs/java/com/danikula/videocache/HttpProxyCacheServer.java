// Stand-in for AndroidVideoCache's HttpProxyCacheServer (not served) under its real name. Instead of a local proxy
// socket it hands back a cached local copy when there is one, else the URL itself while it caches the file in the
// background for the next time.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import com.danikula.videocache.file.FileNameGenerator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Serves media URLs from a size-limited local cache. */
public class HttpProxyCacheServer {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Set<String> caching = new HashSet<>();
    private final File cacheRoot;
    private final long maxCacheSize;
    private final FileNameGenerator nameGenerator;

    HttpProxyCacheServer(File cacheRoot, long maxCacheSize, FileNameGenerator nameGenerator) {
        this.cacheRoot = cacheRoot;
        this.maxCacheSize = maxCacheSize;
        this.nameGenerator = nameGenerator;
    }

    /** The local copy's file URI if {@code url} is cached, else {@code url} (caching starts). */
    public String getProxyUrl(String url) {
        if (url == null || !url.startsWith("http")) {
            return url;
        }
        File file = new File(cacheRoot, nameGenerator.generate(url));
        if (file.exists()) {
            file.setLastModified(System.currentTimeMillis());
            return Uri.fromFile(file).toString();
        }
        synchronized (caching) {
            if (caching.add(url)) {
                executor.execute(() -> cache(url, file));
            }
        }
        return url;
    }

    /** The same as {@link #getProxyUrl(String)} (the name some callers use). */
    public String toProxyUrl(String url) {
        return getProxyUrl(url);
    }

    private void cache(String url, File file) {
        File temp = new File(file.getPath() + ".download");
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (response.isSuccessful() && response.body() != null) {
                cacheRoot.mkdirs();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                // Only a complete download is renamed into place, so a half-written .download file
                // is never handed out; the library instead serves a partial cache file while it
                // fills.
                if (temp.renameTo(file)) {
                    trim();
                }
            }
        } catch (Exception e) {
            temp.delete();
        } finally {
            synchronized (caching) {
                caching.remove(url);
            }
        }
    }

    /** Deletes the least recently used files until the cache fits its size. */
    private void trim() {
        File[] files = cacheRoot.listFiles(File::isFile);
        if (files == null) {
            return;
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        for (int i = 0; i < files.length && total > maxCacheSize; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    /** Settings of a new cache server. */
    public static final class Builder {
        private final File cacheRoot;
        private long maxCacheSize = 512 * 1024 * 1024;
        /**
         * Names a file by the URL's MD5 alone, while the library's default generator appends the
         * URL's file extension.
         */
        private FileNameGenerator nameGenerator = ProxyCacheUtils::computeMD5;

        public Builder(Context context) {
            cacheRoot = new File(context.getCacheDir(), "video-cache");
        }

        /** The most bytes the cache keeps. */
        public Builder maxCacheSize(long bytes) {
            maxCacheSize = bytes;
            return this;
        }

        /** How cache files are named. */
        public Builder fileNameGenerator(FileNameGenerator generator) {
            nameGenerator = generator;
            return this;
        }

        /** The server. */
        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(cacheRoot, maxCacheSize, nameGenerator);
        }
    }
}
