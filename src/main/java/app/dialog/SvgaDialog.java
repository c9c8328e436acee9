/*
 * Plays a cached SVGA animation full-screen and closes itself when playback ends or fails.
 * createIfAvailable resolves the file under the cache's download folder and returns null when the
 * activity is gone or the file is absent, so callers must check for null. onCreate sizes the
 * window, then creates the parser and the view before bindCallback and loadVideo, both of which
 * dereference them.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import app.joya.client.core.IdRes;
import app.joya.client.core.LayoutRes;
import app.joya.client.core.StyleIds;

import java.io.File;
import java.io.FileInputStream;

public class SvgaDialog extends Dialog {
    public Activity activity;
    public final String path;
    public SVGAParser mParser;
    public SVGAImageView mAnimationView;

    public SvgaDialog(Activity activity, String path) {
        super(activity, StyleIds.dialog_theme);
        this.activity = activity;
        this.path = path;
    }

    public static SvgaDialog createIfAvailable(Activity activity, String name) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }

        String path = resolveCachedPath(activity, name);

        if (TextUtils.isEmpty(path)) {
            return null;
        }

        return new SvgaDialog(activity, path);
    }

    public final void bindCallback() {
        // Only onFinished acts, so the dialog closes when the animation ends.
        mAnimationView.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                dismiss();
            }

            @Override
            public void onStep(int frame, double percentage) {
            }

            @Override
            public void onRepeat() {
            }
        });
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns the absolute path of name inside cacheDir/download. It returns an empty string when
     * the cache dir is null, the folder is missing or the file is absent.
     */
    public static String resolveCachedPath(Context context, String name) {
        File cacheDir = context.getCacheDir();

        if (cacheDir == null) {
            return "";
        }

        File dir = new File(cacheDir, "download");

        // A missing folder is created for later downloads, and the empty result is returned at
        // once because a new folder holds no file.
        if (!dir.exists()) {
            dir.mkdirs();
            return "";
        }

        String path = dir.getAbsolutePath() + File.separator + name;
        File file = new File(path);

        if (file.exists()) {
            return path;
        } else {
            return "";
        }
    }

    public final void loadVideo() {
        try {
            FileInputStream in = new FileInputStream(new File(path));
            // Results arrive through the completion callback: on success the video is set and
            // started, and a parse failure dismisses the dialog.
            mParser.decodeFromInputStream(in, path, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    mAnimationView.setVideoItem(videoItem);
                    mAnimationView.startAnimation();
                }

                @Override
                public void onError() {
                    dismiss();
                }
            }, true);
        } catch (Exception e) {
            dismiss();
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.dialog_svga);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // The window takes the display's full pixel width and height so the animation covers the
        // whole screen.
        params.width = dm.widthPixels;
        params.height = dm.heightPixels;
        window.setAttributes(params);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        mParser = new SVGAParser(activity);
        mAnimationView = findViewById(IdRes.svga_view);
        bindCallback();
        loadVideo();
    }
}
