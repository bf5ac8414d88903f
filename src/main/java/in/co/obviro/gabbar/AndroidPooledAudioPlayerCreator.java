/*
 * Factory that hands out a new pooled player wrapped around the given audio pool on each call.
 */
package in.co.obviro.gabbar;

public class AndroidPooledAudioPlayerCreator implements
		PooledAudioPlayerCreator {

	@Override
	public PooledAudioPlayer pooledAudioPlayer(AudioPool audioPool) {
		return new AndroidPooledAudioPlayer(audioPool);
	}

}
