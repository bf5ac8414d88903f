/*
 * Feeds synthetic touches, accelerometer readings and orientation angles to the app's input
 * listeners under Robolectric, and checks the events each sends to a recording
 * ApplicationEventsListener. Touches are sent on a screen fixed at 1000 by 2000 pixels, so each
 * coordinate falls in a known region.
 */
package in.co.obviro.gabbar;

import static org.junit.Assert.assertEquals;

import android.hardware.Sensor;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;

/** The rules that turn touches, accelerometer readings and orientation angles into events. */
@RunWith(RobolectricTestRunner.class)
public class GabbarInputsTest {

    private final List<String> events = new ArrayList<>();
    private final ApplicationEventsListener listener = Configs.recorder(ApplicationEventsListener.class, events);

    /**
     * Down and event times and meta state are zero; only the action and position matter to the
     * listener.
     */
    private static MotionEvent touch(int action, float x, float y) {
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    /**
     * Fixes the screen at 1000 by 2000 pixels, so the coordinates below map to known regions.
     */
    private AndroidTouchListener touchListenerOnAThousandByTwoThousandScreen() {
        DisplayMetrics screen = new DisplayMetrics();
        screen.widthPixels = 1000;
        screen.heightPixels = 2000;
        return new AndroidTouchListener(listener, screen);
    }

    @Test
    public void touchesMapToTheCharactersRegionsOnAKnownScreen() {
        AndroidTouchListener touchListener = touchListenerOnAThousandByTwoThousandScreen();
        // The feet centre band is one pixel wide and its edge goes to the left foot first.
        float[][] taps = {{300, 500}, {500, 500}, {700, 500}, {200, 1000}, {500, 1300}, {800, 1000},
                {400, 1600}, {600, 1600}, {500, 1600}, {100, 100}, {500, 1000}};
        // Eleven taps give nine events: (100, 100) and (500, 1000) fall in no region and send
        // nothing, and (500, 1600) in the feet centre goes to the left foot.
        for (float[] tap : taps) {
            touchListener.onTouch(null, touch(MotionEvent.ACTION_DOWN, tap[0], tap[1]));
        }
        assertEquals(List.of("tapFaceLeftSensed", "tapFaceCentreSensed", "tapFaceRightSensed",
                "tapBodyLeftSensed", "tapBodyCentreSensed", "tapBodyRightSensed",
                "tapFootLeftSensed", "tapFootRightSensed", "tapFootLeftSensed"), events);
    }

    @Test
    public void slidesInTheTopOfTheBodyCentreTickleEveryTenCountedMoves() {
        AndroidTouchListener touchListener = touchListenerOnAThousandByTwoThousandScreen();
        // Thirty moves at (500, 1300), inside the body centre but below its top, count toward
        // nothing.
        for (int move = 0; move < 30; move++) {
            touchListener.onTouch(null, touch(MotionEvent.ACTION_MOVE, 500, 1300));
        }
        assertEquals(List.of(), events);
        // Nineteen moves at (500, 1000) in the top of the body centre give exactly one tickle.
        for (int move = 0; move < 19; move++) {
            touchListener.onTouch(null, touch(MotionEvent.ACTION_MOVE, 500, 1000));
        }
        assertEquals(List.of("tickleLightSensed"), events);
    }

    @Test
    public void flipsNeedTheFaceToPassBothThresholdsInTurn() {
        AndroidSensorEventsListener sensorListener = new AndroidSensorEventsListener(listener);
        // -4.9 stays short of the down threshold and -5 reaches it; -9 adds nothing while already
        // down, -1 and 0 do not flip up, 9 does, and -5 then flips down again.
        for (float z : new float[] {-4.9f, -5f, -9f, -1f, 0f, 9f, -5f}) {
            sensorListener.onSensorChanged(SensorEventBuilder.newBuilder()
                    .setSensor(org.robolectric.shadows.ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                    .setValues(new float[] {0, 0, z}).build());
        }
        assertEquals(List.of("flipDownSensed", "flipUpSensed", "flipDownSensed"), events);
    }

    @Test
    public void orientationBandsFireOnChangeAndBackUprightNamesTheSideLeft() {
        AndroidOrientationEventListener orientationListener = new AndroidOrientationEventListener(
                RuntimeEnvironment.getApplication(), SensorManager.SENSOR_DELAY_NORMAL, listener);
        // Events fire only on a change of band, and each return upright is named after the side
        // the phone came back from.
        for (int angle : new int[] {0, 46, 135, 300, 316, 180, 215, 216, 45, 90, 30, -1}) {
            orientationListener.onOrientationChanged(angle);
        }
        assertEquals(List.of("rotateRightSensed", "rotateLeftSensed", "rotateBackUpFromLeftSensed",
                "rotateUpsideDownSensed", "rotateLeftSensed", "rotateBackUpFromLeftSensed",
                "rotateRightSensed", "rotateBackUpFromRightSensed"), events);
    }
}
