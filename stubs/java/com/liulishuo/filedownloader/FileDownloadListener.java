// Stand-in for com.liulishuo.filedownloader.FileDownloadListener (FileDownloader, not served).
package com.liulishuo.filedownloader;

/** Hears the steps of each download; all but {@link #blockComplete} are called on the main thread. */
public abstract class FileDownloadListener {

    /** The file is complete, called on the download thread before {@link #completed} (blockComplete). */
    public void blockComplete(BaseDownloadTask task) {
    }

    /** The file is saved (completed). */
    public abstract void completed(BaseDownloadTask task);

    /** The server answered (connected). */
    public void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
    }

    /** The download failed for good (error). */
    public abstract void error(BaseDownloadTask task, Throwable e);

    /** Whether this listener no longer wants callbacks (isInvalid). */
    public boolean isInvalid() {
        return false;
    }

    /** The download was paused (paused). */
    public abstract void paused(BaseDownloadTask task, int soFarBytes, int totalBytes);

    /** The task is queued (pending). */
    public abstract void pending(BaseDownloadTask task, int soFarBytes, int totalBytes);

    /** Bytes arrived (progress). */
    public abstract void progress(BaseDownloadTask task, int soFarBytes, int totalBytes);

    /** The download failed and is tried again (retry). */
    public void retry(BaseDownloadTask task, Throwable e, int retryingTimes, int soFarBytes) {
    }

    /** The download started (started). */
    public void started(BaseDownloadTask task) {
    }

    /** The same file is already being downloaded by another task (warn). */
    public abstract void warn(BaseDownloadTask task);
}
