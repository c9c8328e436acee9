// Stand-in for FileDownloader's FileDownloadListener (not served), under its shrunk name g.l.a.i_2.
package g.l.a;

/** Hears the steps of each download; all but {@link #a} are called on the main thread. */
public abstract class i_2 {

    /** The file is complete, called on the download thread before {@link #b} (blockComplete). */
    public void a(a task) {
    }

    /** The file is saved (completed). */
    public abstract void b(a task);

    /** The server answered (connected). */
    public void c(a task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
    }

    /** The download failed for good (error). */
    public abstract void d(a task, Throwable e);

    /** Whether this listener no longer wants callbacks (isInvalid). */
    public boolean e() {
        return false;
    }

    /** The download was paused (paused). */
    public abstract void f(a task, int soFarBytes, int totalBytes);

    /** The task is queued (pending). */
    public abstract void g(a task, int soFarBytes, int totalBytes);

    /** Bytes arrived (progress). */
    public abstract void h(a task, int soFarBytes, int totalBytes);

    /** The download failed and is tried again (retry). */
    public void i(a task, Throwable e, int retryingTimes, int soFarBytes) {
    }

    /** The download started (started). */
    public void j(a task) {
    }

    /** The same file is already being downloaded by another task (warn). */
    public abstract void k(a task);
}
