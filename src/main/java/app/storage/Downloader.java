/*
 * Fetches a URL on a shared cached thread pool, reads the body and discards it, and then reports
 * completion through a Callback. The callback runs once per download, whether the response is 200,
 * another status, or an exception. The stream and connection are closed in finally on every path.
 */
package app.storage;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Downloader {

    /**
     * Created by the first execute call and reused for every later task; a cached pool makes
     * threads on demand and reuses idle ones.
     */
    public static ExecutorService executor;

    public static void execute(Runnable task) {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.execute(task);
    }

    public static void download(String url, Callback callback) {
        execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                BufferedInputStream inputStream = null;
                boolean notified = false;
                try {
                    URL url_url = new URL(url);
                    conn = (HttpURLConnection) url_url.openConnection();
                    // The 4000 ms limit bounds connecting only; reading the body uses the
                    // connection's default read timeout.
                    conn.setConnectTimeout(4000);
                    conn.setDoInput(true);
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("Charset", "utf-8");
                    conn.connect();
                    int code = conn.getResponseCode();
                    if (code == 200) {
                        InputStream inputStream1 = conn.getInputStream();
                        inputStream = new BufferedInputStream(inputStream1);
                        // read the whole body and discard it
                        byte[] buff = new byte[8192];
                        while (inputStream.read(buff) != -1) {
                            //nothing
                        }
                        inputStream.close();
                    }//end if
                    // This is reached for any status code, not just 200. An exception runs the
                    // callback from the catch instead.
                    if (callback != null) {
                        // Set before onFinished runs, so if the callback itself throws, the catch
                        // below does not call it a second time.
                        notified = true;
                        callback.onFinished();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null && !notified) {
                        callback.onFinished();
                    }
                } finally {
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }

    public interface Callback {
        void onFinished();
    }
}
