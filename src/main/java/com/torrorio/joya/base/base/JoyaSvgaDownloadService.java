/*
 * Downloads gift resource files into the cache's download folder, skipping any whose file already
 * exists or whose name is already being fetched. The list comes from one JSON resource in the
 * "Service_Resource" extra or, when that is empty, the session's full gift list. Names wait in
 * downloadingMap from queueing until the listener reports completion or error, and each completed
 * file is announced on "jy_svg_down_load_success".
 */
package com.torrorio.joya.base.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import app.core.JsonUtil;
import app.core.UserSession;
import app.joya.ui.JoyaUtils;

import com.torrorio.joya.base.model.gift.JoyaGiftResource;
import com.jeremyliao.liveeventbus.LiveEventBus;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载 svga 资源的 Service
 */
public class JoyaSvgaDownloadService extends Service {

    /**
     * Maps each in-flight resource name to itself; shared by onStartCommand and the download
     * callbacks.
     */
    public final ConcurrentHashMap<String, String> downloadingMap = new ConcurrentHashMap<>();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        File cacheDir = getCacheDir();
        // Without a cache directory nothing can be saved, so the service stops without asking to
        // be restarted.
        if (cacheDir == null) {
            return START_NOT_STICKY;
        }
        File downloadDir = new File(cacheDir, "download");
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }
        // The returned start mode decides whether the system restarts the service.
        return enqueueDownloads(intent, downloadDir);
    }

    public final int enqueueDownloads(Intent intent, File downloadDir) {
        String path = downloadDir.getAbsolutePath() + File.separator;
        String data = intent.getStringExtra("Service_Resource");
        List<JoyaGiftResource> giftResources;
        // An empty extra means the whole session list; otherwise a one-element list from the
        // parsed JSON.
        if (TextUtils.isEmpty(data)) {
            giftResources = UserSession.getInstance().getGiftResources();
        } else {
            giftResources = new ArrayList<>();
            JoyaGiftResource giftResource = JsonUtil.getInstance().fromJson(data, JoyaGiftResource.class);
            giftResources.add(giftResource);
        }
        if (JoyaUtils.isListEmpty(giftResources)) {
            return START_NOT_STICKY;
        }
        List<BaseDownloadTask> tasks = new ArrayList<>();
        for (JoyaGiftResource source : giftResources) {
            // The path is folder plus name, so two resources with the same name share one file.
            String savePath = path + source.getName();
            File file = new File(savePath);
            if (!file.exists()) {
                // contains checks values, and each value equals its key, so this tests the name;
                // it stops a repeat start from queueing a second task while the first is still
                // running.
                if(!downloadingMap.contains(source.getName())){
                    downloadingMap.put(source.getName(),source.getName());
                    BaseDownloadTask task = FileDownloader.getImpl().create(source.getResUrl());
                    task.setPath(savePath);
                    task.addHeader("Accept-Encoding", "identity");
                    // The tag carries the name so the callbacks can release it from the map.
                    task.setTag(source.getName());
                    tasks.add(task);
                }
            }
        }
        // Every file already exists or is in flight.
        if (JoyaUtils.isListEmpty(tasks)) {
            return START_NOT_STICKY;
        }

        FileDownloadListener listener = createDownloadListener();
        FileDownloadQueueSet queueSet = new FileDownloadQueueSet(listener);
        // Zero means no progress callbacks.
        queueSet.setCallbackProgressTimes(0);
        queueSet.downloadTogether(tasks);
        // These settings take effect on start(); each task is retried up to three times before
        // error is reported.
        queueSet.setAutoRetryTimes(3);
        queueSet.setForceReDownload(false);
        queueSet.start();
        // If the process dies, the system redelivers this intent, and the checks above skip files
        // already present.
        return START_REDELIVER_INTENT;
    }

    public final FileDownloadListener createDownloadListener() {
        return new FileDownloadListener() {
            @Override
            public void blockComplete(BaseDownloadTask task) {

            }

            @Override
            public void completed(BaseDownloadTask task) {
                downloadingMap.remove(task.getTag());
                // One event per finished file, carrying no name.
                LiveEventBus.get("jy_svg_down_load_success").post("complete");
            }

            @Override
            public void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                super.connected(task, etag, isContinue, soFarBytes, totalBytes);
            }

            @Override
            public void error(BaseDownloadTask task, Throwable e) {
                // After retries run out, the name is released so a later start can try again; no
                // event is posted.
                downloadingMap.remove(task.getTag());
            }

            @Override
            public boolean isInvalid() {
                // Returning false keeps this listener receiving callbacks.
                return false;
            }

            @Override
            public void paused(BaseDownloadTask task, int errorCode,int soFarBytes) {
            }

            @Override
            public void pending(BaseDownloadTask task, int errorCode , int errorMsg) {

            }

            @Override
            public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                String progress = "progress: " + task.getTag();
            }

            @Override
            public void retry(BaseDownloadTask task, Throwable e, int soFarBytes, int totalBytes) {
                super.retry(task, e, soFarBytes, totalBytes);
            }

            @Override
            public void started(BaseDownloadTask task) {
                super.started(task);
            }

            @Override
            public void warn(BaseDownloadTask task) {

            }
        };
    }
}
