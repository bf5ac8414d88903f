package in.co.obviro.gabbar;

/**
 * Notified when a frame sequence starts playing within an animation set.
 */
public  interface FrameSequencePlayStartListener {
    /*The trigger and the index of its resource whose frame sequence starts*/
    void frameSequencePlayStarted(int triggerId, int resourceIndex);
}
