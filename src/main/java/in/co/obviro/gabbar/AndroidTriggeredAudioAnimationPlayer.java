/*
 * Drives trigger-driven animation with matching audio. play checks setup and blocking, then maps
 * the trigger to a random or intensity-escalated variant. It then loads that variant's blocking
 * and disabled flags and starts it on the frame animation player. The animation player calls back
 * frameSequencePlayStarted, which starts the audio for that resource, and animationCompleted,
 * which picks a wait animation from the id generator and plays it unless stop has been called. The
 * blocking flags, the pause flag, the last played id and the continuous play count are shared
 * state that each play reads and rewrites.
 */
package in.co.obviro.gabbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AndroidTriggeredAudioAnimationPlayer implements TriggeredAudioAnimationPlayer, FrameSequencePlayStartListener, AnimationCompletionListener {
	private SingleFrameAnimationPlayer animationPlayer;
	private TriggeredAudioPlayer triggeredAudioPlayer;
	private ResourceReference resourceReference;
	private PooledAudioPlayerCreator pooledAudioPlayerCreator;
	private RandomIdGenerator randomTriggerIdGenerator;
	private boolean isSetupCompleted;
	/**
	 * The blocking state of the animation now playing is loaded from its trigger response and
	 * cleared by resetAnimationProperties. While isBlockingAnimation is set, only triggers in
	 * unBlockingTriggerIds may start a new play.
	 */
	private boolean isBlockingAnimation;
	private boolean disabled;
	private int[] unBlockingTriggerIds;
	/**
	 * lastPlayedTriggerId and continuousPlayCount together pick the intensity variant in
	 * updatedTriggerIdForIntensity.
	 */
	private int lastPlayedTriggerId;
	private int continuousPlayCount;
	/**
	 * Set by stop and cleared by each play; while it is set, a completed animation does not chain
	 * into a wait animation.
	 */
	private boolean isActivityPaused;
	private boolean playingTriggeredAnimation;
	/**
	 * Set by pauseAnimation, this blocks every trigger until resumeAnimation.
	 */
	private boolean isBlockedThroughPause;
	/**
	 * Passed to the random id generator; it is true after stop, or after a triggered (non-wait)
	 * animation completes.
	 */
	private boolean resetRandomAnimation;
	private List<RandomWaitAnimationPlayStartListener> randomWaitAnimationPlayStartListeners;
	private ArrayList<AnimationSwitchedListener> animationSwitchedListeners;

	public AndroidTriggeredAudioAnimationPlayer(ResourceReference resourceReference, SingleFrameAnimationPlayer animationPlayer, 
			TriggeredAudioPlayer audioPlayer, PooledAudioPlayerCreator pooledAudioPlayerCreator, RandomIdGenerator randomTriggerIdGenerator){
		this.resourceReference = resourceReference;
		this.animationPlayer = animationPlayer;
		// Registering here routes each frame sequence start to the audio player and each
		// completion into the wait animation loop.
		this.animationPlayer.addFrameSequencePlayStartListener(this);
		this.animationPlayer.addAnimationCompletionListener(this);
		this.triggeredAudioPlayer = audioPlayer;
		this.pooledAudioPlayerCreator = pooledAudioPlayerCreator;
		this.randomTriggerIdGenerator = randomTriggerIdGenerator;
		this.isSetupCompleted = false;
	}

	@Override
	public void addAnimationCompletionListener(AnimationCompletionListener animationCompletionListener) {
		// These listeners sit on the animation player itself, so they do not hear the direct
		// animationCompleted call made for a disabled trigger.
		animationPlayer.addAnimationCompletionListener(animationCompletionListener);
	}
	
	@Override
	public void addAnimationSwitchedListener(AnimationSwitchedListener animationSwitchedListener) {
		// The list is created on first add, and notifyAnimationPlaySwitch checks for null before
		// iterating.
		if(animationSwitchedListeners == null){
			animationSwitchedListeners = new ArrayList<AnimationSwitchedListener>();
		}
		animationSwitchedListeners.add(animationSwitchedListener);
	}

	@Override
	public void addRandomWaitAnimationPlayStartListener(
			RandomWaitAnimationPlayStartListener randomWaitAnimationPlayStartListener) {
		if(randomWaitAnimationPlayStartListeners == null){
			randomWaitAnimationPlayStartListeners = new ArrayList<RandomWaitAnimationPlayStartListener>();
		}
		randomWaitAnimationPlayStartListeners.add(randomWaitAnimationPlayStartListener);
	}
	
	@Override
	public void enable() {
		// Until this is called, play accepts only the pre-intro trigger.
		isSetupCompleted = true;
	}
	
	@Override
	public boolean isSetupCompleted() {
		return isSetupCompleted;
	}
	
	@Override
	public boolean isBlockedForTriggerId(int triggerId) {
		// While paused, every trigger is blocked; otherwise a trigger is blocked only while the
		// current animation is blocking and the trigger is not in its unblocking list.
		return isBlockedThroughPause || (isBlockingAnimation && !ArrayHelper.arrayContainsElement(unBlockingTriggerIds, triggerId));
	}

	@Override
	public void play(int triggerId) {
		play(triggerId, true);
	}

	@Override
	public void pauseAnimation() {
		animationPlayer.pauseAnimation();
		triggeredAudioPlayer.pause();
		isBlockedThroughPause = true;
	}
	@Override
	public void resumeAnimation() {
		animationPlayer.resumeAnimation();
		triggeredAudioPlayer.resume();
		isBlockedThroughPause = false;
	}

	@Override
	public void play(int triggerId, boolean isTriggeredAnimation) {
		// This is recorded even when the play is refused, so a refused triggered play still makes
		// the next completion reset the random wait animation.
		playingTriggeredAnimation = isTriggeredAnimation;
		isActivityPaused = false;
		// The block check reads the properties of the animation still playing; they are reset only
		// after the new play is accepted.
		if((isSetupCompleted() || isPreIntroTrigger(triggerId)) && !isBlockedForTriggerId(triggerId)){
			resetAnimationProperties();
			// Notified before the play starts, so the wait animation that a disabled trigger
			// goes on to is the last switch reported.
			notifyAnimationPlaySwitch(triggerId);
			startNewAnimationPlay(triggerId, false);
		}
	}
	
	void notifyAnimationPlaySwitch(int triggerId){
		if(animationSwitchedListeners != null){
			for(AnimationSwitchedListener animationSwitchedListener: animationSwitchedListeners){
				animationSwitchedListener.animationSwitched(triggerId);
			}
		}
	}
	
	void startNewAnimationPlay(int triggerId, boolean isPlayingOnBackgroundThread) {
		// The animation player gets the variant id, but a disabled trigger completes under the id
		// that was requested.
		int updatedTriggerId = updateTriggerId(triggerId);
		updateAnimationProperties(updatedTriggerId);
		if(!disabled ){
			animationPlayer.startAnimation(updatedTriggerId);
		}else{
			// Drawing is skipped and the play goes straight to completion, which plays a wait
			// animation in its place unless the activity is marked paused.
			animationCompleted(triggerId);
		}
	}
	
	void updateAnimationProperties(int triggerId){
		// These are loaded for the variant id, so the blocking and disabled flags come from the
		// variant's own response, not from the requested trigger's.
		TriggerResponse triggerResponse = resourceReference.triggerResponseByTriggerId(triggerId);
		isBlockingAnimation = triggerResponse.isBlocking();
		unBlockingTriggerIds = triggerResponse.unblockingTriggerIds();
		disabled = triggerResponse.disabled();
	}
	
	int updateTriggerId(int triggerId){
		int updatedTriggerId = triggerId;
		TriggerResponse triggerResponse = resourceReference.triggerResponseByTriggerId(triggerId);
		// When a response has both lists, randomization wins over intensification.
		if(randomizationRequired(triggerResponse)){
			updatedTriggerId = updatedRandomizedTriggerId(triggerResponse.randomizedTriggerIds());
		}else if(intensificationRequired(triggerResponse)){
			updatedTriggerId = updatedTriggerIdForIntensity(triggerResponse);
		}
		updateLastPlayedId(triggerId, updatedTriggerId, triggerResponse.intensityTriggerIds());
		return updatedTriggerId;
	}
	
	boolean randomizationRequired(TriggerResponse triggerResponse){
		return triggerResponse.randomizedTriggerIds() != null && triggerResponse.randomizedTriggerIds().length > 0;
	}
	
	int updatedRandomizedTriggerId(int randomizedTriggerIds[]){
		// The index is in 0..length-1; the length is above zero because randomizationRequired
		// checked it.
		int randomNumber = randomNumber(randomizedTriggerIds.length);
		return randomizedTriggerIds[randomNumber];
	}
	
	int randomNumber(int maxNumber){
		// A new Random is made on each call.
		return new Random().nextInt(maxNumber);
	}
	
	boolean intensificationRequired(TriggerResponse triggerResponse){
		return triggerResponse.intensityTriggerIds() != null && triggerResponse.intensityTriggerIds().length > 0;
	}
	
	int updatedTriggerIdForIntensity(TriggerResponse triggerResponse){
		// The response's own id serves as the base and is the one compared with the last played
		// id.
		int triggerId = triggerResponse.triggerId();
		int updatedTriggerId = triggerId;
		int[] linkedTriggerIdsForMaxPlayCountForIntensity = triggerResponse.linkedTriggerIdsForMaxPlayCountForIntensity();
		int[] intensityTriggerIds = triggerResponse.intensityTriggerIds();
		// Example with intensity ids {11, 12}, no linked id equal to 0 or 12, and trigger 5 whose
		// response id is 5. The first request finds last played 0, resets the count, plays 5 and
		// records 5. The second finds 5, so the count becomes 1 and 11 plays. The third takes the
		// count to 2, plays 12 and records 12 as most intense. The fourth finds 12, resets the
		// count and plays 5 again.
		if(isCountedAsContinuousPlay(triggerId, linkedTriggerIdsForMaxPlayCountForIntensity)){
			continuousPlayCount++;
			// Once the count passes the list's length, or when the entry is zero or negative, the
			// base trigger id plays.
			if(intensityTriggerIds != null && continuousPlayCount <= intensityTriggerIds.length){
				int intensityTriggerId = intensityTriggerIds[continuousPlayCount - 1];
				if(intensityTriggerId > 0){
					updatedTriggerId = intensityTriggerId;
				}
			}
		}else{
			continuousPlayCount = 0;
		}
		return updatedTriggerId;
	}
	
	void updateLastPlayedId(int triggerId, int updatedTriggerId, int[] intensityTriggerIds){
		if(intensityTriggerIds != null){
			updateLastPlayedByIntensifiedId(updatedTriggerId, intensityTriggerIds);
		}
		// A repeat of the same requested trigger leaves lastPlayedTriggerId unchanged, so the
		// count keeps rising; any other trigger records the variant that actually played.
		if(lastPlayedTriggerId != triggerId){
			lastPlayedTriggerId = updatedTriggerId;
		}
	}
	
	void updateLastPlayedByIntensifiedId(int intensifiedId, int[] intensityTriggerIds){
		// Reaching the last, most intense variant records it as last played. The next request of
		// the base trigger then counts as continuous only if that variant is in the linked list;
		// otherwise the sequence starts over.
		if(updatedTriggerIdIsMostIntenseTriggerId(intensifiedId, intensityTriggerIds)){
			lastPlayedTriggerId = intensifiedId;
		}
	}
	
	boolean updatedTriggerIdIsMostIntenseTriggerId(int updatedTriggerId, int[] intensityTriggerIds){
		return intensityTriggerIds != null && intensityTriggerIds.length > 0 && intensityTriggerIds[intensityTriggerIds.length - 1] == updatedTriggerId;
	}
	
	boolean isCountedAsContinuousPlay(int triggerId, int[] linkedTriggerIdsForMaxPlayCountForIntensity){
		return lastPlayedTriggerId == triggerId || ArrayHelper.arrayContainsElement(linkedTriggerIdsForMaxPlayCountForIntensity, lastPlayedTriggerId);
	}
	
	boolean isPreIntroTrigger(int triggerId){
		return triggerId == Triggers.TRIGGER_INDEX_PRE_INTRO;
	}

	@Override
	public void stop() {
		animationPlayer.stopCurrentAnimation();
		triggeredAudioPlayer.stop();
		resetAnimationProperties();
		// While this flag is set, a completion reported after stop starts no wait animation; the
		// next play clears it.
		isActivityPaused = true;
		playingTriggeredAnimation = false;
		// The next wait animation asks the generator to reset.
		resetRandomAnimation = true;
	}

	@Override
	public void terminate() {
		animationPlayer.terminate();
		triggeredAudioPlayer.stop();
	}

	@Override
	public void frameSequencePlayStarted(int triggerId, int resourceIndex) {
		// Each frame sequence start restarts audio for the same trigger and resource index.
		triggeredAudioPlayer.play(triggerId, resourceIndex);
	}

	@Override
	public void animationCompleted(int triggerId) {
		// A triggered play that ends makes the next wait animation request a reset; a wait
		// animation ending does not.
		resetRandomAnimation = playingTriggeredAnimation;
		playingTriggeredAnimation = false;
		resetAnimationProperties();
		if (!isActivityPaused) {
			playRandomWaitAnimation();
		}
	}

	private void resetAnimationProperties() {
		isBlockingAnimation = false;
		unBlockingTriggerIds = null;
		disabled = false;
	}

	@Override
	public void playRandomWaitAnimation() {
		int randomTriggerId = randomTriggerIdGenerator.randomId(resetRandomAnimation);
		// The wait animation is played as non-triggered and is still subject to the setup and
		// blocking checks.
		play(randomTriggerId, false);
	}

	@Override
	public void updatePooledAudioPlayer(AudioPool audioPool) {
		triggeredAudioPlayer.updatePooledAudioPlayer(pooledAudioPlayerCreator.pooledAudioPlayer(audioPool));
	}
}
