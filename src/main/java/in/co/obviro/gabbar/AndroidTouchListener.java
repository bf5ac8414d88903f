/*
 * Maps touches on a view to parts of a character drawn centred on the screen and reports them to
 * the application listener. setupCharacterEdgePoints turns the display size into x edges for face,
 * body and feet, plus y edges shared by all parts. A press is checked against the regions in a
 * fixed order and reports the first hit. Moves in the upper body centre feed two counters that
 * raise a light tickle event. The constructor runs the setup, so the edge arrays exist before any
 * touch.
 */
package in.co.obviro.gabbar;

import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

public class AndroidTouchListener implements View.OnTouchListener {

	/**
	 * Half the display width in pixels, the same value as the centre x edges.
	 */
	int screenHorizontalCentre;
	int[] characterHeightEdgePoints;
	int[] characterFaceWidthEdgePoints, characterBodyWidthEdgePoints, characterFeetWidthEdgePoints;
	ApplicationEventsListener applicationEventsListener;
	/**
	 * Qualifying moves counted toward the next tickle once slide detection has turned true.
	 */
	private int motionEventCounter;
	private int slideMotionDownCounter;
	
	public AndroidTouchListener(ApplicationEventsListener applicationEventsListener, DisplayMetrics displayMetrics) {
		this.applicationEventsListener = applicationEventsListener;
		setUpDisplayParameters(displayMetrics);
	}	
	
	void setUpDisplayParameters(DisplayMetrics displayMetrics) {
		// The regions use display pixels, while getX and getY are relative to the view. They line
		// up only when the view fills the display from its top-left corner.
		int[] screenWidthHeightPixels = { displayMetrics.widthPixels, displayMetrics.heightPixels};
		setupCharacterEdgePoints(screenWidthHeightPixels);
		screenHorizontalCentre = screenWidthHeightPixels[0]/2;	//widthPixels  
	}
	
