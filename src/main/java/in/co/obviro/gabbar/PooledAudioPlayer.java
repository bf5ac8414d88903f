package in.co.obviro.gabbar;

/**
 * Plays audio resources taken from an AudioPool, each play given a loop count.
 */
public interface PooledAudioPlayer {

    void play(int pooledAudioResourceId, int loopCount);
    void pause();
    void resume();
    void stop();
}
