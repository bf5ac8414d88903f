/*
 * Plays combined audio and animation for a trigger id. It offers stop, enable, pause and resume,
 * blocking and setup queries, random wait animations, and listeners for animation switches,
 * completions and wait-animation starts. It also handles termination and swapping the pooled audio
 * source through an AudioPool.
 */
package in.co.obviro.gabbar;

public interface TriggeredAudioAnimationPlayer {

	public void play(int triggerId, boolean isTriggeredAnimation);

	public void play(int triggerId);

	public void stop();

	public void addAnimationSwitchedListener(
			AnimationSwitchedListener animationSwitchedListener);

	public void addAnimationCompletionListener(
			AnimationCompletionListener animationCompletionListener);

	public void enable();

	public void pauseAnimation();

	public void resumeAnimation();

	boolean isBlockedForTriggerId(int triggerId);

	boolean isSetupCompleted();

	public void addRandomWaitAnimationPlayStartListener(
			RandomWaitAnimationPlayStartListener randomWaitAnimationPlayStartListener);

	void playRandomWaitAnimation();

	void terminate();

	void updatePooledAudioPlayer(AudioPool audioPool);
}
