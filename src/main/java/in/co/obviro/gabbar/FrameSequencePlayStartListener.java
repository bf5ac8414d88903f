package in.co.obviro.gabbar;

/**
 * Notified when a frame sequence starts playing within an animation set.
 */
public  interface FrameSequencePlayStartListener {
    /*The index of this frame sequence among all frame sequences in the current animation set*/
    void frameSequencePlayStarted(int frameSequenceIndex, int totalFrameSequences);
}
