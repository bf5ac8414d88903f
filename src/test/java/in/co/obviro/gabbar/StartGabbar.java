/*
 * Drives the app end to end under Robolectric so that a run can be inspected as an image. The
 * order matters: the accelerometer and media info must be registered before any activity is
 * created. The splash must also have looper time before the test reads the activity it started.
 * The static helpers keep no state and act only on the Robolectric environment of the current
 * test.
 */
package in.co.obviro.gabbar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts the app as a phone would, under Robolectric: launches the splash through the launcher
 * intent, opens the activity it starts, runs the main looper in real time for -Dseconds (10 by
 * default), then writes a PNG of the window to target/ and prints its path.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGabbar {

    @Test
    public void start() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        givePhoneParts(application);

        Intent launcherIntent = application.getPackageManager()
                .getLaunchIntentForPackage(application.getPackageName());
        ActivityController<SplashActivity> splash =
                Robolectric.buildActivity(SplashActivity.class, launcherIntent).setup();
        // The splash gets 1.6 seconds of real time on the main looper before the test reads the
        // intent it started. Robolectric records started activities without launching them, so the
        // test builds MainActivity from that intent itself.
        runMainLooper(1600);
        Intent mainIntent = shadowOf(splash.get()).getNextStartedActivity();
        ActivityController<MainActivity> main =
                Robolectric.buildActivity(MainActivity.class, mainIntent).setup();
        // Integer.getInteger reads the system property "seconds" and falls back to 10. Multiplying
        // by 1000L makes the result a long.
        runMainLooper(Integer.getInteger("seconds", 10) * 1000L);

        File screen = new File("target", "gabbar-screen.png");
        writeWindow(main.get().getWindow().getDecorView(), screen);
        System.out.println("Gabbar screen: " + screen.getAbsolutePath());
        // Moves the activity through pause, stop and destroy in that order, as a phone does when
        // the app is closed.
        main.pause().stop().destroy();
    }

    /** An accelerometer, and media info so that the host's MediaPlayer takes the raw sounds. */
    static void givePhoneParts(Application application) throws IllegalAccessException {
        SensorManager sensorManager = application.getSystemService(SensorManager.class);
        // Robolectric reports no sensors by default, so an accelerometer is registered for the app
        // to find.
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // Each field of R.raw holds a raw resource id. Registering media info for its
        // android.resource URI lets ShadowMediaPlayer prepare that sound, here with a 120 ms
        // duration and no preparation delay.
        for (Field sound : R.raw.class.getFields()) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                    + application.getPackageName() + "/" + sound.getInt(null)),
                    new ShadowMediaPlayer.MediaInfo(120, 0));
        }
    }

    /**
     * Advances the main looper in step with the wall clock, roughly every 10 ms, idling it by
     * exactly the time that passed so posted delays fire when they are due. The total can
     * overshoot millis by one step.
     */
    static void runMainLooper(long millis) throws InterruptedException {
        long last = System.currentTimeMillis();
        long end = last + millis;
        while (last < end) {
            Thread.sleep(10);
            long now = System.currentTimeMillis();
            ShadowLooper.idleMainLooper(now - last, java.util.concurrent.TimeUnit.MILLISECONDS);
            last = now;
        }
    }

    /**
     * Draws the view into an ARGB bitmap of its laid-out size and saves it as a PNG. The quality
     * value 100 is ignored by the lossless PNG format, and a view with zero width or height makes
     * createBitmap throw.
     */
    static void writeWindow(View window, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(),
                Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The result of mkdirs is not checked, so a folder that cannot be created shows up when
        // the stream opens.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
