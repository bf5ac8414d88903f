/*
 * Plays the audio belonging to one frame sequence of a trigger, chosen by trigger id and resource
 * index from the resource reference. Each play stops the previous sound first. The resource then
 * goes to the pooled player when one is set and the resource is not a media file; otherwise it
 * goes to the media file player by resource id, or failing that by file path. The
 * usingPooledAudioPlayer flag remembers which route the last play took, and stop, pause and resume
 * act on that player only.
 */
package in.co.obviro.gabbar;

public class AndroidTriggeredAudioPlayer implements TriggeredAudioPlayer {
	private ResourceReference resourceReference;
	private PooledAudioPlayer pooledAudioPlayer;
	private MediaFileAudioPlayer mediaFileAudioPlayer;
	/**
	 * Set only when a resource with audio is played; a resource without audio leaves the earlier
	 * value.
	 */
	private boolean usingPooledAudioPlayer;

	public AndroidTriggeredAudioPlayer(ResourceReference resourceReference, PooledAudioPlayer pooledAudioPlayer, MediaFileAudioPlayer mediaFileAudioPlayer){
		this.resourceReference = resourceReference;
		this.pooledAudioPlayer = pooledAudioPlayer;
		this.mediaFileAudioPlayer = mediaFileAudioPlayer;
	}

	@Override
	public void play(int triggerId, int resourceIndex) {
		stop();
		AudioAnimationResource playingAudioAnimationResource = triggeredAudioAnimationResource(triggerId, resourceIndex);
		// A resource with a nonzero resource id or any file path goes on. A negative id with no
		// path passes this check, but if the pooled player does not take it, it reaches neither
		// media branch.
		if(playingAudioAnimationResource != null && (playingAudioAnimationResource.audioResourceId() != 0
				|| playingAudioAnimationResource.audioFilePath() != null)){
			usingPooledAudioPlayer = willUsePooledAudioPlayer(playingAudioAnimationResource);
			if(usingPooledAudioPlayer){
				pooledAudioPlayer.play(playingAudioAnimationResource.pooledAudioResourceId(), playingAudioAnimationResource.audioLoopCount());
			}else if(mediaFileAudioPlayer != null && playingAudioAnimationResource.audioResourceId() > 0){
				mediaFileAudioPlayer.play(playingAudioAnimationResource.audioResourceId(), playingAudioAnimationResource.audioLoopingFlag());
			}else if(mediaFileAudioPlayer != null && playingAudioAnimationResource.audioFilePath() != null && playingAudioAnimationResource.audioFilePath().length() > 0){
				mediaFileAudioPlayer.play(playingAudioAnimationResource.audioFilePath(), playingAudioAnimationResource.audioLoopingFlag());
			}
		}
	}
	
	boolean willUsePooledAudioPlayer(AudioAnimationResource playingAudioAnimationResource){
		return pooledAudioPlayer != null && !playingAudioAnimationResource.audioResourceIsMediaFile();
	}

	AudioAnimationResource triggeredAudioAnimationResource(int triggerId, int listIndex) {
		TriggerResponse triggerResponse = resourceReference.triggerResponseByTriggerId(triggerId);
		AudioAnimationResource[] audioAnimationResources = triggerResponse.audioAnimationResources();
		// An out-of-range or negative index, or no resources at all, gives null and so no sound.
		return (audioAnimationResources != null && listIndex >= 0 && audioAnimationResources.length > listIndex) ? 
				audioAnimationResources[listIndex] : null;
	}

	@Override
	public void stop() {
		// Only the player recorded by the last play is stopped; before any play this is the media
		// file player, if there is one.
		if(usingPooledAudioPlayer){
			if(pooledAudioPlayer != null){
				pooledAudioPlayer.stop();
			}
		}else if(mediaFileAudioPlayer != null){
			mediaFileAudioPlayer.stop();
		}
	}

	@Override
	public void updatePooledAudioPlayer(PooledAudioPlayer pooledAudioPlayer) {
		// This only replaces the reference; nothing here stops the previous pooled player.
		this.pooledAudioPlayer = pooledAudioPlayer;
	}

	@Override
	public void pause() {
		if(usingPooledAudioPlayer){
			if(pooledAudioPlayer != null){
				pooledAudioPlayer.pause();
			}
		}else if(mediaFileAudioPlayer != null){
			mediaFileAudioPlayer.pause();
		}
	}

	@Override
	public void resume() {
		if(usingPooledAudioPlayer){
			if(pooledAudioPlayer != null){
				pooledAudioPlayer.resume();
			}
		}else if(mediaFileAudioPlayer != null){
			mediaFileAudioPlayer.resume();
		}
	}
}
