/*
 * Runs the whole app under Robolectric, building the activities and driving them with taps,
 * clicks, accelerometer events and lifecycle calls, then reading the results off the screen. The
 * trigger on show is parsed from the resource name of the frame bitmap in animationImageView, and
 * sounds are checked on the shadow of the app's sound pool reached by reflection. Playback runs on
 * other threads, so tests poll with await, which runs the main looper in real time in 10 ms slices
 * for up to 8 seconds; awaitWithoutLooper polls without running it, for checks that must pass
 * before queued main-thread work runs.
 */
package in.co.obviro.gabbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewAnimator;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

/** One test a job of ../shared/JOBS.md, through the activities as the app joins its parts. */
@RunWith(RobolectricTestRunner.class)
public class GabbarJobsTest {

    /**
     * Every MediaPlayer made during a test adds its shadow here; the copy-on-write list lets
     * players be added while a check is streaming over it.
     */
    private final List<ShadowMediaPlayer> mediaPlayers = new CopyOnWriteArrayList<>();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void givePhoneParts() throws Exception {
        StartGabbar.givePhoneParts(RuntimeEnvironment.getApplication());
        // The listener is set before any activity is built, so the first media player made at
        // start-up is caught.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> mediaPlayers.add(shadow));
    }

    @After
    public void leave() {
        // Tests that never build the main activity, or tear it down themselves and null the
        // controller, skip this teardown.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void splashShowsItsLayoutThenOpensMainActivityAfterItsDelay() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        ViewGroup layout = (ViewGroup) shadowOf(splash.get()).getContentView();
        assertEquals("Gabbar", ((TextView) layout.getChildAt(0)).getText().toString());
        // After 1400 ms of looper time nothing has started, and 100 ms more brings MainActivity,
        // so the splash delay lies above 1400 and at most 1500 ms.
        ShadowLooper.idleMainLooper(1400, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void startUpPlaysPreIntroWhileSoundsLoadThenIntroThenWaitAnimations() {
        // Only create runs, so the activity is not yet started or resumed.
        controller = Robolectric.buildActivity(MainActivity.class).create();
        activity = controller.get();
        // The pool is handed over on the main looper, so until it runs the pre-intro sounds
        // through the media-file player.
        awaitWithoutLooper(() -> mediaPlayerPlayed(R.raw.sound_0));
        // Runs the queued main-looper work, the pool hand-over among it, while the help button is
        // still hidden.
        ShadowLooper.idleMainLooper();
        assertEquals(View.INVISIBLE, view(R.id.helpButton).getVisibility());
        // Bringing the activity to the front lets the intro, trigger 1, show and its sound 1 play
        // through the pool.
        controller.start().resume().visible();
        await(() -> shownTrigger() == 1);
        assertTrue(soundPool().wasResourcePlayed(R.raw.sound_1));
        ProgressBar loadingBar = (ProgressBar) view(R.id.loadingProgressBar);
        // By then the loading bar is full and hidden.
        assertEquals(100, loadingBar.getProgress());
        assertEquals(View.INVISIBLE, loadingBar.getVisibility());
        Set<Integer> waitTriggers = new HashSet<>();
        // Waits until two different wait triggers have been shown; Set.add returns false for a
        // repeat, so the same wait trigger twice does not count.
        await(() -> isWaitTrigger(shownTrigger()) && waitTriggers.add(shownTrigger()) && waitTriggers.size() == 2);
        for (int id : new int[] {R.id.static1ImageButton, R.id.static2ImageButton, R.id.static3ImageButton,
                R.id.static4ImageButton, R.id.share_button_group_animation_trigger_button, R.id.helpButton}) {
            assertEquals(View.VISIBLE, view(id).getVisibility());
        }
    }

    @Test
    public void aMediaFileSoundReleasesThePlayerOfTheSoundBefore() {
        // Two plays on one media-file player: the MediaPlayer made for the first sound must be in
        // END state, released, once the second starts.
        MediaFileAudioPlayer player = new AndroidMediaFileAudioPlayer(RuntimeEnvironment.getApplication());
        player.play(R.raw.sound_0, true);
        player.play(R.raw.sound_1, false);
        assertEquals(ShadowMediaPlayer.State.END, mediaPlayers.get(0).getState());
    }

    @Test
    public void aFrameShorterThanTheScreenRatioKeepsItsWholeHeight() {
        // A 400 by 100 frame must come back from resizing with its whole height of 100.
        Bitmap frame = Bitmap.createBitmap(400, 100, Bitmap.Config.RGB_565);
        assertEquals(100, new AndroidImageLoaderDrawable(RuntimeEnvironment.getApplication()).resizedBitmap(frame).getHeight());
    }

    @Test
    public void tapsPlayTheirRegionsAndARepeatTapPlaysTheIntenseVariant() {
        startUp();
        // Taps are shares of the root layout's size; a second tap at the same point plays 8
        // instead of 7, and taps elsewhere play 15 and 21.
        tap(MotionEvent.ACTION_DOWN, 0.3f, 0.3f);
        awaitTriggerWithSound(7, R.raw.sound_7);
        tap(MotionEvent.ACTION_DOWN, 0.3f, 0.3f);
        awaitTriggerWithSound(8, R.raw.sound_8);
        tap(MotionEvent.ACTION_DOWN, 0.66f, 0.5f);
        awaitTriggerWithSound(15, R.raw.sound_15);
        tap(MotionEvent.ACTION_DOWN, 0.6f, 0.8f);
        awaitTriggerWithSound(21, R.raw.sound_21);
    }

    @Test
    public void slidingInTheTopOfTheBodyCentreTickles() {
        startUp();
        // Nineteen moves at the middle of the root, as in the input tests, give one tickle,
        // trigger 25.
        for (int move = 0; move < 19; move++) {
            tap(MotionEvent.ACTION_MOVE, 0.5f, 0.5f);
        }
        awaitTriggerWithSound(25, R.raw.sound_25);
    }

    @Test
    public void staticButtonsPlayTheirTriggersDimmedUntilTheyEnd() {
        startUp();
        ImageButton static1 = (ImageButton) view(R.id.static1ImageButton);
        ImageButton static2 = (ImageButton) view(R.id.static2ImageButton);
        // A clicked static button plays its trigger and turns unclickable and dimmed to alpha 100;
        // clicking another restores the first to 255 and dims the second until its animation ends.
        static1.performClick();
        awaitTriggerWithSound(27, R.raw.sound_27);
        assertFalse(static1.isClickable());
        assertEquals(100, static1.getDrawable().getAlpha());
        static2.performClick();
        awaitTriggerWithSound(38, R.raw.sound_38);
        assertTrue(static1.isClickable());
        assertEquals(255, static1.getDrawable().getAlpha());
        assertFalse(static2.isClickable());
        await(() -> static2.isClickable() && static2.getDrawable().getAlpha() == 255);
        view(R.id.static3ImageButton).performClick();
        // Static button 3 may play any of triggers 39 to 41.
        await(() -> shownTrigger() >= 39 && shownTrigger() <= 41);
        assertFalse(view(R.id.static3ImageButton).isClickable());
        view(R.id.static4ImageButton).performClick();
        awaitTriggerWithSound(42, R.raw.sound_42);
    }

    @Test
    public void flippingTheFaceDownAndBackUpPlaysTheFlips() {
        startUp();
        // Gravity on z at -9.8 flips the face down, trigger 29, and +9.8 flips it back up, trigger
        // 31.
        accelerometer(0, 0, -9.8f);
        awaitTriggerWithSound(29, R.raw.sound_29);
        accelerometer(0, 0, 9.8f);
        awaitTriggerWithSound(31, R.raw.sound_31);
    }

    @Test
    public void rotatingLeftOrRightAndBackUprightPlaysTheRotations() {
        startUp();
        // Gravity moved from x to y and back again: x 9.8 gives 32, then y gives 34; x -9.8 gives
        // 35, then y gives 37.
        accelerometer(9.8f, 0, 0);
        awaitTriggerWithSound(32, R.raw.sound_32);
        accelerometer(0, 9.8f, 0);
        awaitTriggerWithSound(34, R.raw.sound_34);
        accelerometer(-9.8f, 0, 0);
        awaitTriggerWithSound(35, R.raw.sound_35);
        accelerometer(0, 9.8f, 0);
        awaitTriggerWithSound(37, R.raw.sound_37);
    }

    @Test
    public void helpShowsItsTextPausesAndBlocksUntilClosed() throws Exception {
        startUp();
        ImageButton help = (ImageButton) view(R.id.helpButton);
        // Opening help shows its text, swaps in the close icon and disables the share toggle.
        help.performClick();
        assertEquals(View.VISIBLE, view(R.id.help_textview).getVisibility());
        assertEquals(R.drawable.close_window_icon, shadowOf(help.getDrawable()).getCreatedFromResId());
        assertFalse(view(R.id.share_button_group_animation_trigger_button).isEnabled());
        // Once queued work has run, the frame on screen is held: a tap and 400 ms of real looper
        // time leave the same drawable, since help pauses and blocks triggers.
        ShadowLooper.idleMainLooper();
        Drawable paused = ((ImageView) view(R.id.animationImageView)).getDrawable();
        tap(MotionEvent.ACTION_DOWN, 0.3f, 0.3f);
        runLooper(400);
        assertEquals(paused, ((ImageView) view(R.id.animationImageView)).getDrawable());
        // Closing help hides the text with GONE, restores the help icon and the share toggle, and
        // taps play again.
        help.performClick();
        assertEquals(View.GONE, view(R.id.help_textview).getVisibility());
        assertEquals(R.drawable.help_icon, shadowOf(help.getDrawable()).getCreatedFromResId());
        assertTrue(view(R.id.share_button_group_animation_trigger_button).isEnabled());
        tap(MotionEvent.ACTION_DOWN, 0.3f, 0.3f);
        awaitTriggerWithSound(7, R.raw.sound_7);
    }

    @Test
    public void shareToggleSlidesTheGroupInAndOut() {
        startUp();
        ImageButton toggle = (ImageButton) view(R.id.share_button_group_animation_trigger_button);
        ViewAnimator group = (ViewAnimator) view(R.id.share_button_group_animator);
        // Each click swaps the group's displayed child and the toggle's icon, child 1 with fold-in
        // and child 0 with fold-out.
        toggle.performClick();
        assertEquals(1, group.getDisplayedChild());
        assertEquals(R.drawable.fold_in_icon, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        toggle.performClick();
        assertEquals(0, group.getDisplayedChild());
        assertEquals(R.drawable.fold_out_icon, shadowOf(toggle.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void shareRateAndMailOpenTheirChoosers() {
        startUp();
        // The store link is read from the string resource, so the share text and rate link are
        // checked against the same value the app uses.
        String storeUrl = activity.getString(R.string.play_store_url);
        view(R.id.shareImageButton).performClick();
        // Each button starts a chooser; chosenIntent asserts that and unwraps the intent inside
        // it.
        Intent share = chosenIntent();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Sharing the official Gabbar app of Sholay 3D", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(storeUrl));
        view(R.id.rateImageButton).performClick();
        Intent rate = chosenIntent();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse(storeUrl), rate.getData());
        view(R.id.mailImageButton).performClick();
        Intent mail = chosenIntent();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.fromParts("mailto", "feedback@app.example", null), mail.getData());
        assertEquals("Feedback on Gabbar The Legend", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Here are my inputs for Gabbar(v1.0.1)..", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void digestAndNewsConfigsReplaceTheirTriggersResourcesAndRevealTheButtons() throws Exception {
        // Writes a config under the external files directory's "digest" folder before start-up; it
        // replaces trigger 43's frames with digest_1 and digest_2, while trigger 44 keeps a frame
        // named trigger_44_1.
        File digest = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "digest");
        digest.mkdirs();
        try (FileWriter config = new FileWriter(new File(digest, "config.txt"))) {
            config.write("{\"resources\": [{\"animation_frames\": [\"digest_1\", \"digest_2\"], \"animation_loop_count\": 1}]}");
        }
        startUp();
        await(() -> view(R.id.digestImageButton).getVisibility() == View.VISIBLE
                && view(R.id.newsImageButton).getVisibility() == View.VISIBLE);
        ResourceReference resources = (ResourceReference) field(activity, "resourceReference");
        assertEquals("digest_1", resources.triggerResponseByTriggerId(43).audioAnimationResources()[0].animationFrames()[0]);
        assertEquals("trigger_44_1", resources.triggerResponseByTriggerId(44).audioAnimationResources()[0].animationFrames()[0]);
        // The digest task sits at index 1 of the presenter's processor's task array; a progress of
        // 40 shows as "40" once the main looper runs.
        TimedAsyncTask digestTask = ((TimedAsyncTask[]) field(field(field(activity, "applicationPresenter"),
                "asyncTasksProcessor"), "timedAsyncTasks"))[1];
        digestTask.handleProgressUpdate(40);
        ShadowLooper.idleMainLooper();
        assertEquals("40", ((TextView) view(R.id.digestProgressTextView)).getText().toString());
    }

    @Test
    public void leavingStopsAnimationSoundAndSensorsAndComingBackStartsWaitAnimations() {
        startUp();
        SensorManager sensorManager = activity.getSystemService(SensorManager.class);
        // Two sensor listeners are registered while resumed; pause removes both and holds the
        // frame for 400 ms, and resume restores both and brings wait animations back.
        assertEquals(2, shadowOf(sensorManager).getListeners().size());
        controller.pause();
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(sensorManager).getListeners().isEmpty());
        Drawable left = ((ImageView) view(R.id.animationImageView)).getDrawable();
        runLooper(400);
        assertEquals(left, ((ImageView) view(R.id.animationImageView)).getDrawable());
        controller.resume();
        await(() -> ((ImageView) view(R.id.animationImageView)).getDrawable() != left && isWaitTrigger(shownTrigger()));
        assertEquals(2, shadowOf(sensorManager).getListeners().size());
    }

    @Test
    public void blockingIntroIgnoresTaps() {
        // Unlike startUp this does not wait for wait animations, so the tap lands during the
        // blocking intro and sound 7 never plays.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        await(() -> shownTrigger() == 1);
        tap(MotionEvent.ACTION_DOWN, 0.3f, 0.3f);
        await(() -> isWaitTrigger(shownTrigger()));
        assertFalse(soundPool().wasResourcePlayed(R.raw.sound_7));
    }

    @Test
    public void adBannerLoadsARequestAndIsPausedAndDestroyedWithTheScreen() throws Exception {
        // The ad view's loadedRequest and paused fields are read by reflection; after destroy
        // loadedRequest is null, and controller is set to null so leave does not destroy the
        // activity again.
        startUp();
        View adView = view(R.id.adView);
        assertNotNull(field(adView, "loadedRequest"));
        assertNotNull(adView.getBackground());
        controller.pause();
        assertEquals(true, field(adView, "paused"));
        controller.stop().destroy();
        controller = null;
        assertNull(field(adView, "loadedRequest"));
    }

    private void startUp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        await(() -> view(R.id.helpButton).getVisibility() == View.VISIBLE && isWaitTrigger(shownTrigger()));
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    /** The trigger whose frame animationImageView draws, read from the frame's drawable name. */
    private int shownTrigger() {
        // Returns -1 when no bitmap frame is shown; otherwise the second "_"-separated part of the
        // entry name, so trigger_44_1 gives 44.
        Drawable frame = ((ImageView) view(R.id.animationImageView)).getDrawable();
        if (!(frame instanceof BitmapDrawable)) {
            return -1;
        }
        int frameId = shadowOf(((BitmapDrawable) frame).getBitmap()).getCreatedFromResId();
        return Integer.parseInt(activity.getResources().getResourceEntryName(frameId).split("_")[1]);
    }

    private static boolean isWaitTrigger(int triggerId) {
        // Triggers 2 to 6 count as wait animations in these tests.
        return triggerId >= 2 && triggerId <= 6;
    }

    private void awaitTriggerWithSound(int triggerId, int soundId) {
        await(() -> shownTrigger() == triggerId);
        assertTrue(soundPool().wasResourcePlayed(soundId));
    }

    private boolean mediaPlayerPlayed(int soundId) {
        // Matches the recorded players by the raw resource they were created from.
        return mediaPlayers.stream().anyMatch(player -> player.getSourceResId() == soundId);
    }

    private ShadowSoundPool soundPool() {
        // Follows presenter, audio-animation player, audio player and pooled player down to the
        // pool, then takes the shadow of its soundPool.
        Object pool = field(field(field(field(field(activity, "applicationPresenter"),
                "triggeredAudioAnimationPlayer"), "triggeredAudioPlayer"), "pooledAudioPlayer"), "audioPool");
        return shadowOf(((AndroidAudioPool) pool).soundPool);
    }

    /**
     * Coordinates are shares of the root's size, so the same call hits the same region on any
     * screen; down and event time are both now.
     */
    private void tap(int action, float widthShare, float heightShare) {
        View root = view(R.id.rootFrameLayout);
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                root.getWidth() * widthShare, root.getHeight() * heightShare, 0));
    }

    private void accelerometer(float x, float y, float z) {
        SensorManager sensorManager = activity.getSystemService(SensorManager.class);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Sends one reading with the default accelerometer as its sensor to every listener
        // registered on the shadow manager.
        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] {x, y, z}).build());
    }

    private Intent chosenIntent() {
        // Fails unless the next started activity is a chooser, then returns the intent it wraps.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static Object field(Object target, String name) {
        // Walks up the class chain since the field may be declared in a superclass; a missing
        // field or an access failure fails the test.
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    /** Runs the main looper in real time, as a phone's would run. */
    static void runLooper(long millis) {
        try {
            // Interruption while the looper runs becomes a test failure.
            StartGabbar.runMainLooper(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static void await(BooleanSupplier condition) {
        // The condition is checked before each slice, so one already true returns without running
        // the looper; past 8 seconds of wall time the test fails with "timed out".
        long end = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            runLooper(10);
        }
    }

    private static void awaitWithoutLooper(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Sleeps 5 ms between checks without running the main looper, so work queued on it
            // stays pending.
            SystemClock.sleep(5);
        }
    }
}
