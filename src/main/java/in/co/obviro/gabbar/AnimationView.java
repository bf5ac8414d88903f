package in.co.obviro.gabbar;

public interface AnimationView<T> {

	void setImage(int resourceId);

	/**
	 * Shows a frame, given with its trigger, its resource index and its frame index.
	 */
	void setImage(T frameDrawable, int triggerId, int audioAnimationResourceIndex, int animationFrameResourceIndex);

	void releaseImage();

}
