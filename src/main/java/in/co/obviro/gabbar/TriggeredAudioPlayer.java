/*
 * Plays a trigger's audio resource by index, with stop, pause, resume and a replaceable
 * PooledAudioPlayer.
 */
package in.co.obviro.gabbar;

public interface TriggeredAudioPlayer {

    public void stop();

    public void play(int triggerId, int resourceIndex);

    void pause();

    void resume();

    void updatePooledAudioPlayer(PooledAudioPlayer pooledAudioPlayer);
}
