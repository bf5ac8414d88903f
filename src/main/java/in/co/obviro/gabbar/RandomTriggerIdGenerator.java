/*
 * Produces trigger ids by walking a fixed sequence of positions into defaultAnimationTriggerIds. A
 * reset jumps to one of five start offsets chosen by Random, and a plain call advances by one and
 * wraps to 0 at the end.
 */
package in.co.obviro.gabbar;

import java.util.Random;

public class RandomTriggerIdGenerator implements RandomIdGenerator {
    private int nextPlayingIndex;
    private int[] randomSequence;
    private int[] randomSequenceStarter;

    int[] defaultAnimationTriggerIds;

    public RandomTriggerIdGenerator(int maxRandomTriggerIndex) {
        //TODO: parameterize
        randomSequence = new int[]{0, 0, 1, 2, 0, 1, 3, 0, 2, 1, 4, 0, 1, 2, 0, 1, 4};
        // Offsets into randomSequence where a reset may begin; all five are below its length of
        // 17.
        randomSequenceStarter = new int[]{0, 4, 7, 11, 14};
        //TODO: parameterize
        defaultAnimationTriggerIds = new int[]{2, 3, 4, 5, 6};
    }

    public int randomId() {
        return randomId(false);
    }

    public int randomId(boolean reset) {
        int triggerId;
        if (reset) {
            // If the draw picks 2, the walk restarts at offset 7, whose entry 0 maps to trigger id
            // 2.
            nextPlayingIndex = randomSequenceStarter[new Random().nextInt(randomSequenceStarter.length)];
            triggerId = defaultAnimationTriggerIds[randomSequence[nextPlayingIndex]];
        } else {
            // Without an earlier reset the field starts at 0, so the first plain call reads index
            // 1.
            triggerId = defaultAnimationTriggerIds[randomSequence[nextPlayingIndex()]];
        }

        return triggerId;
    }

    private int nextPlayingIndex() {
        nextPlayingIndex++;
        // After index 16, the last of 17 entries, the position wraps to 0.
        if (nextPlayingIndex < 0 || nextPlayingIndex >= randomSequence.length)
            nextPlayingIndex = 0;
        return nextPlayingIndex;
    }
}
