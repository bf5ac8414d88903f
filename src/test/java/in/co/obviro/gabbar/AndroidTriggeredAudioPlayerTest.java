/*
 * Checks where a triggered audio player sends each trigger's sound: to the pooled player once one
 * is given and the resource has a pool id, to the media-file player for media-file resources and
 * for any sound before a pool exists, and to neither when there is no sound to play. Recorders log
 * every call, so the stop calls between plays are part of the expected traces.
 */
package in.co.obviro.gabbar;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class AndroidTriggeredAudioPlayerTest {

    @Test
    public void choosesThePoolForPooledSoundsTheMediaPlayerForMediaFilesAndBeforeAPoolAndNoneWithoutSound() {
        ResourceReference reference = Configs.reference("["
                + "{\"trigger_id\": 0, \"resources\": [{\"animation_frames\": [\"f1\"], \"animation_loop_count\": 0,"
                + " \"audio_resource\": \"s7\", \"audio_loop_count\": 0}]},"
                + "{\"trigger_id\": 1, \"resources\": [{\"animation_frames\": [\"f1\"], \"animation_loop_count\": 0,"
                + " \"audio_resource\": \"s8\", \"audio_loop_count\": -1, \"audio_resource_is_media_file\": true}]},"
                + "{\"trigger_id\": 2, \"resources\": [{\"animation_frames\": [\"f1\"], \"animation_loop_count\": 0}]}]");
        // Gives trigger 0's only resource pool id 3, the id the pooled player is later asked to
        // play.
        reference.triggerResponseByTriggerId(0).audioAnimationResources()[0].pooledAudioResourceId(3);
        List<String> pooled = new ArrayList<>();
        List<String> media = new ArrayList<>();
        TriggeredAudioPlayer player = new AndroidTriggeredAudioPlayer(reference, null,
                Configs.recorder(MediaFileAudioPlayer.class, media));

        // With no pool yet, sound 7 goes through the media-file player, after a stop, with false
        // for its loop count of 0; sound 8, whose audio loop count is -1, later gets true.
        player.play(0, 0);
        assertEquals(List.of("stop", "play 7 false"), media);
        player.updatePooledAudioPlayer(Configs.recorder(PooledAudioPlayer.class, pooled));
        // After the pool is given, trigger 0 plays through it; trigger 2 has no sound and resource
        // index 1 of trigger 0 does not exist, so those calls leave only stops in the traces.
        player.play(0, 0);
        player.play(1, 0);
        player.play(2, 0);
        player.play(0, 1);
        assertEquals(List.of("play 3 0", "stop"), pooled);
        assertEquals(List.of("stop", "play 7 false", "stop", "play 8 true", "stop", "stop"), media);
    }

    @Test
    public void thePresentersPlayerWithoutAMediaPlayerPausesAndPlaysPooledSounds() {
        ResourceReference reference = Configs.reference("[{\"trigger_id\": 0, \"resources\": [{\"animation_frames\": [\"f1\"],"
                + " \"animation_loop_count\": 0, \"audio_resource\": \"s7\", \"audio_loop_count\": 0}]}]");
        reference.triggerResponseByTriggerId(0).audioAnimationResources()[0].pooledAudioResourceId(3);
        List<String> pool = new ArrayList<>();
        // The presenter builds its player over the given audio pool without a media-file player; a
        // pause before the play does not keep pooled sound 3 from playing.
        TriggeredAudioPlayer player = new ApplicationPresenter(reference,
                Configs.recorder(TriggeredAudioAnimationPlayer.class, new ArrayList<>()), null)
                .triggeredAudioPlayer(Configs.recorder(AudioPool.class, pool));
        player.pause();
        player.play(0, 0);
        assertEquals(List.of("play 3 0"), pool);
    }
}
