/*
 * Compresses local images into an image_cache folder in the app cache, then uploads them one by
 * one to Aliyun OSS with a client built from session settings and a token endpoint. Each upload
 * reports progress, a public URL or a failure to the UploadListener. On success the compressed
 * copy is deleted. If compression fails, one failure is reported for each input path and nothing
 * is uploaded.
 */
package app.call.media;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.torrorio.joya.base.JoyaApp;

import app.core.AppConfig;
import app.core.UserSession;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import top.zibin.luban.Luban;

public final class ImageUploader {
    public ImageUploader() {}

    /**
     * Lazily created singleton held in a nested class; the class has no state of its own.
     */
    public static ImageUploader getInstance() { return ImageUploader.ImageUploaderHolder.getInstance(); }

    public static class ImageUploaderHolder {
        public static final ImageUploader INSTANCE = new ImageUploader();

        public static ImageUploader getInstance() { return ImageUploader.ImageUploaderHolder.INSTANCE; }

    }

    /**
     * Reads only the image bounds, since inJustDecodeBounds skips pixel decoding, and formats the
     * key as folder/idPrefix_millis_width_height.ext; for example, folder "avatar", clientId "abc"
     * and "/x/p.jpg" at 640x480 with time 1000 give "avatar/abc_1000_640_480.jpg". If the file
     * cannot be decoded, the width and height come out as -1.
     */
    public final String buildObjectKey(String imagePath, String folder, String clientId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        long timeSign = System.currentTimeMillis();
        // Keeps at most the first 26 characters of the client id.
        int clientIdCount = Math.min(26, clientId.length());
        String clientId2 = clientId.substring(0, clientIdCount);
        // With no dot, lastIndexOf returns -1 and the whole path becomes the extension.
        String extName = imagePath.substring(imagePath.lastIndexOf(".") + 1);
        return String.format(Locale.US, "%s/%s_%d_%d_%d.%s", folder, clientId2, timeSign, imageWidth, imageHeight, extName);
    }

    //压缩
    public final List<String> compressImages(Context context, List<String> imagePathList) {
        // 图片缓存目录
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        cacheDir = new File(cacheDir, "image_cache");
        // mkdirs() returns false when the folder already exists, so this fails only if no
        // directory is there afterwards.
        if (!cacheDir.mkdirs() && (!cacheDir.exists() || !cacheDir.isDirectory())) {
            return null;
        }
        // 压缩图片
        List<String> imagePathAfterCompressed = new ArrayList<>(imagePathList.size());
        // Any exception returns null, and uploadImages then reports a failure for each image to the
        // listener and stops before uploading anything.
        try {
            Luban.Builder builder = Luban.with(context);
            builder.load(imagePathList);
            // Luban leaves files of 100 KB or less uncompressed and returns their original paths,
            // which is why deletion after upload checks for image_cache.
            builder.ignoreBy(100);
            builder.setTargetDir(cacheDir.getPath());
            // get() compresses synchronously on the calling thread.
            List<File> resultFileList = builder.get();
            for (File file : resultFileList) {
                imagePathAfterCompressed.add(file.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return imagePathAfterCompressed;
    }

    /**
     * A new client per call: 30 s connect timeout, 15 s socket timeout, up to 5 concurrent
     * requests and 2 retries; credentials are fetched from the token endpoint under
     * AppConfig.BASE_URL.
     */
    public final OSS createOssClient() {
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(30000);
        conf.setSocketTimeout(15000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        OSSLog.disableLog();

        String ossTokenUrl = AppConfig.BASE_URL + "/obrera/joya/common/aliyun-oss/token";
        String ossEndPoint = UserSession.getInstance().getBasicData().getOssEndpoint();
        OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider(ossTokenUrl);
        return new OSSClient(JoyaApp.appContext, ossEndPoint, credentialProvider, conf);
    }

    /**
     * 上传图片
     *
     * @param context       上下文
     * @param imagePathList 图片路径列表
     */
    public void uploadImages(Context context, List<String> imagePathList, String folder, String clientId, UploadListener listener) {
        // 创建oss服务
        OSS oss = createOssClient();
        String bucketName = UserSession.getInstance().getBasicData().getOssBucketName();
        // 压缩图片
        List<String> compressedPathList = this.compressImages(context, imagePathList);
        if (compressedPathList == null) {
            // One failure per image, as each upload would report, so a caller counting outcomes
            // is told of all of them.
            for (String imagePath : imagePathList) {
                listener.onUploadFailure(null);
            }
            return;
        }
        imagePathList = compressedPathList;
        // 上传图片
        int[] uploadIndex = {0}; // 上传索引
        for (String imagePath : imagePathList) {
            uploadIndex[0]++;
            String objectKey = this.buildObjectKey(imagePath, folder, clientId);
            PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, imagePath);
            // 获取进度的回调
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {

                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    listener.onProgress2(uploadIndex[0], currentSize, totalSize);
                }
            });
            // waitUntilFinished() blocks until this upload ends, making the uploads sequential and
            // blocking the caller for the whole list.
            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

                @Override
                public void onSuccess(PutObjectRequest o, PutObjectResult result) {
                    // 回写图片的服务器地址
                    String serverDomain = UserSession.getInstance().getBasicData().getImageDomain();
                    // The public URL is the session's image domain, a slash and the object key.
                    listener.onUploadSuccess(serverDomain + "/" + o.getObjectKey());

                    // 删除本地缓存文件
                    String localFilePath = o.getUploadFilePath();
                    File localFile = new File(localFilePath);
                    if (localFile.isFile() && localFile.exists()) {
                        // Only compressed copies in image_cache are removed; original files that
                        // Luban passed through stay in place.
                        if (localFilePath.contains("image_cache")) {
                            localFile.delete();
                        }
                    }
                }

                @Override
                public void onFailure(PutObjectRequest putObjectRequest, ClientException clientExcepion, ServiceException serviceException) {
                    // Failures pass a null message, the same as compression failures.
                    listener.onUploadFailure(null);

                    // 请求异常。
                    if (clientExcepion != null) {
                        // 本地异常，如网络异常等。
                        clientExcepion.printStackTrace();
                    }
                    if (serviceException != null) {
                        // 服务异常。
                        serviceException.printStackTrace();
                    }
                }
            }).waitUntilFinished();
        }
    }

    /**
     * One onUploadSuccess or onUploadFailure call is made for each uploaded image, and onProgress2
     * may fire many times during each upload.
     */
    public static interface UploadListener {

        void onProgress2(int uploadIndex, long currentSize, long totalSize);

        void onUploadSuccess(String url);

        void onUploadFailure(String errorMsg);
    }
}
