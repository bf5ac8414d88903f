/*
 * Builds a config for every trigger id from 0 to Triggers.MAX_TRIGGER_INDEX in which only triggers
 * 0 and 1 have sound, both "s7", and runs the audio preparer on the calling thread with recorders
 * for the pool, the executor and the listener. It checks that a sound named twice is loaded once,
 * that progress climbs to 100 and that completion hands back the pool.
 */
package in.co.obviro.gabbar;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class AudioPreparerTimedAsyncTaskTest {

    @Test
    public void loadsASharedSoundOnceAndReportsProgressThenThePool() {
        StringBuilder config = new StringBuilder("[");
        for (int triggerId = 0; triggerId <= Triggers.MAX_TRIGGER_INDEX; triggerId++) {
            // Triggers 0 and 1 share sound 7, so the preparer meets it twice.
            String audio = triggerId < 2 ? ", \"audio_resource\": \"s7\", \"audio_loop_count\": 0" : "";
            config.append(triggerId == 0 ? "" : ",").append("{\"trigger_id\": ").append(triggerId)
                    .append(", \"resources\": [{\"animation_frames\": [\"f1\"], \"animation_loop_count\": 0")
                    .append(audio).append("}]}");
        }
        ResourceReference reference = Configs.reference(config.append("]").toString());
        List<String> poolCalls = new ArrayList<>();
        List<String> events = new ArrayList<>();
        AudioPool pool = Configs.recorder(AudioPool.class, poolCalls);
        AudioPreparerTimedAsyncTask task = new AudioPreparerTimedAsyncTask(reference, pool,
                Configs.recorder(DelayedExecutor.class, new ArrayList<>()));
        task.addAsyncTaskEventListener(Configs.recorder(AsyncTaskEventListener.class, events));
        task.run();

        // Sound 7 is loaded once although two triggers name it.
        assertEquals(List.of("loadAudioResource 7"), poolCalls);
        // 45 progress events then one completion: the first progress is 2, the 45th is 100, and
        // the completion carries the pool, printed by its recorder as "AudioPool".
        assertEquals(45 + 1, events.size());
        assertEquals("onProgress 0 2", events.get(0));
        assertEquals("onProgress 0 100", events.get(44));
        assertEquals("onSuccessfulCompletion 0 " + pool, events.get(45));
    }
}
