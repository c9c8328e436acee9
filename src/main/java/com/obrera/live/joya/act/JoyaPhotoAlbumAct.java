/*
 * Shows the user's photo album as a grid and lets the user add, delete and view photos. The grid
 * has an add tile first and a footer last. Loading fetches media, keeps only type 0 entries and
 * copies their URLs into the shared JoyaUserMedia.globalResUrls list at the same indices as
 * mediaList, which deletion and viewing rely on. Adding goes through storage permission, then a
 * source sheet, then the picker. The picked paths go to UploadTask, which uploads them in the
 * background and waits on a latch. It then sends the joined URLs to the server, and the album
 * reloads.
 */
package com.obrera.live.joya.act;

import android.Manifest;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.obrera.live.joya.R;
import com.torrorio.joya.base.JoyaApp;
import com.torrorio.joya.base.base.JoyaBaseActivity;
import com.torrorio.joya.base.base.JoyaBaseBean;
import com.torrorio.joya.base.model.common.JoyaAddPictureBean;
import com.torrorio.joya.base.model.common.JoyaFooterTips;
import com.torrorio.joya.base.model.params.JoyaUploadAlbumParams;
import com.torrorio.joya.base.model.user.JoyaAuthToken;
import com.torrorio.joya.base.model.user.JoyaUserAlbumBean;
import com.torrorio.joya.base.model.user.JoyaUserMedia;
import com.torrorio.joya.base.utils.JoyaRetrofitUtil;
import com.torrorio.joya.base.view.JoyaTitleBar;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import app.call.media.ImageUploader;
import app.core.AppConfig;
import app.dialog.LoadingDialog;
import app.dialog.TipDialog;
import app.imageloader.GlideImageLoader;
import app.joya.api.UserShowApi;
import app.joya.ui.JoyaDiffCallback;
import app.joya.ui.JoyaUtils;
import app.storage.KeyValueStore;
import app.ui.adapter.AddPictureAdapter;
import app.ui.adapter.MediaAdapter;
import app.ui.adapter2.FooterAdapter;

import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.EasyPhotos;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.permissionx.guolindev.request.PermissionBuilder;

import io.reactivex.observers.DisposableObserver;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Listens for the add tile, the media tiles and pull-to-refresh, so the grid adapters and the
 * refresh layout all call back into this activity.
 */
public class JoyaPhotoAlbumAct extends JoyaBaseActivity implements AddPictureAdapter.AddPictureListener, MediaAdapter.MediaActionListener, SwipeRefreshLayout.OnRefreshListener {

    public UserShowApi api;
    public Items items;
    public MultiTypeAdapter adapter;
    /**
     * Holds only type 0 media in server order; entry i always pairs with
     * JoyaUserMedia.globalResUrls entry i.
     */
    public final List<JoyaUserMedia> mediaList = new ArrayList<>();
    /**
     * Every rebuild reuses this one instance, so the diff sees the same add-tile object each time.
     */
    public final JoyaAddPictureBean addPictureTip = new JoyaAddPictureBean();
    public SwipeRefreshLayout refreshLayout;
    /**
     * Reused across rebuilds like addPictureTip, so the footer stays the same object between
     * diffs.
     */
    public final JoyaFooterTips footerTips = new JoyaFooterTips();

