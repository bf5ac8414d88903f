/*
 * Walks a trigger's list of audio-animation resources frame by frame, handing out each frame as an
 * image loaded through the ImageLoader. updateResources looks up the trigger's response, caches
 * each resource's frame count and places the cursor. Each nextFrameInSequence call then advances
 * the cursor through moveToNextFrame, which steps the frame index, repeats a resource according to
 * its loop count, and moves on to the next resource, setting the resource index to -1 after the
 * last one. Both entry points hold triggerUpdaterLock. Until updateResources finds a response, no
 * frame id is set and nextFrameInSequence returns null.
 */
package in.co.obviro.gabbar;

public class AndroidAnimationFrameSequencer<T> implements AnimationFrameSequencer<T> {

    /**
     * Repeats still owed to the current resource: it is reset to loopCount when the resource
     * starts, drops by one each time the last frame wraps, and at 0 the next wrap moves to the
     * next resource.
     */
    private int decrementingLoopCounter;
    /**
     * A negative value makes the current resource repeat without end, because
     * updateToNextPlayingAnimationIndex then only resets the frame index.
     */
    private int loopCount;
    /**
     * -1 means no resource is playing, either before the first updateResources or after the last
     * resource has finished.
     */
    private int playingResourceIndex;
    private int[] animationSequencesLength;
    private int playingFrameIndex;
    /**
     * Keeps its previous value when the frame index is out of range or no resource is playing, so
     * the end-of-sequence frame reuses the last id; 0 means nothing was ever resolved.
     */
    private int playingFrameResourceId;
    private ResourceReference resourceReference;
    private AudioAnimationResource[] audioAnimationResources;
    private ImageLoader<T> imageLoader;

    /**
     * Set when the single frame after the end of the sequence is emitted; from then on
     * nextFrameInSequence returns null until updateResources clears it.
     */
    private boolean lastResourceFlagged;
    private int triggerId;
    private final Object triggerUpdaterLock;

    public AndroidAnimationFrameSequencer(ResourceReference resourceReference, ImageLoader<T> imageLoader) {
        this.resourceReference = resourceReference;
        this.imageLoader = imageLoader;
        playingResourceIndex = -1;
        triggerUpdaterLock = new Object();
    }

    public AnimationFrame<T> nextFrameInSequence() {
        synchronized (triggerUpdaterLock) {
            moveToNextFrame();
            AnimationFrame<T> animationFrame = null;
            // The condition reduces to a resolved id plus either a playing resource or an end
            // frame not yet emitted, so exactly one frame with resource index -1 is produced after
            // the last resource.
            if (playingFrameResourceId > 0 && (playingResourceIndex >= 0 ||
                (playingResourceIndex < 0 && !lastResourceFlagged))) {

                if (playingResourceIndex < 0 && !lastResourceFlagged) {
                    lastResourceFlagged = true;
                }
                // The first-frame flag is true whenever the frame index is 0, which includes each
                // loop repeat and the end frame.
                animationFrame = new AnimationFrame<T>(imageLoader.loadImageFromResourceId(playingFrameResourceId),
                                                       triggerId, playingResourceIndex, playingFrameIndex,
                                                       playingFrameIndex == 0, lastResourceFlagged);
            }
            return animationFrame;
        }
    }

    /**
     * Starts at the first resource, index 0.
     */
    public void updateResources(int triggerId, int startFrameIndex) {
        updateResources(triggerId, 0, startFrameIndex);
    }

    /**
     * The first frame emitted is at startFrameIndex, because the index is set one lower
     * here and moveToNextFrame increments it before reading.
     */
    public void updateResources(int triggerId, int resourceIndex, int startFrameIndex) {
        // Held against nextFrameInSequence, so a frame is never built from half-updated state.
        synchronized (triggerUpdaterLock) {
            this.triggerId = triggerId;
            this.lastResourceFlagged = false;
            // With no response for the trigger, the old resources and cursor are kept and keep
            // playing under the new triggerId, with the end flag already cleared.
            TriggerResponse triggerResponse = resourceReference.triggerResponseByTriggerId(triggerId);
            if (triggerResponse != null) {
                audioAnimationResources = triggerResponse.audioAnimationResources();
                animationSequencesLength = new int[audioAnimationResources.length];

                for (int i=0; i<audioAnimationResources.length; i++) {
                    // Frame counts are cached here, so updateToNextFrameIndex does not re-fetch
                    // the id arrays on each step.
                    animationSequencesLength[i] = audioAnimationResources[i].animationFrameResourceIds().length;
                }

                playingResourceIndex = resourceIndex;
                playingFrameIndex = startFrameIndex - 1;

                initializeFrameSequenceProcessing();
            }
        }
    }

    void initializeFrameSequenceProcessing() {
        // playingResourceIndex must be a valid index here; a resourceIndex outside the array
        // throws.
        loopCount = audioAnimationResources[playingResourceIndex].animationLoopCount();
        decrementingLoopCounter = loopCount;
    }

    public void moveToNextFrame() {
        if (playingResourceIndex >= 0) {
            updateToNextFrameIndex();
            updateNextFrameResourceId();
        }
    }

    public void updateToNextFrameIndex() {
        if (playingResourceIndex >= 0) {
            playingFrameIndex++;
            // For a resource with 3 frames and a loop count of 1, frames 0, 1, 2 play, the wrap
            // lowers the counter from 1 to 0, frames 0, 1, 2 play again, and the next wrap moves
            // on, so the resource plays twice in all.
            if (playingFrameIndex >= animationSequencesLength[playingResourceIndex]) {
                updateToNextPlayingAnimationIndex();
            }
        }
    }

    public void updateToNextPlayingAnimationIndex() {
        playingFrameIndex = 0;
        // A negative counter never occurs while loopCount is 0 or more, so only the two branches
        // below apply.
        if (loopCount >= 0) {
            if (decrementingLoopCounter == 0) {
                incrementPlayingAnimationIndex();
            } else if (decrementingLoopCounter > 0) {
                decrementingLoopCounter--;
            }
        }
    }

    void incrementPlayingAnimationIndex() {
        playingResourceIndex++;
        // After the last resource the index becomes -1, which stops moveToNextFrame and leaves
        // playingFrameResourceId at the last frame's id.
        if (playingResourceIndex >= audioAnimationResources.length) {
            // dont move beyond scope
            playingResourceIndex = -1;
        } else {
            initializeFrameSequenceProcessing();
        }
    }

    public void updateNextFrameResourceId() {
        if (playingResourceIndex >= 0) {
            int[] frameResourceIds = frameResourceIdsByPlayingAnimationIndex();

            // A negative frame index, reachable when startFrameIndex is below 0, leaves the
            // previous id in place instead of failing.
            if (playingFrameIndex >= 0 && playingFrameIndex < frameResourceIds.length) {
                playingFrameResourceId = frameResourceIds[playingFrameIndex];
            }
        }
    }

    public int[] frameResourceIdsByPlayingAnimationIndex() {
        // The caller must make sure playingResourceIndex is 0 or more; the only caller checks this
        // first.
        return audioAnimationResources[playingResourceIndex].animationFrameResourceIds();
    }
}
