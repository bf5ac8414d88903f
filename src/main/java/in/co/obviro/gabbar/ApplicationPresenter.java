package in.co.obviro.gabbar;

/**
 * Presenter wiring sensor and UI events to trigger ids, and tracking intro completion to reveal
 * and enable static buttons.
 */
public class ApplicationPresenter implements
        AudioPreparerThreadResultProcessor,
        ApplicationEventsListener,
        AnimationCompletionListener,
        AnimationSwitchedListener {

    private boolean introCompletedNotified;
    private ResourceReference resourceReference;
    private TriggeredAudioAnimationPlayer triggeredAudioAnimationPlayer;
    private ApplicationView applicationView;
    private AsyncTasksProcessor asyncTasksProcessor;

    public ApplicationPresenter(
            ResourceReference resourceReference,
            TriggeredAudioAnimationPlayer triggeredAudioAnimationPlayer,
            ApplicationView applicationView) {
        // Leaves the processor null, so asyncTasksProcessor(...) must be called before startedUp()
        // or start() throws.
        this(resourceReference, triggeredAudioAnimationPlayer, applicationView, null);
    }

    public ApplicationPresenter(
            ResourceReference resourceReference,
            TriggeredAudioAnimationPlayer triggeredAudioAnimationPlayer,
            ApplicationView applicationView,
            AsyncTasksProcessor asyncTasksProcessor) {
        this.resourceReference = resourceReference;
        this.triggeredAudioAnimationPlayer = triggeredAudioAnimationPlayer;
        // Registers itself on the player, so completion and switch callbacks arrive here from
        // construction on.
        triggeredAudioAnimationPlayer.addAnimationCompletionListener(this);
        triggeredAudioAnimationPlayer.addAnimationSwitchedListener(this);
        this.applicationView = applicationView;
        this.asyncTasksProcessor = asyncTasksProcessor;
    }

    public void asyncTasksProcessor(AsyncTasksProcessor asyncTasksProcessor) {
        this.asyncTasksProcessor = asyncTasksProcessor;
    }

    /**
     * Plays the pre-intro trigger before async work starts, so something shows while audio is
     * being prepared.
     */
    private void start() {
        // pre-intro trigger
        playByTriggerId(0);
        asyncTasksProcessor.startExecute();
    }

    @Override
    public void processAudioPoolPrepareSuccess(Object successResult) {
        AudioPool audioPool = (AudioPool) successResult;
        // The pool is handed over and triggers enabled before the intro plays, so the intro can
        // use pooled audio.
        updateAudioPoolAndUnblockTriggers(audioPool);
        playIntro();
    }

    void updateAudioPoolAndUnblockTriggers(AudioPool audioPool) {
        triggeredAudioAnimationPlayer.updatePooledAudioPlayer(audioPool);
        triggeredAudioAnimationPlayer.enable();
    }

    void playIntro() {
        playByTriggerId(1);
    }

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
        playByTriggerId(27);
    }

    @Override
    public void rotateLeftSensed() {
        playByTriggerId(32);
    }

    @Override
    public void rotateRightSensed() {
        playByTriggerId(35);
    }

    @Override
    public void rotateUpsideDownSensed() {

    }

    @Override
    public void rotateBackUpFromLeftSensed() {
        playByTriggerId(34);
    }

    @Override
    public void rotateBackUpFromRightSensed() {
        playByTriggerId(37);
    }

    @Override
    public void flipUpSensed() {
        playByTriggerId(31);
    }

    @Override
    public void flipDownSensed() {
        playByTriggerId(29);
    }

    @Override
    public void tapFaceLeftSensed() {
        playByTriggerId(7);
    }

    @Override
    public void tapFaceRightSensed() {
        playByTriggerId(9);
    }

    @Override
    public void tickleLightSensed() {
        playByTriggerId(25);
    }

    @Override
    public void noActivitySensed() {
        // Unlike the other sensors this uses no fixed trigger id; the player picks a wait
        // animation.
        triggeredAudioAnimationPlayer.playRandomWaitAnimation();
    }

    @Override
    public void playStatic1() {
        playByTriggerId(38);
    }

    @Override
    public void playStatic2() {
        playByTriggerId(39);
    }

    @Override
    public void playStatic3() {
        playByTriggerId(42);
    }

    @Override
    public void tapFaceCentreSensed() {
        playByTriggerId(11);
    }

    @Override
    public void tapBodyLeftSensed() {
        playByTriggerId(13);
    }

    @Override
    public void tapBodyRightSensed() {
        playByTriggerId(15);
    }

    @Override
    public void tapBodyCentreSensed() {
        playByTriggerId(17);
    }

    @Override
    public void tapFootLeftSensed() {
        playByTriggerId(19);
    }

    @Override
    public void tapFootRightSensed() {
        playByTriggerId(21);
    }

    @Override
    public void tapFeetCentreSensed() {

    }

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

    /**
     * Stops then terminates the player; the null check is there in case the player was never set.
     */
    @Override
    public void paused() {
        if (triggeredAudioAnimationPlayer != null) {
            triggeredAudioAnimationPlayer.stop();
            triggeredAudioAnimationPlayer.terminate();
        }
    }

    @Override
    public void animationCompleted(int triggerId) {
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
        displayStaticButtonsIfInvisible(triggerId);
        enableDisableStaticButtons(triggerId);
    }

    // 1 is the intro trigger, 0 the pre-intro trigger
    boolean isNonIntroOrPreIntroTriggerId(int triggerId) {
        return (triggerId != 1 && triggerId != 0);
    }

    /**
     * Buttons are shown once, on the first switch to a trigger other than 0 or 1; the flag keeps
     * later calls from repeating it.
     */
    void displayStaticButtonsIfInvisible(int triggerId) {
        if (introCompletedNotified || !isNonIntroOrPreIntroTriggerId(triggerId)) {
            return;
        }
        applicationView.showStaticButtons();
        introCompletedNotified = true;
    }

    /**
     * Any trigger not in the static button list re-enables all buttons; a listed one goes to its
     * own start handler.
     */
    void enableDisableStaticButtons(int triggerId) {
        if (!ArrayHelper.arrayContainsElement(Triggers.STATIC_PLAY_BUTTONS_TRIGGER_IDS,
                triggerId)) {
            nonButtonAnimationTriggered();
        } else {
            handleStaticButtonAnimationPlayStart(triggerId);
        }
    }

    /**
     * Several ids share a handler (39, 40 and 41 all start play 3); listed ids not matched here do
     * nothing.
     */
    void handleStaticButtonAnimationPlayStart(int triggerId) {
        if (triggerId == 27) {
            applicationView.handleStaticPlay1Start();
        } else if (triggerId == 38) {
            applicationView.handleStaticPlay2Start();
        } else if (triggerId == 39
                || triggerId == 40
                || triggerId == 41) {
            applicationView.handleStaticPlay3Start();
        } else if (triggerId == 42) {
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
