/*
 * Keeps one lazily created SoundPool that plays one loaded sound on an endless loop at the current
 * music volume. loadSound must run before play, and since SoundPool loads asynchronously, a play
 * issued right afterwards may stay silent. pause halts every stream of the pool, and release frees
 * the pool and leaves isReady false.
 */
package app.core;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;

public final class LoopingSoundPlayer {

    public SoundPool soundPool;
    /**
     * Zero until loadSound runs. Only the most recently loaded sound is tracked, and release
     * unloads only that one.
     */
    public int soundId = 0;

    private LoopingSoundPlayer() {
        initSoundPool();
    }

    /**
     * The holder class is loaded on the first getInstance call, so the player and its pool are
     * built at that moment, once.
     */
    public static class InstanceHolder {
        public static final LoopingSoundPlayer INSTANCE = new LoopingSoundPlayer();

        public static LoopingSoundPlayer getInstance() {
            return INSTANCE;
        }
    }

    public static LoopingSoundPlayer getInstance() {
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
        // Must be called while the pool exists, and a second call replaces soundId.
        soundId = soundPool.load(context, resId, 1);
    }

    public void play(Context context) {
        if (soundPool == null) {
            return;
        }

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Volume is the music stream's level as a fraction of its maximum; for example, level 6 of
        // 15 gives 0.4 for both channels.
        float volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                / (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Loop -1 repeats until the pool is paused or released. Each call starts another stream,
        // with at most five at once.
        soundPool.play(soundId, volume, volume, 1, -1, 1.0F);
    }

    public void release() {
        if (soundPool == null) {
            return;
        }
        soundPool.autoPause();
        soundPool.unload(soundId);
        soundPool.release();
        // Clearing the field turns later calls into no-ops, and initSoundPool must run again
        // before reuse.
        soundPool = null;
    }

    public void pause() {
        if (soundPool == null) {
            return;
        }
        soundPool.autoPause();
    }
}
