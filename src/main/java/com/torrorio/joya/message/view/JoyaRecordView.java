/*
 * Hosts the hold-to-record button and wires it to the audio recorder and a status popup.
 * setupRecorder sets the recorder's output directory and maximum duration. It maps button gestures
 * to recorder start, cancel, stop and pause calls, and maps recorder events to popup updates. A
 * finished recording whose file exists is passed to the RecordFinishedListener, and the three
 * showState methods restyle the button, icon and status text. setMessageRoot must be called before
 * the recorder asks for its popup, and setJyRemoteUid before a press, because both fields are read
 * then.
 */
package com.torrorio.joya.message.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorio.joya.base.JoyaApp;

import app.core.Logger;
import app.chat.ChatHelper;
import app.joya.lib.message.ChatIconRes;
import app.joya.lib.message.ColorIds;
import app.joya.lib.message.DrawableIds;
import app.joya.lib.message.LayoutIds;
import app.joya.lib.message.StringIds;
import app.joya.lib.message.ViewIds;
import app.joya.lib.message.audio.AudioPlayer;
import app.joya.lib.message.audio.AudioRecorder;
import app.joya.lib.message.audio.RecordListener;
import app.emoticon.ui.CallStatusPopup;

import java.io.File;

public class JoyaRecordView extends RelativeLayout {
    public interface RecordFinishedListener {
        void onRecordFinished(File file, int duration);
    }

    public FrameLayout messageRoot;
    public ImageView recordIcon;
    public TextView statusText;
    public JoyaRecordAudioButton audioButton;
    /**
     * Created lazily in onRecordShowDialog and set back to null whenever it is dismissed. Each
     * null check below therefore skips popup updates while no popup exists.
     */
    public CallStatusPopup recordDialog;
    public RecordFinishedListener recordListener;
    public String remoteUid;

