/*
 * Checks that terminating an animation player and at once starting another leaves the old playing
 * thread to end, not to run beside the new one.
 */
package in.co.obviro.gabbar;

import static org.junit.Assert.assertFalse;

import java.util.ArrayList;

import org.junit.Test;

public class AndroidSingleFrameAnimationPlayerTest {

    @Test
    public void aStartRightAfterTerminateLeavesOnlyTheNewThreadPlaying() throws Exception {
        AndroidSingleFrameAnimationPlayer<Object> player = new AndroidSingleFrameAnimationPlayer<Object>(
                Configs.recorder(AnimationView.class, new ArrayList<>()),
                Configs.recorder(AnimationFramesBuffer.class, new ArrayList<>()), null, null);
        player.startAnimation(2);
        // Reads the private thread through GabbarJobsTest.field.
        Thread first = (Thread) GabbarJobsTest.field(player, "animationPlayingThread");
        player.terminate();
        player.startAnimation(3);
        // Allows up to one second for the first thread to stop.
        first.join(1000);
        assertFalse(first.isAlive());
        player.terminate();
    }
}