    /**
     * Starting from the application context needs FLAG_ACTIVITY_NEW_TASK because there is no
     * calling activity task to join.
     */
    public static void startActivity() {
        JoyaApp.appContext.startActivity(new Intent(JoyaApp.appContext, JoyaPhotoAlbumAct.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bk);
        initViews();
        // Must run after initViews, because onRefresh uses refreshLayout and loadAlbum uses api.
        onRefresh();
    }

    public final void initViews() {
        // Created once and later refilled in place by rebuildItems, so the adapter and the span
        // lookup keep reading the same list object.
        items = new Items();
        api = JoyaRetrofitUtil.getRetrofit().create(UserShowApi.class);
        JoyaTitleBar titleBar = findViewById(R.id.w5);
        titleBar.setListener(this::onTitleBarAction);

        refreshLayout = findViewById(R.id.rt);
        refreshLayout.setColorSchemeColors(AppConfig.getAccentColor());
        refreshLayout.setOnRefreshListener(this);
        adapter = new MultiTypeAdapter(items);
        adapter.register(JoyaUserMedia.class, new MediaAdapter(this));
        adapter.register(JoyaAddPictureBean.class, new AddPictureAdapter(this));
        adapter.register(JoyaFooterTips.class, new FooterAdapter());

        RecyclerView recyclerView = findViewById(R.id.sv);
        recyclerView.setLayoutManager(createGridLayoutManager(items));
        recyclerView.setAdapter(adapter);
    }

    private void onTitleBarAction(View view, int action, String text) {
        // Only action code 2 is handled; the title bar's other actions are ignored.
        if (action == 2) {
            onBackPressed();
        }
    }

    public final GridLayoutManager createGridLayoutManager(Items items) {
        final int spanCount = JoyaUserMedia.GRID_NUM;
        GridLayoutManager manager = new GridLayoutManager(this, spanCount);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                Object item = items.get(i);
                if (item instanceof JoyaUserMedia || item instanceof JoyaAddPictureBean) {
                    // spanCount equals GRID_NUM, so this is GRID_NUM / GRID_NUM = 1: media and add
                    // tiles fill one column each, while the footer takes the whole row.
                    return spanCount / JoyaUserMedia.GRID_NUM;
                } else {
                    return spanCount;
                }
            }
        });
        return manager;
    }

    @Override
    public void onAdd() {
        requestStoragePermission();
    }

    /**
     * Both storage permissions are requested together. PermissionX then routes to the rationale
     * dialog, the settings dialog or the final callback, depending on the user's answers.
     */
    public final void requestStoragePermission() {
        PermissionBuilder request = PermissionX.init(this).permissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        request.onExplainRequestReason((rationaleRequest, list) ->
                showPermissionRationale(rationaleRequest, list));

        request.onForwardToSettings((deniedRequest, list) ->
                showPermissionDenied(deniedRequest, list));

        request.request((allGranted, grantedList, deniedList) ->
                handlePermissionResult(allGranted, grantedList, deniedList));
    }

    private void showPermissionRationale(ExplainScope handler, List<String> list) {
        handler.showRequestReasonDialog(list, getString(R.string.je), getString(R.string.dm), getString(R.string.dl));
    }

    private void showPermissionDenied(ForwardScope handler, List<String> list) {
        handler.showForwardToSettingsDialog(list, getString(R.string.h3), getString(R.string.dm));
    }

    /**
     * Only allGranted decides; the granted and denied lists are ignored, so a partial grant still
     * shows the refusal tip.
     */
    private void handlePermissionResult(boolean allGranted, List<String> list, List<String> list2) {
        if (allGranted) {
            showPhotoSourceDialog();
        } else {
            TipDialog.showTip(JoyaPhotoAlbumAct.this, R.string.jf);
        }
    }

    @Override
    public void onDelete(final int position) {
        // Deletion runs from the listener attached to the negative button, using the position the
        // tile reported when tapped.
        TipDialog dialog = TipDialog.create(this);
        dialog.setTitle(R.string.ev);
        dialog.setContent(R.string.ew);
        dialog.setPositiveText(R.string.dl);
        dialog.setNegativeText(R.string.eu);
        dialog.setNegativeListener(() -> confirmDeleteItem(position));
    }

    private void confirmDeleteItem(int position) {
        // Drops a position that no longer fits mediaList, for example after a reload shrank the
        // list between the tap and the confirmation.
        if (position < 0 || position >= mediaList.size()) {
            return;
        }
        deleteMediaRequest(position, mediaList.get(position).getId());
    }

    @Override
    public void onSelect(int position) {
        // Passes a copy of the URL list, so later clears by loadAlbum do not reach the viewer; uid
        // 0 hides the viewer's action button.
        JoyaPhotoViewAct.start(new ArrayList<>(JoyaUserMedia.globalResUrls), position, 0L);
    }

    public final void loadAlbum() {
        // Both lists are emptied before the request goes out, but the grid itself changes only
        // when onNext calls rebuildItems.
        JoyaUserMedia.globalResUrls.clear();
        mediaList.clear();
        subscribeAndTrack(api.loadAlbum(0L, 100), new DisposableObserver<JoyaBaseBean<JoyaUserAlbumBean>>() {
            @Override
            public void onNext(JoyaBaseBean<JoyaUserAlbumBean> data) {
                if (data.httpRespOk()) {
                    List<JoyaUserMedia> list = data.getData().getMedia();
                    for (Iterator<JoyaUserMedia> iterator = list.iterator(); iterator.hasNext(); ) {
                        JoyaUserMedia next = iterator.next();
                        // Entries whose type is not 0 are removed from the response list itself.
                        // Each kept entry's URL is appended in step, so globalResUrls.get(i) is
                        // the URL of mediaList.get(i).
                        if (next.getType().intValue() != 0) {
                            iterator.remove();
                        } else {
                            JoyaUserMedia.globalResUrls.add(next.getResUrl());
                        }
                    }
                    mediaList.addAll(list);
                } else {
                    JoyaUtils.showToast(data.getMsg());
                }
                // Runs on success and on a failed response alike; after a failure mediaList is
                // empty, so the grid shows only the add tile.
                rebuildItems();
            }

            @Override
            public void onError(Throwable e) {
                // Error and completion both stop the spinner. Posting puts the stop behind the
                // setRefreshing(true) that onRefresh posted earlier.
                refreshLayout.post(() -> {
                    refreshLayout.setRefreshing(false);
                });
            }

            @Override
            public void onComplete() {
                refreshLayout.post(() -> refreshLayout.setRefreshing(false));
            }
        });
    }

    @Override
    public void onRefresh() {
        // Posted to the view's queue like the stop calls, so start and stop run in order on the UI
        // thread.
        refreshLayout.post(() -> refreshLayout.setRefreshing(true));
        loadAlbum();
    }

    /**
     * Rebuilds the rows as the add tile, then the media in order, then the footer only when there
     * is media. For example, 3 photos give 5 rows and no photos give 1.
     */
    public final void rebuildItems() {
        Items newItems = new Items();
        newItems.add(addPictureTip);
        newItems.addAll(mediaList);
        if (!JoyaUtils.isListEmpty(mediaList)) {
            newItems.add(footerTips);
        }

        // The diff gets the old contents before they are replaced; clearing first would leave
        // nothing to compare against.
        JoyaDiffCallback.calculateDiff(items, newItems, adapter);

        items.clear();
        items.addAll(newItems);
    }

    public final void showPhotoSourceDialog() {
        // Skips showing the sheet once the activity is finishing or destroyed, since the
        // permission callback can arrive late.
        if (isFinishing() || isDestroyed()) return;
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View contentView = getLayoutInflater().inflate(R.layout.du, null);
        dialog.setContentView(contentView);

        // The bottom sheet wraps the content in a parent view, and clearing that parent's
        // background lets the layout's own background show. A missing or non-ViewGroup parent ends
        // in the catch and is only logged.
        try {
            ((ViewGroup) contentView.getParent())
                    .setBackgroundResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        dialog.findViewById(R.id.zh).setOnClickListener(view -> openPhotoPicker(dialog, view));

        dialog.findViewById(R.id.zi).setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    private void openPhotoPicker(BottomSheetDialog dialog, View view) {
        AlbumBuilder options = EasyPhotos.createAlbum(
                JoyaPhotoAlbumAct.this, false, false,
                GlideImageLoader.getInstance());
        options.setPuzzleMenu(false);
        options.setCleanMenu(false);
        // Caps a pick at 9 photos; onActivityResult matches request code 9999.
        options.setCount(9);
        options.start(9999 /* requestCode */);
        dialog.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns silently; only an OK result with no data shows the error toast.
        if (resultCode != RESULT_OK) return;
        if (data == null) {
            JoyaUtils.showResToast(R.string.fb);
            return;
        }
        if (requestCode == 9999) /* PhotoPicker */ {
            // The picker returns Photo objects under this key, and only their file paths are
            // passed on. An empty selection uploads nothing.
            List<Photo> list = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            if (!JoyaUtils.isListEmpty(list)) {
                List<String> photos = new ArrayList<>();
                for (Photo photo : list) {
                    photos.add(photo.path);
                }
                uploadPhotos(photos);
            }
        }
    }

    public final void uploadPhotos(List<String> photos) {
        JoyaAuthToken token = KeyValueStore.getAuthToken();
        // Without an auth token nothing is uploaded: a tip is shown and the loading dialog never
        // opens.
        if (token == null) {
            TipDialog.showTip(this, R.string.g5);
            return;
        }
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        loadingDialog.setMessage(String.format(getString(R.string.is), "0%"));
        // One count per photo. UploadProgressListener counts down once for each success or
        // failure, so the background task resumes only after every photo has reported.
        CountDownLatch latch = new CountDownLatch(photos.size());
        new UploadTask(this, photos, token, latch, loadingDialog).execute();
    }

    public final void uploadResUrl(String url) {
        JoyaUploadAlbumParams params = new JoyaUploadAlbumParams();
        params.setResUrl(url);
        // Type 0 matches the only type loadAlbum keeps.
        params.setType(0);

        subscribeAndTrack(api.uploadAlbum(params), new DisposableObserver<JoyaBaseBean<Boolean>>() {
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(JoyaBaseBean<Boolean> data) {
                if (data.httpRespOk()) {
                    // A successful save reloads the whole album instead of inserting locally, so
                    // the grid shows the server's list.
                    onRefresh();
                } else {
                    JoyaUtils.showToast(data.getMsg());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public final void deleteMediaRequest(final int position, long id) {
        subscribeAndTrack(api.deleteAlbumImage(id), new DisposableObserver<JoyaBaseBean<Boolean>>() {
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(JoyaBaseBean<Boolean> data) {
                if (data.httpRespOk()) {
                    // Removes the same index from both lists to keep them paired, then diffs the
                    // grid.
                    mediaList.remove(position);
                    JoyaUserMedia.globalResUrls.remove(position);
                    rebuildItems();
                } else {
                    JoyaUtils.showToast(data.getMsg());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Keeps a reference to the activity for its whole run, because progress, results and the
     * finish call all go through album.
     */
    private static class UploadTask extends AsyncTask<Void, Integer, List<String>> {

        final List photos;
        final CountDownLatch latch;
        final JoyaAuthToken token;
        final JoyaPhotoAlbumAct album;
        final LoadingDialog loadingDialog;

        UploadTask(JoyaPhotoAlbumAct album, List photos, JoyaAuthToken token, CountDownLatch latch, LoadingDialog loadingDialog) {
            this.album = album;
            this.photos = photos;
            this.token = token;
            this.latch = latch;
            this.loadingDialog = loadingDialog;
        }

        @Override
        public List<String> doInBackground(Void... voids) {
            // Each photo gets an equal integer share of 99: 3 photos give 33 each, 4 give 24.
            // onActivityResult only calls uploadPhotos with a non-empty list, so photos.size() is
            // not zero here.
            final int perItemPercent = 99 / photos.size();
            List<String> uploadedUrls = new ArrayList<>(photos.size());

            // uploadImages reports through the listener. The latch then blocks this background
            // thread until every photo has reported success or failure.
            ImageUploader.getInstance().uploadImages(album, photos, "photo_album", token.getAccessToken(),
                    new UploadProgressListener(this, perItemPercent, uploadedUrls));
            try {
                latch.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag and returns whatever URLs were collected by then.
                Thread.currentThread().interrupt();
            }
            return uploadedUrls;

        }

        @Override
        public void onPostExecute(List<String> uploadedUrls) {
            // When no upload succeeded, a confirmation is shown, and confirming closes the album
            // screen.
            if (JoyaUtils.isListEmpty(uploadedUrls)) {
                TipDialog.showConfirm(album, R.string.de, () -> finishActivity());
                return;
            }
            // Puts '#' after each URL, so ["a", "b"] becomes "a#b#", and sends them all in one
            // request.
            StringBuilder sb = new StringBuilder();
            for (int i = 0, n = uploadedUrls.size(); i < n; i++) {
                sb.append(uploadedUrls.get(i));
                sb.append("#");
            }
            album.uploadResUrl(sb.toString());
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }

        private void finishActivity() {
            album.finish();
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            // values[0] is the percentage computed in onProgress2, placed into the formatted
            // loading message.
            int progress = values[0];
            loadingDialog.setMessage(String.format(album.getString(R.string.is), progress + "%"));
        }

        private static class UploadProgressListener implements ImageUploader.UploadListener {

            private final int perItemPercent;
            private final List uploadedUrls;
            private final UploadTask uploadTask;

            public UploadProgressListener(UploadTask uploadTask, int perItemPercent, List uploadedUrls) {

                this.uploadTask = uploadTask;
                this.perItemPercent = perItemPercent;
                this.uploadedUrls = uploadedUrls;
            }

            @Override
            public void onUploadSuccess(String uploadedUrl) {
                // The URL is added before the count-down, so the list is complete by the time
                // await returns.
                uploadedUrls.add(uploadedUrl);
                uploadTask.latch.countDown();
            }

            @Override
            public void onProgress2(int index, long loaded, long total) {
                // index is 1-based
                int uploadProgress = (int) ((index - 1) * perItemPercent + perItemPercent * ((double) loaded / total));
                uploadTask.publishProgress(uploadProgress);
            }

            @Override
            public void onUploadFailure(String describe) {
                // A failure counts down without adding a URL, so the result can hold fewer URLs
                // than photos.
                uploadTask.latch.countDown();
            }
        }
    }
}
