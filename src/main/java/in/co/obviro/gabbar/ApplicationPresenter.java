/*
 * Coordinates the app's startup, sensor events and on-screen static buttons by turning each event
 * into a trigger id for the audio-animation player. It registers itself with that player, and the
 * player's switch and completion callbacks drive which static buttons the view shows and enables.
 * At startup the pre-intro plays and background tasks begin. When the audio pool is ready, the
 * pool goes to the player, triggers are enabled and the intro plays. introCompletedNotified is the
 * one piece of state it keeps, so the static buttons are shown only once.
 */
package in.co.obviro.gabbar;

public class ApplicationPresenter implements
        AudioPreparerThreadResultProcessor,
        ApplicationEventsListener,
        AnimationCompletionListener,
        AnimationSwitchedListener {

    /**
     * Stays false until the player first switches to a trigger other than intro or pre-intro, then
     * stays true so showStaticButtons is called just once.
     */
    private boolean introCompletedNotified;
    private ResourceReference resourceReference;
    private TriggeredAudioAnimationPlayer triggeredAudioAnimationPlayer;
    private ApplicationView applicationView;
    /**
     * The three-argument constructor leaves this null, so asyncTasksProcessor(...) must be called
     * before startedUp, or start() fails when it calls startExecute.
     */
    private AsyncTasksProcessor asyncTasksProcessor;

    public ApplicationPresenter(
            ResourceReference resourceReference,
            TriggeredAudioAnimationPlayer triggeredAudioAnimationPlayer,
            ApplicationView applicationView) {
        this(resourceReference, triggeredAudioAnimationPlayer, applicationView, null);
    }

    public ApplicationPresenter(
            ResourceReference resourceReference,
            TriggeredAudioAnimationPlayer triggeredAudioAnimationPlayer,
            ApplicationView applicationView,
            AsyncTasksProcessor asyncTasksProcessor) {
        this.resourceReference = resourceReference;
        this.triggeredAudioAnimationPlayer = triggeredAudioAnimationPlayer;
        // Registering here is what routes the player's animationCompleted and animationSwitched
        // callbacks back into this presenter's button handling.
        triggeredAudioAnimationPlayer.addAnimationCompletionListener(this);
        triggeredAudioAnimationPlayer.addAnimationSwitchedListener(this);
        this.applicationView = applicationView;
        this.asyncTasksProcessor = asyncTasksProcessor;
    }

    public void asyncTasksProcessor(AsyncTasksProcessor asyncTasksProcessor) {
        this.asyncTasksProcessor = asyncTasksProcessor;
    }

    /**
     * The pre-intro is requested before the background tasks start; the intro itself waits until
     * processAudioPoolPrepareSuccess reports that the audio pool is ready.
     */
    private void start() {
        playByTriggerId(Triggers.TRIGGER_INDEX_PRE_INTRO);
        asyncTasksProcessor.startExecute();
    }

    @Override
    public void processAudioPoolPrepareSuccess(Object successResult) {
        // The async result must be an AudioPool, as AudioPreparerTimedAsyncTask.successResult
        // returns; any other type throws ClassCastException here.
        AudioPool audioPool = (AudioPool) successResult;
        updateAudioPoolAndUnblockTriggers(audioPool);
        playIntro();
    }

    /**
     * The pool is handed over before enable(), so triggers are enabled only once their pooled
     * sounds are in place.
     */
    void updateAudioPoolAndUnblockTriggers(AudioPool audioPool) {
        triggeredAudioAnimationPlayer.updatePooledAudioPlayer(audioPool);
        triggeredAudioAnimationPlayer.enable();
    }

    void playIntro() {
        playByTriggerId(Triggers.TRIGGER_INDEX_INTRO);
    }

    /**
     * Wraps the given pool in an Android pooled player and builds a triggered player with no
     * media-file player.
     */
    TriggeredAudioPlayer triggeredAudioPlayer(AudioPool audioPool) {
        PooledAudioPlayer pooledAudioPlayer = new AndroidPooledAudioPlayer(audioPool);
        MediaFileAudioPlayer mediaFileAudioPlayer = null;
        return new AndroidTriggeredAudioPlayer(
                resourceReference, pooledAudioPlayer, mediaFileAudioPlayer);
    }

    @Override
    public void newsRequested() {

    }

    @Override
    public void newsResourcesSetupCompleted() {

    }

    @Override
    public void digestRequested() {

    }

    @Override
    public void digestResourcesSetupCompleted() {

    }

    @Override
    public void shakeSensed() {
        playByTriggerId(Triggers.TRIGGER_INDEX_SHAKE_LIGHT);
    }

    @Override
    public void rotateLeftSensed() {
        playByTriggerId(Triggers.TRIGGER_INDEX_ROTATE_LEFT);
    }

    @Override
    public void rotateRightSensed() {
        playByTriggerId(Triggers.TRIGGER_INDEX_ROTATE_RIGHT);
    }

    @Override
    public void rotateUpsideDownSensed() {

    }

    @Override
    public void rotateBackUpFromLeftSensed() {
        playByTriggerId(Triggers.TRIGGER_INDEX_ROTATE_BACK_UP_FROM_LEFT);
    }

    @Override
    public void rotateBackUpFromRightSensed() {
        playByTriggerId(Triggers.TRIGGER_INDEX_ROTATE_BACK_UP_FROM_RIGHT);
    }

    @Override
    public void flipUpSensed() {
        playByTriggerId(Triggers.TRIGGER_INDEX_FLIP_BACK_UP);
    }

    @Override
    public void flipDownSensed() {
        playByTriggerId(Triggers.TRIGGER_INDEX_FLIP_DOWN);
    }

    @Override
    public void tapFaceLeftSensed() {
        playByTriggerId(Triggers.TRIGGER_INDEX_TAP_FACE_LEFT);
    }

    @Override
    public void tapFaceRightSensed() {
        playByTriggerId(Triggers.TRIGGER_INDEX_TAP_FACE_RIGHT);
    }

    @Override
    public void tickleLightSensed() {
        playByTriggerId(Triggers.TRIGGER_INDEX_TICKLE_LIGHT);
    }

    @Override
    public void noActivitySensed() {
        // Idle input plays a randomly chosen wait animation instead of a fixed trigger id.
        triggeredAudioAnimationPlayer.playRandomWaitAnimation();
    }

    @Override
    public void playStatic1() {
        playByTriggerId(Triggers.TRIGGER_INDEX_STATIC_1);
    }

    @Override
    public void playStatic2() {
        playByTriggerId(Triggers.TRIGGER_INDEX_STATIC_2);
    }

    @Override
    public void playStatic3() {
        playByTriggerId(Triggers.TRIGGER_INDEX_STATIC_5);
    }

    @Override
    public void tapFaceCentreSensed() {
        playByTriggerId(Triggers.TRIGGER_INDEX_TAP_FACE_CENTRE);
    }

    @Override
    public void tapBodyLeftSensed() {
        playByTriggerId(Triggers.TRIGGER_INDEX_TAP_BODY_LEFT);
    }

    @Override
    public void tapBodyRightSensed() {
        playByTriggerId(Triggers.TRIGGER_INDEX_TAP_BODY_RIGHT);
    }

    @Override
    public void tapBodyCentreSensed() {
        playByTriggerId(Triggers.TRIGGER_INDEX_TAP_BODY_CENTRE);
    }

    @Override
    public void tapFootLeftSensed() {
        playByTriggerId(Triggers.TRIGGER_INDEX_TAP_FOOT_LEFT);
    }

    @Override
    public void tapFootRightSensed() {
        playByTriggerId(Triggers.TRIGGER_INDEX_TAP_FOOT_RIGHT);
    }

    @Override
    public void tapFeetCentreSensed() {

    }

    /**
     * Every sensor handler and static-play handler in this class that plays a trigger goes through
     * this single call to the player.
     */
    void playByTriggerId(int triggerId) {
        triggeredAudioAnimationPlayer.play(triggerId);
    }

    @Override
    public void screenTapSensed(int x, int y) {

    }

    @Override
    public void startedUp() {
        start();
    }

    @Override
    public void paused() {
        // Stops playback before terminating the player, so nothing is left playing when it is shut
        // down.
        if (triggeredAudioAnimationPlayer != null) {
            triggeredAudioAnimationPlayer.stop();
            triggeredAudioAnimationPlayer.terminate();
        }
    }

    @Override
    public void animationCompleted(int triggerId) {
        // Only completions of the static-button trigger ids re-enable the buttons; completions of
        // any other trigger are ignored here.
        if (ArrayHelper.arrayContainsElement(Triggers.STATIC_PLAY_BUTTONS_TRIGGER_IDS,
                triggerId)) {
            buttonTriggeredAnimationCompleted();
        }
    }

    @Override
    public void buttonTriggeredAnimationCompleted() {
        applicationView.enableAllStaticButtons();
    }

    @Override
    public void nonButtonAnimationTriggered() {
        applicationView.enableAllStaticButtons();
    }

    @Override
    public void animationSwitched(int triggerId) {
        // Runs the one-time reveal of the buttons first, then updates their enabled state for the
        // new trigger.
        displayStaticButtonsIfInvisible(triggerId);
        enableDisableStaticButtons(triggerId);
    }

    boolean isNonIntroOrPreIntroTriggerId(int triggerId) {
        return (triggerId != Triggers.TRIGGER_INDEX_INTRO && triggerId != Triggers.TRIGGER_INDEX_PRE_INTRO);
    }

    void displayStaticButtonsIfInvisible(int triggerId) {
        // Example: a switch to the intro or pre-intro returns here; the first switch to, say, a
        // tap trigger shows the buttons and sets the flag; every later switch returns early.
        if (introCompletedNotified || !isNonIntroOrPreIntroTriggerId(triggerId)) {
            return;
        }
        applicationView.showStaticButtons();
        introCompletedNotified = true;
    }

    void enableDisableStaticButtons(int triggerId) {
        // A switch to a trigger that is not one of the static-button ids re-enables all buttons; a
        // switch to a button's trigger goes to the per-button start handler.
        if (!ArrayHelper.arrayContainsElement(Triggers.STATIC_PLAY_BUTTONS_TRIGGER_IDS,
                triggerId)) {
            nonButtonAnimationTriggered();
        } else {
            handleStaticButtonAnimationPlayStart(triggerId);
        }
    }

    void handleStaticButtonAnimationPlayStart(int triggerId) {
        // Maps trigger ids to view hooks: shake-light goes to play 1, static 1 to play 2, static
        // 2, 3 and 4 all to play 3, and static 5 to play 4. Any other id does nothing.
        if (triggerId == Triggers.TRIGGER_INDEX_SHAKE_LIGHT) {
            applicationView.handleStaticPlay1Start();
        } else if (triggerId == Triggers.TRIGGER_INDEX_STATIC_1) {
            applicationView.handleStaticPlay2Start();
        } else if (triggerId == Triggers.TRIGGER_INDEX_STATIC_2
                || triggerId == Triggers.TRIGGER_INDEX_STATIC_3
                || triggerId == Triggers.TRIGGER_INDEX_STATIC_4) {
            applicationView.handleStaticPlay3Start();
        } else if (triggerId == Triggers.TRIGGER_INDEX_STATIC_5) {
            applicationView.handleStaticPlay4Start();
        }
    }

    public void pauseAnimation() {
        triggeredAudioAnimationPlayer.pauseAnimation();
    }

    public void unPauseAnimation() {
        triggeredAudioAnimationPlayer.resumeAnimation();
    }
}
