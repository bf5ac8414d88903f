package in.co.obviro.gabbar;

public interface AnimationView<T> {

	void setImage(int resourceId);

	/**
	 * Sets the frame at the given size for the given duration.
	 */
	void setImage(T frameDrawable, int mainScreenImageWidth, int mainScreenImageHeight, int duration);

	void releaseImage();

}