	public void setupCharacterEdgePoints(int[] screenWidthHeightPixels) {
		// Each width factor is the share of screen width a part spans, split evenly around the
		// centre. The centre factor gives the middle slice that separates left from right.
		double characterFaceWidthFactor = .5, 
				characterFaceCentreWidthFactor = .15, 
				characterBodyWidthFactor = .7, 
				characterBodyCentreWidthFactor = .2,
				characterFeetWidthFactor = 0.4, 
				characterFeetCentreWidthFactor = 0;
		
		// Integer division: an odd width such as 1081 gives a centre of 540.
		int characterCenterWidthPixels = screenWidthHeightPixels[0] / 2;
		characterFaceWidthEdgePoints = new int[5];				//left, leftcentre, centre, rightcentre right
		characterBodyWidthEdgePoints = new int[5];				//left, leftcentre, centre, rightcentre right
		characterFeetWidthEdgePoints = new int[5];				//left, leftcentre, centre, rightcentre right
		
		characterHeightEdgePoints = new int[6];			//face top edge point, body top edge point (below head), centre, torso bottom edge point, feet bottom edge point, body centre split point (above torso bottom)
		
		// Define facial edge points
		
		// facial left and right tap point x axis range
		characterFaceWidthEdgePoints[0] = (int) (characterCenterWidthPixels - screenWidthHeightPixels[0] * characterFaceWidthFactor / 2.0);
		characterFaceWidthEdgePoints[1] = (int) (characterCenterWidthPixels - screenWidthHeightPixels[0] * characterFaceCentreWidthFactor / 2.0);
		characterFaceWidthEdgePoints[2] = characterCenterWidthPixels;
		characterFaceWidthEdgePoints[3] = (int) (characterCenterWidthPixels + screenWidthHeightPixels[0] * characterFaceCentreWidthFactor / 2.0);
		characterFaceWidthEdgePoints[4] = (int) (characterCenterWidthPixels + screenWidthHeightPixels[0] * characterFaceWidthFactor / 2.0);

		// Define body edge points
				
		// body left and right tap point x axis range
		characterBodyWidthEdgePoints[0] = (int) (characterCenterWidthPixels - screenWidthHeightPixels[0] * characterBodyWidthFactor / 2.0);
		characterBodyWidthEdgePoints[1] = (int) (characterCenterWidthPixels - screenWidthHeightPixels[0] * characterBodyCentreWidthFactor / 2.0);
		characterBodyWidthEdgePoints[2] = characterCenterWidthPixels;
		characterBodyWidthEdgePoints[3] = (int) (characterCenterWidthPixels + screenWidthHeightPixels[0] * characterBodyCentreWidthFactor / 2.0);
		characterBodyWidthEdgePoints[4] = (int) (characterCenterWidthPixels + screenWidthHeightPixels[0] * characterBodyWidthFactor / 2.0);

		// Define feet edge points
		
		// feet left and right tap point x axis range
		characterFeetWidthEdgePoints[0] = (int) (characterCenterWidthPixels - screenWidthHeightPixels[0] * characterFeetWidthFactor / 2.0);
		// A feet centre factor of 0 makes edges 1 to 3 equal. The feet centre region is then only
		// the single centre column, and a tap exactly there matches the left foot first.
		characterFeetWidthEdgePoints[1] = (int) (characterCenterWidthPixels - screenWidthHeightPixels[0] * characterFeetCentreWidthFactor / 2.0);
		characterFeetWidthEdgePoints[2] = characterCenterWidthPixels;
		characterFeetWidthEdgePoints[3] = (int) (characterCenterWidthPixels + screenWidthHeightPixels[0] * characterFeetCentreWidthFactor / 2.0);
		characterFeetWidthEdgePoints[4] = (int) (characterCenterWidthPixels + screenWidthHeightPixels[0] * characterFeetWidthFactor / 2.0);
		
		// Height factors are offsets from the vertical centre as shares of screen height. Face top
		// is 0.3 above it and body top 0.07 above. The body centre split is 0.13 below, torso
		// bottom 0.2 below and feet bottom 0.4 below.
		double  characterTorsoTopPointHeightFactor = .07,
				characterTorsoBottomPointHeightFactor = .2, 
				characterTorsoBottom2PointHeightFactor = .13, 
				characterTopPointHeightFactor = 0.3, 
				characterBottomPointHeightFactor = .4;
		
		int characterCenterHeightPixels = screenWidthHeightPixels[1] / 2;
		
		//facial top point
		characterHeightEdgePoints[0] = (int) ((characterCenterHeightPixels - screenWidthHeightPixels[1] * characterTopPointHeightFactor));
		
		//body top points
		characterHeightEdgePoints[1] = (int) ((characterCenterHeightPixels - screenWidthHeightPixels[1] * characterTorsoTopPointHeightFactor));
		characterHeightEdgePoints[2] = characterCenterHeightPixels;
		
		//body height point (bottom points of torso)
		characterHeightEdgePoints[3] = (int) (characterCenterHeightPixels + screenWidthHeightPixels[1] * characterTorsoBottomPointHeightFactor);
		
		//feet height point (bottom point of feet)
		characterHeightEdgePoints[4] = (int) (characterCenterHeightPixels + screenWidthHeightPixels[1] * characterBottomPointHeightFactor);
		
		//body height point splitting the body centre into its top part and the rest
		characterHeightEdgePoints[5] = (int) (characterCenterHeightPixels + screenWidthHeightPixels[1] * characterTorsoBottom2PointHeightFactor);
	}

	@Override
	public boolean onTouch(View v, MotionEvent motionEvent) {
		float currentX = motionEvent.getX();
		float currentY = motionEvent.getY();

		// Order matters because all bounds are inclusive: on a shared edge the earlier check wins.
		// For example, x 425 on the face row counts as face left, not face centre.
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

			if (isFaceLeftTap(currentX, currentY)) {
				applicationEventsListener.tapFaceLeftSensed();
			} else if (isFaceRightTap(currentX, currentY)) {
				applicationEventsListener.tapFaceRightSensed();
			} else if (isFaceCentreTap(currentX, currentY)) {

				applicationEventsListener.tapFaceCentreSensed();

			} else if (isBodyLeftTap(currentX, currentY)) {
				applicationEventsListener.tapBodyLeftSensed();
			} else if (isBodyRightTap(currentX, currentY)) {
				applicationEventsListener.tapBodyRightSensed();
			} else if (isBodyCentreTap(currentX, currentY)) {
				applicationEventsListener.tapBodyCentreSensed();
			} else if (isFootLeftTap(currentX, currentY)) {
				applicationEventsListener.tapFootLeftSensed();
			} else if (isFootRightTap(currentX, currentY)) {
				applicationEventsListener.tapFootRightSensed();
			} else if (isFeetCentreTap(currentX, currentY)) {
				applicationEventsListener.tapFeetCentreSensed();
			}
		}
		else if(motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
			// isCentreSlideMotion is asked only for moves inside the upper body centre. With both
			// counters at 0, the tenth such move first returns true and sets motionEventCounter to
			// 1. The nineteenth move sends the first tickle, then every tenth move after it.
			// Lifting the finger resets neither counter.
			if(isBodyCentreTopTap(currentX, currentY) && isCentreSlideMotion(motionEvent)) {
				motionEventCounter++;
				if(motionEventCounter >= 10) {
					motionEventCounter = 0;
					applicationEventsListener.tickleLightSensed();			
				}
			}
		}