    public JoyaRecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JoyaRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutIds.view_record, this, true);

        recordIcon = findViewById(ViewIds.iv_record_icon);
        audioButton = findViewById(ViewIds.btn_record_audio);
        statusText = findViewById(ViewIds.tv_record_status);
    }

    /**
     * Context.getColor(int) needs API 23; the lint warning is suppressed here and in the two state
     * methods below.
     */
    @SuppressLint("NewApi")
    public void showStateIdle() {
        audioButton.setBackgroundResource(DrawableIds.bg_record_idle);
        recordIcon.setImageResource(ChatIconRes.ic_record_idle);
        statusText.setText(getContext().getString(StringIds.record_idle));
        statusText.setTextColor(getContext().getColor(ColorIds.record_text_highlight));
    }

    @SuppressLint("NewApi")
    public void showStateRecording() {
        audioButton.setBackgroundResource(DrawableIds.bg_record_recording);
        recordIcon.setImageResource(ChatIconRes.ic_record_recording);
        statusText.setText(getContext().getString(StringIds.record_recording));
        statusText.setTextColor(getContext().getColor(ColorIds.record_text_normal));
    }

    @SuppressLint("NewApi")
    public void showStateCancel() {
        audioButton.setBackgroundResource(DrawableIds.bg_record_cancel);
        recordIcon.setImageResource(ChatIconRes.ic_record_cancel);
        statusText.setText(getContext().getString(StringIds.record_cancel));
        statusText.setTextColor(getContext().getColor(ColorIds.record_text_normal));
    }

    public final String getAudioCacheDir(Context context) {
        String cacheVoiceCacheDirPath;
        File externalCacheDir = context.getExternalCacheDir();
        // Falls back to the internal cache when there is no external cache dir or external storage
        // is not mounted. Example: an external cache at /ext/cache yields /ext/cache/joya, to
        // which setupRecorder then adds jy_audio.
        if (externalCacheDir == null || !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheVoiceCacheDirPath = context.getCacheDir().getPath();
        } else {
            cacheVoiceCacheDirPath = externalCacheDir.getPath() + "/joya";
        }
        return cacheVoiceCacheDirPath;
    }

    public void setupRecorder(){
        String destination = getAudioCacheDir(getContext());
        // The mkdirs result is ignored, and the directory path is passed to the recorder either
        // way.
        File voiceCache = new File(destination, "jy_audio");
        if (!voiceCache.exists()) {
            //noinspection ResultOfMethodCallIgnored
            voiceCache.mkdirs();
        }

        // The recorder is fetched from getInstance on every use rather than kept in a field,
        // always with the application context.
        AudioRecorder.getInstance(JoyaApp.appContext).setOutputDir(voiceCache.getAbsolutePath());
        AudioRecorder.getInstance(JoyaApp.appContext).setMaxDuration(60);

        audioButton.setOnVoiceButtonCallBack(new JoyaRecordAudioButton.TouchCallback() {
            @Override
            public void onPressStart() {
                // Playback is stopped before recording starts. A typing status is sent to
                // remoteUid before the view switches to the recording style.
                AudioPlayer.getInstance().stopPlayback();
                AudioRecorder.getInstance(JoyaApp.appContext).startRecord();
                ChatHelper.sendTypingStatus(remoteUid);
                showStateRecording();
            }

            @Override
            public void onDragIn() {
                AudioRecorder.getInstance(JoyaApp.appContext).cancelRecord();
                showStateRecording();
            }

            @Override
            public void onRelease() {
                AudioRecorder.getInstance(JoyaApp.appContext).stopRecord();
                showStateIdle();
            }

            @Override
            public void onDragOut() {
                // Dragging out pauses the recorder rather than stopping it. The cancel style stays
                // until the finger returns or lifts.
                AudioRecorder.getInstance(JoyaApp.appContext).pauseRecord();
                showStateCancel();
            }
        });
        AudioRecorder.getInstance(JoyaApp.appContext).setRecordListener(new RecordListener() {
            @Override
            public void onTimeChanged(int timeInSeconds) {
                if (recordDialog != null) {
                    // Pads single-digit seconds with a leading zero: 7 shows as 07, and 42 stays
                    // 42.
                    recordDialog.setTimerText((timeInSeconds < 10 ? "0" : "") + timeInSeconds);
                }
            }

            @Override
            public void onRecordStart() {
                if(recordDialog!=null){
                    recordDialog.showAvatar();
                }
            }

            @Override
            public void onDurationCheck(int duration) {
                if (recordDialog != null) {
                    // A duration above 1 starts the popup countdown; 0 or 1 shows the declined
                    // state instead.
                    if (duration > 1) {
                        recordDialog.showCountdown(duration);
                    } else {
                        recordDialog.showDeclined();
                    }
                }
            }

            @Override
            public void onCountdown(int countdown) {
                if (recordDialog != null) {
                    recordDialog.onTick(countdown);
                }
            }

            @Override
            public void onRecordLoading() {
                if(recordDialog!=null){
                    recordDialog.showConnecting();
                }
            }
            @Override
            public void onRecordResume() {
                if (recordDialog != null) {
                    recordDialog.showReady();
                    recordDialog.showAvatar();
                }

            }
            @Override
            public void onRecordFinished(Uri audioPath, int duration) {
                if (recordDialog != null) {
                    recordDialog.dismiss();
                }
                // Cleared even when the popup was already null, so the next onRecordShowDialog
                // builds a fresh one.
                recordDialog = null;
                // A null path ends here with no listener call. The listener is also skipped when
                // the file does not exist on disk.
                if (audioPath == null) {
                    return;
                }

                Logger.debug("audioPath.path=" +  audioPath + "     time duration = " + duration);
                File file = new File(audioPath.getPath());
                Logger.warn("file == " + file.exists());
                if (file.exists()) {
                    if (recordListener != null) {
                        recordListener.onRecordFinished(file, duration);
                    }
                }

            }

            @Override
            public void onRecordCancel() {
                if (recordDialog != null) {
                    // A cancel only changes the popup's state; the popup is not dismissed or
                    // cleared here.
                    recordDialog.showCanceled();
                }

            }

            @Override
            public void onRecordShowDialog() {
                // Reuses an existing popup or creates one, then shows it centred over messageRoot.
                if (recordDialog == null) {
                    recordDialog = new CallStatusPopup(getContext());
                }
                recordDialog.showAtLocation(messageRoot, Gravity.CENTER, 0, 0);
            }

            @Override
            public void onRecordDismiss() {
                if (recordDialog != null) {
                    recordDialog.dismiss();
                }
                recordDialog = null;
            }
        });
    }

    /**
     * Sets the listener that receives each finished recording file and its duration.
     */
    public void setFilter(RecordFinishedListener listener) {
        recordListener = listener;
    }

    /**
     * Read in onPressStart as the target of the typing status.
     */
    public void setJyRemoteUid(String remoteUid) {
        this.remoteUid = remoteUid;
    }

    public void setMessageRoot(FrameLayout messageRoot) {
        this.messageRoot = messageRoot;
    }

}
