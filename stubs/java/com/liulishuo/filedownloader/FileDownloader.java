// Stand-in for com.liulishuo.filedownloader.FileDownloader (FileDownloader, not served).
package com.liulishuo.filedownloader;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/** Creates download tasks; {@link FileDownloadQueueSet} runs them. */
public class FileDownloader {

    private static final FileDownloader INSTANCE = new FileDownloader();
    static Context context;

    /** Remembers the application context (setup). */
    public static void setup(Context context) {
        // This only keeps the application context. FileDownloader's setup also prepares its
        // download service.
        FileDownloader.context = context.getApplicationContext();
    }

    /** The shared downloader (getImpl). */
    public static FileDownloader getImpl() {
        return INSTANCE;
    }

    /** A new task for {@code url} (create). */
    public BaseDownloadTask create(String url) {
        return new Task(url);
    }

    /** A task's settings. */
    static final class Task implements BaseDownloadTask {
        final String url;
        final Map<String, String> headers = new LinkedHashMap<>();
        String path;
        Object tag;

        Task(String url) {
            this.url = url;
        }

        @Override
        public BaseDownloadTask addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        @Override
        public Object getTag() {
            return tag;
        }

        @Override
        public BaseDownloadTask setPath(String path) {
            this.path = path;
            return this;
        }

        @Override
        public BaseDownloadTask setTag(Object tag) {
            this.tag = tag;
            return this;
        }
    }
}
