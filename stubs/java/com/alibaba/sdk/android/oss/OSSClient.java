// Stand-in for Aliyun OSS's com.alibaba.sdk.android.oss.OSSClient: uploads with a plain HTTP PUT.
// The real SDK cannot reach a plain endpoint on this machine (it takes any non-Aliyun host for an
// IP address and then sends a null Host header), so this one does the PUT itself.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * PUTs each object's file to {@code endpoint + "/" + bucket + "/" + key} with the security token
 * from the credential provider in x-oss-security-token, reporting progress per 8 KiB. A network
 * failure is tried again up to maxErrorRetry times; a non-2xx answer is a ServiceException.
 */
public class OSSClient implements OSS {
    private final String endpoint;
    private final OSSCredentialProvider credentialProvider;
    private final ClientConfiguration conf;
    private final ExecutorService executor;

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider, ClientConfiguration conf) {
        this.endpoint = endpoint.endsWith("/") ? endpoint.substring(0, endpoint.length() - 1) : endpoint;
        this.credentialProvider = credentialProvider;
        this.conf = conf;
        this.executor = Executors.newFixedThreadPool(conf.maxConcurrentRequest, r -> {
            Thread t = new Thread(r, "oss-upload");
            t.setDaemon(true);
            return t;
        });
    }

    @Override
    public OSSAsyncTask<PutObjectResult> asyncPutObject(PutObjectRequest request,
            OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        return new OSSAsyncTask<>(executor.submit(() -> {
            try {
                PutObjectResult result = put(request);
                callback.onSuccess(request, result);
                return result;
            } catch (ClientException e) {
                callback.onFailure(request, e, null);
            } catch (ServiceException e) {
                callback.onFailure(request, null, e);
            }
            return null;
        }));
    }

    private PutObjectResult put(PutObjectRequest request) throws ClientException, ServiceException {
        String token = credentialProvider.getSecurityToken();
        for (int attempt = 0; ; attempt++) {
            try {
                return upload(request, token);
            } catch (IOException e) {
                OSSLog.logDebug("upload of " + request.getObjectKey() + " failed: " + e);
                if (attempt >= conf.maxErrorRetry) {
                    throw new ClientException("upload failed: " + e.getMessage(), e);
                }
            }
        }
    }

    private PutObjectResult upload(PutObjectRequest request, String token) throws IOException, ServiceException {
        File file = new File(request.getUploadFilePath());
        long total = file.length();
        // The address is path-style, endpoint/bucket/key, while the OSS SDK puts the bucket into
        // the host name for Aliyun endpoints.
        URL url = new URL(endpoint + "/" + request.getBucketName() + "/" + request.getObjectKey());
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try {
            conn.setConnectTimeout(conf.connectionTimeout);
            conn.setReadTimeout(conf.socketTimeout);
            conn.setRequestMethod("PUT");
            conn.setDoOutput(true);
            conn.setFixedLengthStreamingMode(total);
            String type = URLConnection.guessContentTypeFromName(file.getName());
            conn.setRequestProperty("Content-Type", type == null ? "application/octet-stream" : type);
            // Only the security token is sent, with no Authorization signature, while the SDK also
            // signs each request with the temporary access key pair.
            conn.setRequestProperty("x-oss-security-token", token);
            OSSProgressCallback<PutObjectRequest> progress = request.getProgressCallback();
            try (InputStream in = new FileInputStream(file); OutputStream out = conn.getOutputStream()) {
                byte[] chunk = new byte[8192];
                long sent = 0;
                for (int n; (n = in.read(chunk)) > 0; ) {
                    out.write(chunk, 0, n);
                    sent += n;
                    if (progress != null) {
                        progress.onProgress(request, sent, total);
                    }
                }
            }
            int status = conn.getResponseCode();
            if (status / 100 != 2) {
                // Holds only the status and the reason phrase; the SDK's ServiceException also
                // carries the error code and request id it reads from the XML error body.
                throw new ServiceException(status, conn.getResponseMessage());
            }
            return new PutObjectResult(conn.getHeaderField("ETag"));
        } finally {
            conn.disconnect();
        }
    }
}
