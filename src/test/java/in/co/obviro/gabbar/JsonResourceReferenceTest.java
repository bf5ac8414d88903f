/*
 * Checks how a JSON trigger config becomes a ResourceReference. The first test reads the static
 * config and asserts how ids, flags and optional arrays come out. The second test points the
 * reference at a temporary root folder and asserts when a per-trigger config.txt replaces the
 * configured resources. Both tests share CONFIG, whose trigger 0 names the folder "digest" that
 * the second test creates.
 */
package in.co.obviro.gabbar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JsonResourceReferenceTest {

    /**
     * Trigger 1 is listed before trigger 0, so lookups must go by trigger_id and not by array
     * position. Trigger 0 omits is_blocking, the intensity ids and the audio fields, which the
     * first test expects back as false, null and 0.
     */
    private static final String CONFIG = "["
            + "{\"trigger_id\": 1, \"is_blocking\": true, \"unblocking_trigger_ids\": [], \"intensity_trigger_id\": [2],"
            + " \"resources\": [{\"animation_frames\": [\"f11\", \"f12\"], \"animation_loop_count\": 2,"
            + " \"audio_resource\": \"s5\", \"audio_loop_count\": 1}]},"
            + "{\"trigger_id\": 0, \"dynamic_resources_folder\": \"digest\","
            + " \"resources\": [{\"animation_frames\": [\"f21\"], \"animation_loop_count\": 0}]}]";

    /**
     * JUnit gives each test a fresh folder and deletes it afterwards, so a dynamic config written
     * in one test is not seen by another.
     */
    @Rule
    public TemporaryFolder externalFiles = new TemporaryFolder();

    @Test
    public void triggerIdsIndexTheConfigAndOptionalFieldsStayEmpty() {
        ResourceReference reference = Configs.reference(CONFIG);
        TriggerResponse first = reference.triggerResponseByTriggerId(1);
        assertEquals(1, first.triggerId());
        assertTrue(first.isBlocking());
        // An empty unblocking_trigger_ids array is expected to come back as null, not as a
        // zero-length array.
        assertNull(first.unblockingTriggerIds());
        assertArrayEquals(new int[] {2}, first.intensityTriggerIds());
        AudioAnimationResource resource = first.audioAnimationResources()[0];
        // The assertions expect frame names "f11" and "f12" to resolve to ids 11 and 12, and "s5"
        // to 5.
        assertArrayEquals(new int[] {11, 12}, resource.animationFrameResourceIds());
        assertEquals(5, resource.audioResourceId());
        assertTrue(resource.audioLoopingFlag());

        TriggerResponse second = reference.triggerResponseByTriggerId(0);
        assertFalse(second.isBlocking());
        assertNull(second.intensityTriggerIds());
        assertNull(second.randomizedTriggerIds());
        assertEquals(0, second.audioAnimationResources()[0].audioResourceId());
        // Only trigger 1 names an audio_resource, so exactly one static audio resource is
        // expected.
        assertEquals(1, reference.staticAudioResourcesCount());
    }

    @Test
    public void aDynamicConfigReplacesTheResourcesAndAMissingOrMalformedOneLeavesThem() throws Exception {
        // This overload also takes the root folder under which dynamic_resources_folder is looked
        // up.
        ResourceReference reference = Configs.reference(CONFIG, externalFiles.getRoot());
        AudioAnimationResource[] configured = reference.triggerResponseByTriggerId(0).audioAnimationResources();
        reference.updateDynamicAudioAnimationResourcesForTriggerId(0);
        // assertEquals on arrays compares references, so the update must leave the very same array
        // in place while the digest folder does not exist yet.
        assertEquals(configured, reference.triggerResponseByTriggerId(0).audioAnimationResources());

        File config = new File(externalFiles.newFolder("digest"), "config.txt");
        // A truncated JSON body checks that a parse failure leaves the resources as they were,
        // rather than clearing them or throwing.
        Files.writeString(config.toPath(), "{\"resources\": [");
        // Confirms that the file utility resolves the relative path to the file just written, so
        // the next update reads this file.
        assertEquals(config, new AndroidFileUtility(externalFiles.getRoot()).getFile("digest/config.txt"));
        reference.updateDynamicAudioAnimationResourcesForTriggerId(0);
        assertEquals(configured, reference.triggerResponseByTriggerId(0).audioAnimationResources());

        // A well-formed config then replaces the resources. Dynamic entries keep frame and audio
        // names as strings, with no resolved frame ids and an audio id of 0.
        Files.writeString(config.toPath(), "{\"resources\": [{\"animation_frames\": [\"news_1\"],\n"
                + " \"animation_loop_count\": 3, \"audio_resource\": \"news\", \"audio_loop_count\": 0}]}");
        reference.updateDynamicAudioAnimationResourcesForTriggerId(0);
        AudioAnimationResource dynamic = reference.triggerResponseByTriggerId(0).audioAnimationResources()[0];
        assertArrayEquals(new String[] {"news_1"}, dynamic.animationFrames());
        assertNull(dynamic.animationFrameResourceIds());
        assertEquals(3, dynamic.animationLoopCount());
        assertEquals("news", dynamic.audioResourceName());
        assertEquals(0, dynamic.audioResourceId());
    }
}
