/*
 * Shares one lazily built SoundPool that plays the last loaded sound once per call at the current
 * music volume. loadSound must come before play, and because loading is asynchronous a play made
 * right away may be silent. release frees the pool, after which play does nothing and isReady
 * reports false.
 */
package app.core;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;

public final class SoundEffectPlayer {

    public SoundPool soundPool;
    /**
     * Zero until loadSound runs. Only the latest loaded id is kept, so release unloads just that
     * sound.
     */
    public int soundId = 0;

    private SoundEffectPlayer() {
        initSoundPool();
    }

    /**
     * The instance and its pool are created when this holder is first touched by getInstance.
     */
    public static class InstanceHolder {
        public static final SoundEffectPlayer INSTANCE = new SoundEffectPlayer();

        public static SoundEffectPlayer getInstance() {
            return INSTANCE;
        }
    }

    public static SoundEffectPlayer getInstance() {
        return InstanceHolder.getInstance();
    }

    public void initSoundPool() {
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();
        soundPool = new SoundPool.Builder()
                .setAudioAttributes(audioAttributes)
                .setMaxStreams(5)
                .build();
    }

    public boolean isReady() {
        return soundPool != null;
    }

    public void loadSound(Context context, int resId) {
        // Fails once the pool has been released, because the field is then null.
        soundId = soundPool.load(context, resId, 1);
    }

    public void play(Context context) {
        if (soundPool == null) {
            return;
        }

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // For example, music level 9 of 15 gives a volume of 0.6 for both channels.
        float volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                / (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Loop 0 plays the sound a single time. Overlapping calls share the pool's limit of five
        // streams.
        soundPool.play(soundId, volume, volume, 1, 0, 1.0F);
    }

    public void release() {
        if (soundPool == null) {
            return;
        }
        soundPool.autoPause();
        soundPool.unload(soundId);
        soundPool.release();
        soundPool = null;
    }
}
