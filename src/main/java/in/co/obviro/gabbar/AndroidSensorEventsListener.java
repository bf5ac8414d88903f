/*
 * Turns sensor readings into flip and shake events for the application listener. onSensorChanged
 * runs only the flip detection, which reads the third value, z, and keeps lastFaceDown so each
 * flip is reported once. The shake check keeps the last sampled x, y, z and a timestamp between
 * calls.
 */
package in.co.obviro.gabbar;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class AndroidSensorEventsListener implements SensorEventListener {

	long lastShakeSensedTimeMillis = 0;
	protected static final float FLIP_THRESHOLD_NEGATIVE = -5.0f;
	protected static final float FLIP_THRESHOLD_POSITIVE = 0.0f;
	private static final int SHAKE_THRESHOLD = 1000;
	private boolean lastFaceDown = false;
	int sensorCounter = 0;
	float lastX, lastY, lastZ;
	
	ApplicationEventsListener applicationEventsListener;

	AndroidSensorEventsListener(ApplicationEventsListener applicationEventsListener) {
		this.applicationEventsListener = applicationEventsListener;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		detectAndPlayFlip(event);
	}

	boolean detectAndPlayFlip(SensorEvent event) {
		
		float zValue = event.values[2];
		boolean isFlipped = false;
		// The two thresholds leave a gap: down at z ≤ -5, up again only at z ≥ 0, and values in
		// between keep the state. Example: -6 reports down, -3 reports nothing, 1 reports up.
		if (zValue <= FLIP_THRESHOLD_NEGATIVE && !lastFaceDown) { 
			applicationEventsListener.flipDownSensed();	
			lastFaceDown = true;
			isFlipped = true;
		} else if (zValue >= FLIP_THRESHOLD_POSITIVE && lastFaceDown) {
			applicationEventsListener.flipUpSensed();
			lastFaceDown = false;
			isFlipped = true;
		}
		return isFlipped;
	}

	boolean detectAndPlayShake(SensorEvent event) {
		long curTime = System.currentTimeMillis();
		long dt = curTime - lastShakeSensedTimeMillis;
		lastShakeSensedTimeMillis = curTime;
		boolean isShaked = false;
		if (lastShakeSensedTimeMillis > 0 && dt > 100) {
			lastShakeSensedTimeMillis = curTime;
			float x = event.values[0];
			float y = event.values[1];
			float z = event.values[2];

			// Summed change of the three axes per millisecond, times 10000. A change of 25 over
			// 200 ms gives 1250, above 1000, so it counts as a shake; changes of opposite sign on
			// different axes cancel out.
			double speed = Math.abs(x - lastX + y
					- lastY + z - lastZ)
					/ dt * 10000;
			if (speed > SHAKE_THRESHOLD) {
				isShaked = true;
				applicationEventsListener.shakeSensed();
			}
			// Previous values move on only for sampled readings, so the next change is measured
			// from here.
			lastX = x;
			lastY = y;
			lastZ = z;
		}
		return isShaked;
	}

}
