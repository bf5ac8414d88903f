/*
 * Checks the order in which a sequencer hands out frames for one trigger whose resources come from
 * a JSON config, with each frame name mapped to its id. The test drains the sequencer until it
 * yields null and compares a text trace of every frame's drawable, resource index and flags.
 */
package in.co.obviro.gabbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class AndroidAnimationFrameSequencerTest {

    @Test
    public void framesLoopEachResourceThenMoveOnAndCloseWithOneLastFrame() {
        // Names carry their ids, so "f11" becomes drawable 11; the first resource repeats its two
        // frames with loop count 2 and the second plays one frame with loop count 0.
        ResourceReference reference = Configs.reference("[{\"trigger_id\": 0, \"resources\": ["
                + "{\"animation_frames\": [\"f11\", \"f12\"], \"animation_loop_count\": 2},"
                + "{\"animation_frames\": [\"f21\"], \"animation_loop_count\": 0}]}]");
        AnimationFrameSequencer<Integer> sequencer =
                new AndroidAnimationFrameSequencer<Integer>(reference, resourceId -> resourceId);
        // Nothing can be sequenced until updateResources picks trigger 0 and its first resource.
        assertNull(sequencer.nextFrameInSequence());
        sequencer.updateResources(0, 0);

        List<String> frames = new ArrayList<>();
        for (AnimationFrame<Integer> frame = sequencer.nextFrameInSequence(); frame != null;
                frame = sequencer.nextFrameInSequence()) {
            frames.add(frame.frameDrawable() + "/" + frame.triggerResourceIndex()
                    + (frame.isFirstFrameInAnimationSequence() ? " first" : "")
                    + (frame.isLastFrameInTriggerSequence() ? " last" : ""));
        }
        // Loop count 2 gives three passes over 11 and 12, the first play plus two repeats, and
        // loop count 0 gives one pass of 21; the closing frame repeats the last drawable with
        // resource index -1 and is the only one flagged last.
        assertEquals(List.of("11/0 first", "12/0", "11/0 first", "12/0", "11/0 first", "12/0",
                "21/1 first", "21/-1 first last"), frames);
        assertNull(sequencer.nextFrameInSequence());
    }
}
