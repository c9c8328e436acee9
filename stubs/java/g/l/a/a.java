// Stand-in for FileDownloader's BaseDownloadTask (com.liulishuo.filedownloader, not served), under its shrunk name
// g.l.a.a.
package g.l.a;

/** One file to download. */
public interface a {

    /** Adds a request header (addHeader). */
    a e(String name, String value);

    /** The tag set with {@link #u(Object)}. */
    Object getTag();

    /** The file the download is saved to (setPath). */
    a j(String path);

    /** Attaches {@code tag} to the task (setTag). */
    a u(Object tag);
}
