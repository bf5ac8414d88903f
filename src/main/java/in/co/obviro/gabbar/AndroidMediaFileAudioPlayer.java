/*
 * Plays one sound at a time with MediaPlayer, from an app resource or from a file under the app's
 * external files directory. Each play releases the previous player, prepares a new one and starts
 * it on a fresh thread. stop and playback completion both release the player and drop the thread
 * reference. The player is started and released under this object's monitor.
 */
package in.co.obviro.gabbar;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class AndroidMediaFileAudioPlayer implements MediaFileAudioPlayer, MediaPlayer.OnCompletionListener {

    /**
     * null whenever no player is prepared, for example after stop, after completion or after a
     * failed prepare.
     */
    private MediaPlayer audioPlayer;
    private Context context;
    private Thread audioPlayingThread;

    public AndroidMediaFileAudioPlayer(Context context) {
        this.context = context;
    }

    /**
     * When loop is true the sound repeats, and onCompletion is not reached until stop is called.
     */
    public void play(int playAudioResourceId, boolean loop) {
        playWithMediaPlayer(playAudioResourceId, loop);
    }

    public void play(String externalStorageRelativeAudioFilePath, boolean loop) {
        playWithMediaPlayer(externalStorageRelativeAudioFilePath, loop);
    }

    void playWithMediaPlayer(int playAudioResourceId, boolean loop) {
        prepareMediaPlayer(playAudioResourceId, loop);
        startPlayOnSeparateThread(playAudioResourceId, "", loop);
    }

    void playWithMediaPlayer(String externalStorageRelativeAudioFilePath, boolean loop) {
        prepareMediaPlayer(externalStorageRelativeAudioFilePath, loop);
        startPlayOnSeparateThread(0, externalStorageRelativeAudioFilePath, loop);
    }

    void prepareMediaPlayer(int audioResourceId, boolean loop) {
        // The player of the sound before is released, so it neither plays on nor leaks.
        releaseMediaPlayer();
        // MediaPlayer.create returns an already prepared player, so no prepare call is needed on
        // this path.
        audioPlayer = MediaPlayer.create(context, audioResourceId);
        audioPlayer.setLooping(loop);
        audioPlayer.setOnCompletionListener(this);
    }

    void prepareMediaPlayer(String externalStorageRelativeAudioFilePath, boolean loop) {
        releaseMediaPlayer();
        FileInputStream fis = null;
        try {
            // The path is relative to the app-specific directory from getExternalFilesDir(null).
            fis = new FileInputStream(new File(context.getExternalFilesDir(null), externalStorageRelativeAudioFilePath));
            audioPlayer = new MediaPlayer();
            audioPlayer.setDataSource(fis.getFD());
            // prepare blocks the calling thread until the file is ready to play.
            audioPlayer.prepare();
            audioPlayer.setLooping(loop);
            audioPlayer.setOnCompletionListener(this);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // After any failure audioPlayer is null, so the start thread that follows finds
            // nothing to play.
            releaseMediaPlayer();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            releaseMediaPlayer();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            releaseMediaPlayer();
        } catch (IOException e) {
            e.printStackTrace();
            releaseMediaPlayer();
        } finally {
            // The player keeps its own copy of the descriptor once setDataSource returns.
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    void startPlayOnSeparateThread(int playAudioResourceId, String playAudioPath, boolean loop) {
        terminateCurrentPlayingThread();
        setupAndStartNewAudioPlayerThread();
    }

    void terminateCurrentPlayingThread() {
        if (audioPlayingThread != null) {
            // Interrupting only signals the thread; playback is ended by releaseMediaPlayer, not
            // by this call.
            audioPlayingThread.interrupt();
            audioPlayingThread = null;
        }
    }

    void setupAndStartNewAudioPlayerThread() {
        audioPlayingThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Under the same lock as releaseMediaPlayer, so a player is never started while
                // it is being released.
                synchronized (AndroidMediaFileAudioPlayer.this) {
                    if (audioPlayer != null) {
                        audioPlayer.start();
                    }
                }
            }
        });
        audioPlayingThread.start();
    }

    @Override
    public void stop() {
        releaseMediaPlayerTerminateThread();
    }

    void releaseMediaPlayerTerminateThread() {
        releaseMediaPlayer();
        terminateCurrentPlayingThread();
    }

    synchronized void releaseMediaPlayer() {
        if (audioPlayer != null) {
            // stop is called only while the player is playing; release alone is used in every
            // other state.
            if (audioPlayer.isPlaying()) {
                audioPlayer.stop();
            }
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Once a non-looping sound finishes, the player is released, so a later pause or resume
        // does nothing.
        releaseMediaPlayerTerminateThread();
    }

    @Override
    public void pause() {
        // Guarded because the player is null after stop, completion or a failed prepare.
        if (audioPlayer != null) {
            audioPlayer.pause();
        }
    }

    @Override
    public void resume() {
        if (audioPlayer != null) {
            // start on a paused player resumes from the point where it was paused.
            audioPlayer.start();
        }
    }
}
