package in.co.obviro.gabbar;

public class AndroidPooledAudioPlayerCreator implements
		PooledAudioPlayerCreator {

	@Override
	public PooledAudioPlayer PooledAudioPlayer(AudioPool audioPool) {
		return new AndroidPooledAudioPlayer(audioPool);
	}

}