		// Returning true consumes the event, so the view keeps delivering the move events of the
		// same gesture.
		return true;
	}

	boolean isFaceLeftTap(float currentX, float currentY) {
		return currentX >= characterFaceWidthEdgePoints[0] && currentX <= characterFaceWidthEdgePoints[1] && currentY >= characterHeightEdgePoints[0]
				&& currentY <= characterHeightEdgePoints[1];
	}

	boolean isFaceRightTap(float currentX, float currentY) {
		return currentX >= characterFaceWidthEdgePoints[3] && currentX <= characterFaceWidthEdgePoints[4] && currentY >= characterHeightEdgePoints[0]
				&& currentY <= characterHeightEdgePoints[1];
	}

	boolean isFaceCentreTap(float currentX, float currentY) {
		return currentX >= characterFaceWidthEdgePoints[1] && currentX <= characterFaceWidthEdgePoints[3] && currentY >= characterHeightEdgePoints[0]
				&& currentY <= characterHeightEdgePoints[1];
	}

	boolean isBodyLeftTap(float currentX, float currentY) {
		return currentX >= characterBodyWidthEdgePoints[0] && currentX <= characterBodyWidthEdgePoints[1] && currentY >= characterHeightEdgePoints[1]
				&& currentY <= characterHeightEdgePoints[3];
	}

	boolean isBodyRightTap(float currentX, float currentY) {
		return currentX >= characterBodyWidthEdgePoints[3] && currentX <= characterBodyWidthEdgePoints[4] && currentY >= characterHeightEdgePoints[1]
				&& currentY <= characterHeightEdgePoints[3];
	}

	boolean isBodyCentreTap(float currentX, float currentY) {
		// Only the lower band of the body centre counts as a tap, from the split to the torso
		// bottom (1260 to 1400 in the example). Presses in the band above it match no region and
		// send no event.
		return currentX >= characterBodyWidthEdgePoints[1] && currentX <= characterBodyWidthEdgePoints[3] && currentY >= characterHeightEdgePoints[5]
				&& currentY <= characterHeightEdgePoints[3];
	}
	
	boolean isBodyCentreTopTap(float currentX, float currentY) {
		// The upper band, 860 to 1260 in the example, is used only for the tickle count on moves.
		return currentX >= characterBodyWidthEdgePoints[1] && currentX <= characterBodyWidthEdgePoints[3] && currentY >= characterHeightEdgePoints[1]
				&& currentY <= characterHeightEdgePoints[5];
	}

	boolean isFootLeftTap(float currentX, float currentY) {
		return currentX >= characterFeetWidthEdgePoints[0] && currentX <= characterFeetWidthEdgePoints[1] && currentY >= characterHeightEdgePoints[3]
				&& currentY <= characterHeightEdgePoints[4];
	}

	boolean isFootRightTap(float currentX, float currentY) {
		return currentX >= characterFeetWidthEdgePoints[3] && currentX <= characterFeetWidthEdgePoints[4] && currentY >= characterHeightEdgePoints[3]
				&& currentY <= characterHeightEdgePoints[4];
	}
	
	boolean isFeetCentreTap(float currentX, float currentY) {
		return currentX >= characterFeetWidthEdgePoints[1] && currentX <= characterFeetWidthEdgePoints[3] && currentY >= characterHeightEdgePoints[3]
				&& currentY <= characterHeightEdgePoints[4];
	}
	
	boolean isCentreSlideMotion(MotionEvent motionEvent) {
		// Counts every call, and once the count reaches 10 returns true on each later call until
		// resetSlideMotionDetection.
		slideMotionDownCounter++;
		if(slideMotionDownCounter >= 10) {
			return true;
		}
		return false;
	}
	
	void resetSlideMotionDetection() {
		// Only this reset turns isCentreSlideMotion false again; it leaves motionEventCounter
		// unchanged.
		slideMotionDownCounter = 0;
	}
}
