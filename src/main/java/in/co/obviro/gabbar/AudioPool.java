package in.co.obviro.gabbar;

/**
 * Sound pool abstraction: raw resources load into pooled ids, which are then played, paused,
 * resumed or stopped.
 */
public interface AudioPool {
    int loadAudioResource(int rawResourceId);
    int play(int pooledResourceId, int loopCount);
    void pause(int pooledResourceId);
    void resume(int pooledResourceId);
    void stop(int pooledResourceId);
}
