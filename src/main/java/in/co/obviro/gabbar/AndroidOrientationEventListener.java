/*
 * Turns the platform's orientation angle into one-shot rotation events for the application
 * listener. playingRotation remembers the last reported rotation, so each turn is reported once
 * however many angle updates repeat it. Coming back toward upright reports a back-up event after a
 * left or right turn.
 */
package in.co.obviro.gabbar;

import android.content.Context;
import android.view.OrientationEventListener;

public class AndroidOrientationEventListener extends OrientationEventListener {

	static final int ROTATED_UPSIDE_DOWN = 3;
	static final int ROTATED_RIGHT = 2;
	static final int ROTATED_LEFT = 1;
	private ApplicationEventsListener applicationEventsListener;
	/**
	 * 0 while upright or before any turn is reported, otherwise one of the three rotation
	 * constants.
	 */
	private int playingRotation;

	public AndroidOrientationEventListener(Context context, int rate, ApplicationEventsListener applicationEventsListener) {
		super(context, rate);
		this.applicationEventsListener = applicationEventsListener;
	}

	@Override
	public void onOrientationChanged(int orientationAngle) {
		 // Angles from 46 to 314 count as turned. Angles 0 to 45, 315 to 359, and the -1 sent for
		 // a device lying flat count as upright.
		 if(orientationAngle > 45 && orientationAngle < 315) {
			 if(orientationAngle <= 135) {
				if(playingRotation != ROTATED_RIGHT) {
					 playingRotation = ROTATED_RIGHT;
					 applicationEventsListener.rotateRightSensed();
				}
			 } else if (orientationAngle <= 215) {
				if(playingRotation != ROTATED_UPSIDE_DOWN) {
					 playingRotation = ROTATED_UPSIDE_DOWN;
					 applicationEventsListener.rotateUpsideDownSensed();
				 }
			 } else if(playingRotation != ROTATED_LEFT) {
				 playingRotation = ROTATED_LEFT;
				 applicationEventsListener.rotateLeftSensed();
			 }
		 } else 
		  if(playingRotation > 0) {
			  if(playingRotation == ROTATED_LEFT) {
				  applicationEventsListener.rotateBackUpFromLeftSensed();
			  } else if(playingRotation == ROTATED_RIGHT) {
				  applicationEventsListener.rotateBackUpFromRightSensed();
			  }
			  // Coming back from upside down sends no event but still clears the state.
			  playingRotation = 0;
		  }
	}

}
