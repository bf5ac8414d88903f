/*
 * Declares audio playback from a file path or from a resource id, each with optional looping, plus
 * stop, pause and resume.
 */
package in.co.obviro.gabbar;

public interface MediaFileAudioPlayer {
    void play(String audioFilePath, boolean isLooping);

    void play(int audioResourceId, boolean isLooping);

    void stop();

    void pause();

    void resume();
}
