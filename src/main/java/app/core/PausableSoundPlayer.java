/*
 * Holds a single SoundPool built on first use and plays the last loaded sound in an endless loop,
 * scaled to the current music volume. Calls must go loadSound then play, and the asynchronous load
 * means an immediate play may be silent. pause stops every stream via autoPause without freeing
 * anything, while release tears the pool down for good unless initSoundPool runs again.
 */
package app.core;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;

public final class PausableSoundPlayer {

    public SoundPool soundPool;
    /**
     * Zero until loadSound runs. Each load overwrites it, so release unloads only the latest
     * sound.
     */
    public int soundId = 0;

    private PausableSoundPlayer() {
        initSoundPool();
    }

    /**
     * Class loading of this holder on first getInstance call creates the one shared instance.
     */
    public static class InstanceHolder {
        public static final PausableSoundPlayer INSTANCE = new PausableSoundPlayer();

        public static PausableSoundPlayer getInstance() {
            return INSTANCE;
        }
    }

    public static PausableSoundPlayer getInstance() {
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
        // Throws if called after release, since the pool is then null.
        soundId = soundPool.load(context, resId, 1);
    }

    public void play(Context context) {
        if (soundPool == null) {
            return;
        }

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // For example, a music level of 3 out of 15 plays at 0.2 in each channel.
        float volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                / (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Loop -1 plays forever. Calling play again adds a new stream rather than restarting, with
        // at most five at once.
        soundPool.play(soundId, volume, volume, 1, -1, 1.0F);
    }

    public void release() {
        if (soundPool == null) {
            return;
        }
        soundPool.autoPause();
        soundPool.unload(soundId);
        soundPool.release();
        // Later play, pause and release calls return early once this is null.
        soundPool = null;
    }

    public void pause() {
        if (soundPool == null) {
            return;
        }
        soundPool.autoPause();
    }
}
