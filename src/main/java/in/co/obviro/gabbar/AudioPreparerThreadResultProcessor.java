package in.co.obviro.gabbar;

/**
 * Receives the object produced when audio-pool preparation succeeds.
 */
public interface AudioPreparerThreadResultProcessor {
    void processAudioPoolPrepareSuccess(Object successResult);
}
