package in.co.obviro.gabbar;

/**
 * Plain holder for one animation resource: its id, duration, whether it blocks and whether it
 * loops until the next trigger. The fields are package-private and not final, so code in the same
 * package can change them after construction.
 */
public class DefaultAnimationResource implements AnimationResource {

    int resourceId;
    int duration;
    boolean isBlocking;
    boolean willLoopTillNextTrigger;

    public DefaultAnimationResource(
            int resourceId,
            int duration,
            boolean isBlocking,
            boolean willLoopTillNextTrigger) {
        this.resourceId = resourceId;
        this.duration = duration;
        this.isBlocking = isBlocking;
        this.willLoopTillNextTrigger = willLoopTillNextTrigger;
    }

    @Override
    public int resourceId() {
        return resourceId;
    }

    @Override
    public int duration() {
        return duration;
    }

    @Override
    public boolean isBlocking() {
        return isBlocking;
    }

    @Override
    public boolean holdLastFrame() {
        // The loop-till-next-trigger flag is exposed under the name holdLastFrame.
        return willLoopTillNextTrigger;
    }
}
