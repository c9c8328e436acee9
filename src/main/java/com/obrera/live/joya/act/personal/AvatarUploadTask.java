/*
 * Uploads the chosen avatar image off the main thread and saves the result through the activity.
 * doInBackground starts ImageUploader with an UploadCallback that shares this task's URL list and
 * latch, then blocks on the latch until every file has reported success or failure. Progress goes
 * to the loading dialog, and onPostExecute saves the first URL or, when none came back, shows a
 * dialog that closes the activity.
 */
package com.obrera.live.joya.act.personal;

import android.os.AsyncTask;

import com.obrera.live.joya.R;
import com.torrorio.joya.base.model.user.JoyaAuthToken;

import app.call.media.ImageUploader;
import app.dialog.LoadingDialog;
import app.dialog.TipDialog;
import app.joya.ui.JoyaUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class AvatarUploadTask
        extends AsyncTask<Void, Integer, List<String>> {
    private final JoyaUserInfoAct activity;
    private final List files;
    private final JoyaAuthToken token;
    public final CountDownLatch latch;
    private final LoadingDialog dialog;

    public AvatarUploadTask(final JoyaUserInfoAct activity,
                            final List files, final JoyaAuthToken token,
                            final CountDownLatch latch,
                            final LoadingDialog dialog) {
        this.activity = activity;
        this.files = files;
        this.token = token;
        this.latch = latch;
        this.dialog = dialog;
    }

    // Lets the upload callback report progress on this task
    void reportProgress(Integer... values) {
        publishProgress(values);
    }

    @Override
    public List<String> doInBackground(final Void... voids) {
        // Each file gets an equal share of 0–99 percent, so files must not be empty, since a size
        // of zero divides by zero; one file gives 99, three give 33.
        int progressWeight = 99 / files.size();
        List<String> urls = new ArrayList<>(files.size());
        ImageUploader.getInstance().uploadImages(activity, files, "user_avatar", token.getAccessToken(), new UploadCallback(this,
                progressWeight, urls));
        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return urls;
    }

    @Override
    public void onPostExecute(final List<String> urls) {
        if (JoyaUtils.isListEmpty(urls)) {
            // 上传失败
            TipDialog.showConfirm(activity, R.string.de, this::finishActivity);
            return;
        }
        // Only the first URL is used; with the single path the activity passes, there is at most
        // one.
        String url = urls.get(0);
        activity.saveAvatar(url);
        JoyaUtils.dismissDialog(dialog);
    }

    @Override
    public void onProgressUpdate(final Integer... values) {
        int currentProgress = values[0];
        dialog.setMessage(String.format(activity.getString(R.string.is), currentProgress + "%"));
    }

    private void finishActivity() {
        activity.finish();
    }
}
