// Stand-in for com.liulishuo.filedownloader.BaseDownloadTask (FileDownloader, not served).
package com.liulishuo.filedownloader;

/** One file to download. */
public interface BaseDownloadTask {

    /** Adds a request header (addHeader). */
    BaseDownloadTask addHeader(String name, String value);

    /** The tag set with {@link #setTag(Object)}. */
    Object getTag();

    /** The file the download is saved to (setPath). */
    BaseDownloadTask setPath(String path);

    /** Attaches {@code tag} to the task (setTag). */
    BaseDownloadTask setTag(Object tag);
}
