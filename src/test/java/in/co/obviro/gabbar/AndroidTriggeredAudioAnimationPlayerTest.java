/*
 * Drives a triggered audio-animation player built on recorder fakes for the frame player and the
 * audio player, so each test checks which trigger ids reached startAnimation and which the
 * switched listener was told about. The config gives triggers 0 to 6 one single-frame resource
 * each and varies only their flags: 0 and 1 block, 0 lets 1 through, 3 is disabled, 4 names
 * intense ids and 6 names a randomized id.
 */
package in.co.obviro.gabbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class AndroidTriggeredAudioAnimationPlayerTest {

    private static final String CONFIG = "["
            + entry(0, "\"is_blocking\": true, \"unblocking_trigger_ids\": [1],")
            + "," + entry(1, "\"is_blocking\": true,")
            + "," + entry(2, "")
            + "," + entry(3, "\"disabled\": true,")
            + "," + entry(4, "\"intensity_trigger_id\": [5, 0],")
            + "," + entry(5, "")
            + "," + entry(6, "\"randomized_trigger_ids\": [5],") + "]";

    private final List<String> started = new ArrayList<>();
    private final List<String> switched = new ArrayList<>();
    private final List<String> audio = new ArrayList<>();
    private final List<String> animation = new ArrayList<>();
    private AndroidTriggeredAudioAnimationPlayer player;

    /**
     * The fields text is spliced in just before "resources", so it must be empty or end with a
     * comma.
     */
    private static String entry(int triggerId, String fields) {
        return "{\"trigger_id\": " + triggerId + ", " + fields
                + " \"resources\": [{\"animation_frames\": [\"f1\"], \"animation_loop_count\": 0}]}";
    }

    @Before
    public void createPlayer() {
        // The anonymous subclass notes each playRandomWaitAnimation call before running it, so
        // tests can see when the player falls back to a wait animation.
        SingleFrameAnimationPlayer animationPlayer = Configs.recorder(SingleFrameAnimationPlayer.class, animation);
        player = new AndroidTriggeredAudioAnimationPlayer(Configs.reference(CONFIG),
                animationPlayer, Configs.recorder(TriggeredAudioPlayer.class, audio),
                audioPool -> null, new RandomTriggerIdGenerator(5)) {
            @Override
            public void playRandomWaitAnimation() {
                started.add("wait");
                super.playRandomWaitAnimation();
            }
        };
        player.addAnimationSwitchedListener(triggerId -> switched.add(String.valueOf(triggerId)));
        // Drops whatever the constructor and listener setup sent to the frame player, so
        // assertions see only the test's own calls.
        animation.clear();
    }

    /**
     * Keeps the startAnimation calls only and strips the method name, leaving each trigger id as
     * text.
     */
    private List<String> startedAnimations() {
        List<String> starts = new ArrayList<>();
        for (String call : animation) {
            if (call.startsWith("startAnimation")) {
                starts.add(call.substring("startAnimation ".length()));
            }
        }
        return starts;
    }

    @Test
    public void onlyThePreIntroPlaysBeforeEnable() {
        // Before enable only trigger 0 gets through and 2 is dropped; after enable trigger 1 plays
        // as usual.
        player.play(2);
        player.play(0);
        player.enable();
        player.play(1);
        assertEquals(List.of("0", "1"), startedAnimations());
        assertEquals(List.of("0", "1"), switched);
    }

    @Test
    public void aBlockingTriggerLetsThroughOnlyItsUnblockingIdsUntilItCompletes() {
        player.enable();
        // Trace: 0 blocks, so 2 is refused while 1, its unblocking id, plays; 1 blocks too and
        // lists no unblocking ids, so 0 is refused until animationCompleted(1) frees the player
        // for 4.
        player.play(0);
        player.play(2);
        player.play(1);
        player.play(0);
        player.animationCompleted(1);
        player.play(4);
        assertEquals(List.of("0", "1", "2", "4"), startedAnimations());
    }

    @Test
    public void pausingBlocksEveryTriggerAndPausesAnimationAndSoundUntilResumed() {
        player.enable();
        player.pauseAnimation();
        player.play(0);
        player.play(2);
        // While paused every trigger reports blocked and neither play starts an animation; the
        // only calls made are the pause on each player.
        assertTrue(player.isBlockedForTriggerId(1));
        assertEquals(List.of("pauseAnimation"), animation);
        assertEquals(List.of("pause"), audio);
        player.resumeAnimation();
        // After resume a trigger plays as usual and the audio player gets its matching resume.
        player.play(2);
        assertEquals(List.of("2"), startedAnimations());
        assertEquals(List.of("pause", "resume"), audio);
    }

    @Test
    public void repeatsStepThroughTheIntenseIdsAndFallBackToTheBaseId() {
        player.enable();
        // Four plays of 4 start 4, 5, 4, 4, the first repeat stepping to intense id 5, while the
        // listener hears 4 each time; playing 2 in between makes the next 4 start as the base id
        // again.
        for (int play = 0; play < 4; play++) {
            player.play(4);
        }
        player.play(2);
        player.play(4);
        assertEquals(List.of("4", "5", "4", "4", "2", "4"), startedAnimations());
        assertEquals(List.of("4", "4", "4", "4", "2", "4"), switched);
    }

    @Test
    public void aRandomizedTriggerPlaysOneOfItsIdsAndIsReportedUnderItsOwn() {
        player.enable();
        // Trigger 6 lists only 5 as a randomized id, so 5 starts while the listener is told 6.
        player.play(6);
        assertEquals(List.of("5"), startedAnimations());
        assertEquals(List.of("6"), switched);
    }

    @Test
    public void aDisabledTriggerSkipsItsFramesAndGoesOnToAWaitAnimation() {
        player.enable();
        // Disabled trigger 3 starts no frames of its own yet is still announced, then the wait
        // animation starts trigger 2.
        player.play(3);
        assertEquals(List.of("2"), startedAnimations());
        assertEquals(List.of("wait"), started);
        assertEquals(List.of("3", "2"), switched);
    }

    @Test
    public void completionsChainWaitAnimationsUntilStopped() {
        player.enable();
        // The completion of 4 chains into wait animation 2; after stop a further completion starts
        // nothing, and both players have received a stop call.
        player.play(4);
        player.animationCompleted(4);
        assertEquals(List.of("4", "2"), startedAnimations());
        player.stop();
        player.animationCompleted(2);
        assertEquals(List.of("4", "2"), startedAnimations());
        assertTrue(animation.contains("stopCurrentAnimation"));
        assertTrue(audio.contains("stop"));
    }
}
