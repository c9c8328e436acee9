// Stand-in for com.liulishuo.filedownloader.FileDownloadQueueSet (FileDownloader, not served). It downloads
// over HTTP with OkHttp on background threads and reports to the listener on the main thread.
package com.liulishuo.filedownloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Runs a set of download tasks with one listener. */
public class FileDownloadQueueSet {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

    private final FileDownloadListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BaseDownloadTask> tasks = new ArrayList<>();
    /**
     * This defaults to 0, so no progress callbacks are made unless setCallbackProgressTimes is
     * called. In FileDownloader, tasks default to 100 progress callbacks.
     */
    private int progressTimes;
    private int retryTimes;
    private boolean forceReDownload;

    public FileDownloadQueueSet(FileDownloadListener listener) {
        this.listener = listener;
    }

    /** The tasks, run side by side (downloadTogether). */
    public FileDownloadQueueSet downloadTogether(List<BaseDownloadTask> tasks) {
        this.tasks.addAll(tasks);
        return this;
    }

    /** How often a failed download is tried again (setAutoRetryTimes). */
    public FileDownloadQueueSet setAutoRetryTimes(int times) {
        retryTimes = times;
        return this;
    }

    /** How many progress callbacks a download makes at most; 0 for none (setCallbackProgressTimes). */
    public FileDownloadQueueSet setCallbackProgressTimes(int times) {
        progressTimes = times;
        return this;
    }

    /** Whether an existing file is downloaded again (setForceReDownload). */
    public FileDownloadQueueSet setForceReDownload(boolean force) {
        forceReDownload = force;
        return this;
    }

    /** Starts every task (start). */
    public void start() {
        for (BaseDownloadTask task : tasks) {
            post(() -> listener.pending(task, 0, 0));
            EXECUTOR.execute(() -> run((FileDownloader.Task) task));
        }
    }

    /**
     * This stub never calls warn or paused. In FileDownloader, warn is called when another running
     * task already downloads the same file.
     */
    private void run(FileDownloader.Task task) {
        File file = new File(task.path);
        if (!forceReDownload && file.exists()) {
            listener.blockComplete(task);
            post(() -> listener.completed(task));
            return;
        }
        post(() -> listener.started(task));
        for (int attempt = 0; ; attempt++) {
            long[] soFar = {0};
            try {
                download(task, file, soFar);
                listener.blockComplete(task);
                post(() -> listener.completed(task));
                return;
            } catch (Exception e) {
                if (attempt >= retryTimes) {
                    post(() -> listener.error(task, e));
                    return;
                }
                int retrying = attempt + 1;
                post(() -> listener.retry(task, e, retrying, (int) soFar[0]));
            }
        }
    }

    private void download(FileDownloader.Task task, File file, long[] soFar) throws IOException {
        Request.Builder request = new Request.Builder().url(task.url);
        for (Map.Entry<String, String> header : task.headers.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code() + " for " + task.url);
            }
            int total = (int) response.body().contentLength();
            String etag = response.header("ETag");
            // isContinue is always false because this stub never resumes: each attempt, retries
            // included, writes the temp file again from byte 0. FileDownloader can resume a
            // partial temp file with a Range request when the server supports it.
            post(() -> listener.connected(task, etag, false, 0, total));
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            File temp = new File(file.getPath() + ".temp");
            long step = progressTimes > 0 && total > 0 ? Math.max(1, total / progressTimes) : Long.MAX_VALUE;
            long nextReport = step;
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    soFar[0] += n;
                    if (soFar[0] >= nextReport) {
                        nextReport += step;
                        int bytes = (int) soFar[0];
                        post(() -> listener.progress(task, bytes, total));
                    }
                }
            }
            if (!temp.renameTo(file)) {
                throw new IOException("cannot move " + temp + " to " + file);
            }
        }
    }

    private void post(Runnable callback) {
        main.post(() -> {
            if (!listener.isInvalid()) {
                callback.run();
            }
        });
    }
}
