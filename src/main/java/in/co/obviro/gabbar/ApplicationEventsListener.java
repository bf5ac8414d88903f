/*
 * Declares callbacks for application events. They cover taps by screen position and by named body
 * area, shake and tickle, device rotations and flips, startup, inactivity and pause. They also
 * cover completion of a button-triggered animation, completion of digest and news resource setup,
 * and requests for a digest or news.
 */
package in.co.obviro.gabbar;

public interface ApplicationEventsListener {

	void playStatic1();

	void playStatic2();

	void playStatic3();

	/**
	 * Receives the touch position in pixels.
	 */
	void screenTapSensed(int triggeringTouchPixelX, int triggeringTouchPixelY);

	void tapBodyLeftSensed();

	void tapBodyCentreSensed();

	void tapBodyRightSensed();

	void tapFaceLeftSensed();

	void tapFaceCentreSensed();

	void tapFaceRightSensed();

	void tapFeetCentreSensed();

	void tapFootLeftSensed();

	void tapFootRightSensed();

	void shakeSensed();

	void tickleLightSensed();

	void rotateLeftSensed();

	void rotateRightSensed();

	void flipUpSensed();

	void flipDownSensed();

	void rotateBackUpFromLeftSensed();

	void rotateBackUpFromRightSensed();

	void rotateUpsideDownSensed();

	void startedUp();

	void noActivitySensed();

	void paused();

	void buttonTriggeredAnimationCompleted();

	void digestResourcesSetupCompleted();

	void newsResourcesSetupCompleted();

	void nonButtonAnimationTriggered();

	void digestRequested();

	void newsRequested();

}
