/*
 * Opens an asset clip on a dedicated media thread and reports failures back on the thread that
 * called prepare. prepare replaces the thread and handlers, then posts open, which wires a
 * MediaPlayer to this engine's listeners and loads it from the asset's file descriptor.
 */
package com.torrorio.joya.base.view.jz;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

/**
 * JiaoZi media engine that plays a clip from the app's assets folder: the data source's URL is
 * the asset's file name. Everything but opening the clip is JZMediaSystem's.
 */
public class JZMediaSystemAssertFolder extends JZMediaSystem {

    public JZMediaSystemAssertFolder(Jzvd jzvd) {
        super(jzvd);
    }

    @Override
    public void prepare() {
        // Lets the base engine tear down what an earlier prepare made before the handlers are
        // replaced.
        release();
        mMediaHandlerThread = new HandlerThread("JZVD");
        mMediaHandlerThread.start();
        mMediaHandler = new Handler(mMediaHandlerThread.getLooper());
        // Uses the calling thread's looper, so prepare must run on a thread that has one.
        handler = new Handler();
        mMediaHandler.post(this::open);
    }

    private void open() {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setLooping(jzvd.jzDataSource.looping);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.setOnSeekCompleteListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            String name = jzvd.jzDataSource.getCurrentUrl().toString();
            // openFd throws for assets stored compressed, which lands in the catch; the descriptor
            // is closed once setDataSource has taken it.
            try (AssetFileDescriptor fd = jzvd.getContext().getAssets().openFd(name)) {
                mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            }
            mediaPlayer.prepareAsync();
            if (SAVED_SURFACE != null) {
                mediaPlayer.setSurface(new Surface(SAVED_SURFACE));
            }
        } catch (Exception e) {
            // Every failure in open reaches jzvd.onError with the same fixed pair of codes.
            handler.post(() -> jzvd.onError(1000, 1000));
        }
    }
}
