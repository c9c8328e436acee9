/*
 * Shows a list of image URLs full screen and swipeable, starting at the intent's index, with a
 * "current/total" label that follows each page change. A nonzero uid shows an action button that
 * opens ViolationDialog, and accepting it finishes the viewer if it is still alive.
 * PhotoPagerAdapter builds a zoomable PhotoView per page on demand, and tapping any page closes
 * the activity. Custom animations replace the default ones on entry and exit.
 */
package com.obrera.live.joya.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bm.library.PhotoView;
import com.obrera.live.joya.R;
import com.obrera.live.joya.view.JoyaHackyViewPager;
import com.torrorio.joya.base.JoyaApp;
import com.torrorio.joya.base.base.JoyaBaseActivity;
import com.torrorio.joya.base.tools.img.JoyaImageLoadUtil;

import app.dialog.ViolationDialog;
import app.joya.lib.core.init.tracker.ActivityTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 图片全屏显示
 */
@Route(path = "/PhotoViewAct/ActivityUrl_PhotoViewAct")
public class JoyaPhotoViewAct extends JoyaBaseActivity {

    /**
     * Starting from the application context needs FLAG_ACTIVITY_NEW_TASK; a uid of 0 hides the
     * action button.
     */
    public static void start(ArrayList<String> images, int index, long uid) {
        JoyaApp.appContext.startActivity(new Intent(JoyaApp.appContext, JoyaPhotoViewAct.class)
                .putStringArrayListExtra("jy_images", images)
                .putExtra("jy_image_index", index)
                .putExtra("jy_uid", uid)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bl);
        // Replaces the default enter animation; finish applies the matching exit pair.
        overridePendingTransition(R.anim.a3, R.anim.a5);
        initViews();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the close uses these animations instead of the defaults.
        overridePendingTransition(R.anim.a4, R.anim.a6);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityTracker.refreshActivity(this);
    }

    public final void initViews() {
        TextView indexTV = findViewById(R.id.zg);
        long uid = getIntent().getLongExtra("jy_uid", 0L);
        final int index = getIntent().getIntExtra("jy_image_index", 0);
        final List<String> images = getIntent().getStringArrayListExtra("jy_images");
        // The label is 1-based: index 0 of 5 images shows "1/5". Locale.US keeps the digits ASCII.
        indexTV.setText(String.format(Locale.US, "%s/%s", index + 1, images.size()));

        PhotoPagerAdapter adapter = new PhotoPagerAdapter(this, images);
        JoyaHackyViewPager viewPager = findViewById(R.id.a2b);
        viewPager.setAdapter(adapter);
        // Jumps after setAdapter so the pages exist. The listener is added afterwards, which is
        // why the label for the first page is set above.
        viewPager.setCurrentItem(index);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                indexTV.setText(String.format(Locale.US, "%s/%s", pos + 1, images.size()));
            }
        });

        ImageView backView = findViewById(R.id.jy);
        backView.setOnClickListener(this::onBackClick);

        ImageView actionView = findViewById(R.id.s7);
        if (uid == 0L) {
            actionView.setVisibility(View.INVISIBLE);
        } else {
            actionView.setVisibility(View.VISIBLE);
            actionView.setOnClickListener(view -> onUserActionClick(uid, view));
        }
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onUserActionClick(long uid, View view) {
        ViolationDialog.show3(this, uid, false, new ViolationDialog.ActionCallback() {
            @Override
            public void onAccept() {
                // Finishes only if the activity is not already destroyed or finishing, since the
                // dialog callback can arrive after the user has left.
                if (!JoyaPhotoViewAct.this.isDestroyed() && !JoyaPhotoViewAct.this.isFinishing())
                    scheduleFinish();
            }

            @Override
            public void onReject() {

            }
        });
    }

    public static class PhotoPagerAdapter extends PagerAdapter {

        public Activity activity;
        public List<String> urls;

        public PhotoPagerAdapter(Activity activity, List<String> urls) {
            this.activity = activity;
            this.urls = urls;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final String url = urls.get(position);
            final PhotoView photo = new PhotoView(activity);
            // Turns on PhotoView zoom gestures, capped at 2.5x by setMaxScale.
            photo.enable();
            photo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            photo.setMaxScale(2.5f);
            JoyaImageLoadUtil.loadUrlDefault(activity, url, photo);
            // A tap on any page closes the whole viewer.
            photo.setOnClickListener(view -> onCloseClick(view));
            container.addView(photo);
            return photo;
        }

        private void onCloseClick(View view) {
            activity.finish();
        }

        @Override
        public int getCount() {
            // A null list gives zero pages instead of throwing.
            return urls != null ? urls.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged instead of
            // keeping existing ones.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes exactly the view instantiateItem returned, which isViewFromObject matches by
            // identity.
            container.removeView((View) object);
        }
    }
}
