/*
 * Plays sounds through the given audio pool and keeps the stream id of the latest play, so stop,
 * pause and resume act on that stream only.
 */
package in.co.obviro.gabbar;

public class AndroidPooledAudioPlayer implements PooledAudioPlayer {

	private AudioPool audioPool;
	private int playingStreamId;

	public AndroidPooledAudioPlayer(AudioPool audioPool) {		
		this.audioPool = audioPool;
	}

	@Override
	public void play(int pooledAudioResourceId, int loopCount) {
		startNewPlay(pooledAudioResourceId, loopCount);
	}

	void startNewPlay(int pooledAudioResourceId,
			int loopCount) {
		// A new play replaces the stored id, which leaves any earlier stream out of this player's
		// reach.
		playingStreamId = audioPool.play(pooledAudioResourceId, loopCount);
	}

	@Override
	public void stop() {
		audioPool.stop(playingStreamId);
		
	}

	@Override
	public void pause() {
		audioPool.pause(playingStreamId);
		
	}

	@Override
	public void resume() {
		audioPool.resume(playingStreamId);
		
	}

}
