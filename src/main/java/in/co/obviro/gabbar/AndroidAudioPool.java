/*
 * Plays short sounds through a SoundPool on the music stream. loadAudioResource returns the pool's
 * sound id, which play takes. play returns a stream id, which stop, pause and resume take.
 */
package in.co.obviro.gabbar;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class AndroidAudioPool implements AudioPool {

    private Context context;
    SoundPool soundPool;
    /**
     * With one stream, at most one sound plays at a time; starting another makes the pool stop a
     * playing stream.
     */
    static final int SOUNDPOOL_MAX_STREAMS = 1;
    static final int SOUNDPOOL_SRC_QUALITY = 0;
    static final float SOUNDPOOL_NORMAL_PLAYBACK_RATE = 1.0f;
    static final int SOUNDPOOL_DEFAULT_PRIORITY = 1;

    public AndroidAudioPool(Context context) {
        this.context = context;
        soundPool = new SoundPool(SOUNDPOOL_MAX_STREAMS, AudioManager.STREAM_MUSIC, SOUNDPOOL_SRC_QUALITY);
    }

    public int loadAudioResource(int audioResourceToLoad) {
        return soundPool.load(context, audioResourceToLoad, SOUNDPOOL_DEFAULT_PRIORITY);
    }

    /**
     * loopCount is passed to SoundPool unchanged, where 0 plays once and -1 loops without end.
     */
    public int play(int pooledResourceId, int loopCount) {
        // The same ratio is used for the left and right channels; for example, music volume 7 of
        // 15 gives about 0.47.
        float currentToMaxVolumeRatio = currentVolumeToMaxVolumeRatio();
        return soundPool.play(pooledResourceId, currentToMaxVolumeRatio, currentToMaxVolumeRatio,
                              SOUNDPOOL_DEFAULT_PRIORITY, loopCount, SOUNDPOOL_NORMAL_PLAYBACK_RATE);
    }

    float currentVolumeToMaxVolumeRatio() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        float currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return currentVolume/maxVolume;
    }

    public void stop(int playingStreamId) {
        soundPool.stop(playingStreamId);
    }

    @Override
    public void pause(int playingStreamId) {
        soundPool.pause(playingStreamId);
    }

    @Override
    public void resume(int playingStreamId) {
        soundPool.resume(playingStreamId);
    }
}
