package in.co.obviro.gabbar;

/**
 * Plays audio resources taken from an AudioPool, each play given a priority.
 */
public interface PooledAudioPlayer {

    void play(int audioResId, int priority);
    void pause();
    void resume();
    void stop();
}
