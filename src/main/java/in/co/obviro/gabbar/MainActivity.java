/*
 * Hosts the app's single screen: it binds the layout's buttons, text views and image view, then
 * builds a pipeline of resource lookup, frame buffering, image drawing and audio playback, all fed
 * into an ApplicationPresenter. Touch, accelerometer, orientation and button clicks are forwarded
 * to that presenter. The presenter calls back through ApplicationView to dim, enable or reveal
 * buttons, and those callbacks post their view changes to main-looper handlers. setup() order
 * matters: views must be found before the background tasks capture them, resourceReference must
 * exist before the pipeline is built, and the presenter must exist before the sensor and touch
 * listeners that hold it.
 */
package in.co.obviro.gabbar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

import java.util.List;

public class MainActivity extends Activity implements MoPubView.BannerAdListener, ApplicationView {

	private SensorManager sensorManager;
	private Sensor accelerometerSensor;
	/**
	 * Set once in setupSensorManager and checked before every register or unregister call, so
	 * devices without an accelerometer never touch sensorManager's listener methods.
	 */
	private boolean accelerometerPresent;
	private AndroidSensorEventsListener accelerometerSensorEventsListener;
	private ApplicationPresenter applicationPresenter;
	
	private ImageView animationImageView;
	
	private ImageButton staticPlay1ImageButton;
	private ImageButton staticPlay2ImageButton;
	private ImageButton staticPlay3ImageButton;
	private ImageButton staticPlay4ImageButton;
	private ImageButton shareButton;
	private ImageButton mailButton;
	private ImageButton rateButton;
	private ImageButton shareButtonGroupAnimatorButton;
	
	private ImageButton helpButton;
	private TextView helpTextView;
	
	private ImageButton digestImageButton;
	private ImageButton newsImageButton;
	
	/**
	 * Bound to the main looper, so showStaticButtons can be called from any thread and still
	 * change views on the UI thread.
	 */
	private Handler nonTriggeredAnimationPlayStartHandler;
	/**
	 * Also bound to the main looper; enableButton and disableButton post their drawable alpha
	 * changes through it.
	 */
	private Handler buttonAnimationPlayCompletionHandler;		
	Handler audioPreparedSuccessHandler;
	
	private TextView digestProgressTextView;
	private TextView newsProgressTextView;
	private ResourceReference resourceReference;	
	
	private OrientationEventListener orientationEventListener;
	
	/**
	 * Drawable alpha out of 255; 100 dims a disabled button to about 39% opacity, while
	 * REGULAR_ALPHA restores it to full.
	 */
	private static final int PRESSED_ALPHA = 100;
	private static final int REGULAR_ALPHA = 255;
	private static final String FEEDBACK_EMAIL_ID = "feedback@app.example";
	private static final String FEEDBACK_EMAIL_SUBJECT = "Feedback on Gabbar The Legend";
	private static final String FEEDBACK_EMAIL_BODY_START = "Here are my inputs for Gabbar(v1.0.1)..";

	
	private static final String  SHARE_INTENT_TITLE = "Share the fun..";

	private static final String SHARE_EMAIL_SUBJECT = "Sharing the official Gabbar app of Sholay 3D";
	private static final String SHARE_EMAIL_BODY_START = "Check out Gabbar Singh from Sholay, in a very funny avatar at, ";

	private static final CharSequence RATE_INTENT_TITLE = "Rate us on playstore..";
	private static final CharSequence FEEDBACK_INTENT_TITLE = 
			"Speak to us directly via email..";	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setup();
    }

	@Override
	protected void onResume() {
		super.onResume();
		// Listeners are registered here rather than in onCreate because stopProcessing removes
		// them on every pause or stop, so each resume must add them again.
		registerListeners();
		// Keeps the display awake while the activity is in the foreground, since play can be
		// started by shaking the device without touching the screen.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		applicationPresenter.noActivitySensed();
		super.onResume();
	}

	void setup() {
		setupUIElements();
		setupResources();
		preparePoolAudioResources();
		setupSensors();
		setupAd();
	}
	
	void registerListeners() {
		registerTouchListener();
		registerAccelerometerListener();
		registerOrientationEventListener();
	}

	/**
	 * Creates a new listener on each resume. It is enabled only when the device can report
	 * orientation; otherwise the object exists but never delivers events.
	 */
	void registerOrientationEventListener() {
		orientationEventListener = new AndroidOrientationEventListener(
				getApplicationContext(), SensorManager.SENSOR_DELAY_NORMAL, applicationPresenter);
		if (orientationEventListener.canDetectOrientation()){
			orientationEventListener.enable();
		}
	}

	/**
	 * The click listeners set here read applicationPresenter only when clicked, so they can be
	 * attached before preparePoolAudioResources creates the presenter.
	 */
	void setupUIElements() {
		digestImageButton = findViewById(R.id.digestImageButton);
		newsImageButton = findViewById(R.id.newsImageButton);
		digestProgressTextView = findViewById(R.id.digestProgressTextView);
		newsProgressTextView = findViewById(R.id.newsProgressTextView);
		
		nonTriggeredAnimationPlayStartHandler = new Handler(getMainLooper());
		buttonAnimationPlayCompletionHandler = new Handler(getMainLooper());
		
		setupStaticPlay1Trigger();
		setupStaticPlay2Trigger();
		setupStaticPlay3Trigger();
		setupStaticPlay4Trigger();
		setupShareButtonGroupAnimation();
		setupHelpButton();
	}

	private void setupHelpButton() {
		helpButton = findViewById(R.id.helpButton);
		helpTextView = findViewById(R.id.help_textview);
		helpTextView.setMovementMethod(new ScrollingMovementMethod());
		helpButton.setOnClickListener(new OnClickListener() {
			// Per-listener toggle state: the first click shows the overlay and the second hides
			// it, alternating from then on.
			boolean showingHelpText;
			@Override public void onClick(View v) {
				if(!showingHelpText){
		        	showHelpTextAsOverLay();
		        	showingHelpText = true;
		        }else{
		        	hideHelpTextOverlay();
		        	showingHelpText = false;
		        }					
			}
			
		});
	}
	
	/**
	 * While the help text covers the screen, the share-group toggle is disabled and the
	 * presenter's animation is paused; hideHelpTextOverlay undoes both in the same way.
	 */
	protected void showHelpTextAsOverLay() {
		helpTextView.setVisibility(View.VISIBLE);
		helpButton.setImageResource(R.drawable.close_window_icon);
		shareButtonGroupAnimatorButton.setEnabled(false);
		applicationPresenter.pauseAnimation();
	}

	protected void hideHelpTextOverlay() {
		helpTextView.setVisibility(View.GONE);
		helpButton.setImageResource(R.drawable.help_icon);
		shareButtonGroupAnimatorButton.setEnabled(true);
		applicationPresenter.unPauseAnimation();
	}
	
	/**
	 * Picks the setAlpha overload by platform level: API 11 and above take a 0.0–1.0 float, and
	 * older versions take the 0–255 int. Callers therefore pass both forms of the same value.
	 */
	void setAnimationImageAlpha(float alphaValue, final int alphaValueInt) {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			setAlphaForApi11Above(alphaValue);
		}else{
			setAlphaForApi11Below(alphaValueInt);
		}
	}

	/**
	 * The float setAlpha overload exists only from API 11, so the lint check is suppressed here;
	 * setAnimationImageAlpha is the only caller that guards the level.
	 */
	@SuppressLint("NewApi") void setAlphaForApi11Above(float alphaValue) {
		animationImageView.setAlpha(alphaValue);
	}

	void setAlphaForApi11Below(int alphaValue) {
		animationImageView.setAlpha(alphaValue);
	}
	
	/**
	 * Sets the same start and end alpha with zero duration and fill-after, so the view jumps to
	 * that alpha at once and stays there. This works on any API level without setAlpha.
	 */
	void setAnimationImageAlphaByAnimation(float alphaValue) {
		AlphaAnimation alpha = new AlphaAnimation(alphaValue, alphaValue);
		alpha.setDuration(0); // Make animation instant
		alpha.setFillAfter(true); // Tell it to persist after the animation ends
		animationImageView.startAnimation(alpha);		
	}

	private void setupShareButtonGroupAnimation() {
		setupShareButtonGroupAnimator();
		setupShareButtons();
	}

	private void setupShareButtonGroupAnimator() {
		// The animator's children are the folded and unfolded share-button groups. showNext moves
		// to the next child, sliding it in from the left and the old one out to the left.
		final ViewAnimator viewAnimator = findViewById(R.id.share_button_group_animator);
		Animation inAnimation = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
		Animation outAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
		viewAnimator.setInAnimation(inAnimation);
		viewAnimator.setOutAnimation(outAnimation);
		
		shareButtonGroupAnimatorButton = findViewById(R.id.share_button_group_animation_trigger_button);
		shareButtonGroupAnimatorButton.setOnClickListener(new OnClickListener(){
			// Tracks which icon is showing, so each click swaps fold-in and fold-out in step with
			// the animator's visible child.
			boolean imageSwitched=false;
			@Override public void onClick(View v) {
				ImageButton animatorButton = (ImageButton)v;
				if(!imageSwitched){
					animatorButton.setImageResource(R.drawable.fold_in_icon);
					imageSwitched = true;
				}else{
					animatorButton.setImageResource(R.drawable.fold_out_icon);
					imageSwitched = false;
				}
				viewAnimator.showNext();
			}});
		setupShareButtons();
	}

	private void setupShareButtons() {
		shareButton = findViewById(R.id.shareImageButton);
		rateButton = findViewById(R.id.rateImageButton);
		mailButton = findViewById(R.id.mailImageButton);
		shareButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// The store URL comes from a string resource and is read on each click, then
				// appended to the share text.
				createShareIntent(MainActivity.this.getResources().getString(R.string.play_store_url));
			}
		});
		rateButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				createRateIntent(MainActivity.this.getResources().getString(R.string.play_store_url));
			}
		});
		mailButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				createEmailIntent();
			}
		});
	}
	
	/**
	 * Wraps a plain-text ACTION_SEND in a chooser. If no activity can handle it, the exception is
	 * printed and the click has no visible effect.
	 */
	protected void createShareIntent(String url) {
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, SHARE_EMAIL_SUBJECT);
		// Concatenating the parsed Uri uses its string form, so the text is the body prefix
		// followed directly by the store URL.
		shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, SHARE_EMAIL_BODY_START + Uri.parse(url));
		shareIntent = Intent.createChooser(shareIntent, SHARE_INTENT_TITLE);
		try{
			startActivity(shareIntent);
		}catch(ActivityNotFoundException ex){
			ex.printStackTrace();
		}
	}
	
	protected void createRateIntent(String url) {
		Intent rateIntent = new Intent(android.content.Intent.ACTION_VIEW,
				Uri.parse(url));
		rateIntent = Intent.createChooser(rateIntent,
				RATE_INTENT_TITLE);
		try{
			startActivity(rateIntent);
		}catch(ActivityNotFoundException ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * ACTION_SENDTO with a mailto Uri limits the chooser to apps that handle email addresses. The
	 * subject and the body prefix are prefilled.
	 */
	protected void createEmailIntent() {
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO,
				Uri.fromParts("mailto", FEEDBACK_EMAIL_ID, null));
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, FEEDBACK_EMAIL_SUBJECT);
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, FEEDBACK_EMAIL_BODY_START);
		emailIntent = Intent.createChooser(emailIntent, FEEDBACK_INTENT_TITLE);
		try{
			startActivity(emailIntent);
		}catch(ActivityNotFoundException ex){
			ex.printStackTrace();
		}
	}

	void setupStaticPlay1Trigger() {
		staticPlay1ImageButton = findViewById(R.id.static1ImageButton);
		staticPlay1ImageButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// The first static button triggers the same path as a device shake. Buttons 2 to 4
				// map to playStatic1 to playStatic3, one index lower than their own numbers.
				applicationPresenter.shakeSensed();
			}});
	}

	
	void setupStaticPlay2Trigger() {
		staticPlay2ImageButton = findViewById(R.id.static2ImageButton);
		staticPlay2ImageButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				applicationPresenter.playStatic1();
			}});
	}

	void setupStaticPlay3Trigger() {
		staticPlay3ImageButton = findViewById(R.id.static3ImageButton);
		staticPlay3ImageButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				applicationPresenter.playStatic2();
			}});
	}

	void setupStaticPlay4Trigger() {
		staticPlay4ImageButton = findViewById(R.id.static4ImageButton);
		staticPlay4ImageButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				applicationPresenter.playStatic3();
			}});
	}

	void setupResources() {
		// File storage is rooted at the app-specific external files directory. The resource
		// reference reads its configuration from the raw JSON resource through the same file
		// utility.
		FileUtility fileUtility = new AndroidFileUtility(getExternalFilesDir(null));
		resourceReference = new JsonResourceReference(
				new AndroidResourceIdentifier(getResources(), getPackageName(), R.raw.resource_config_json, fileUtility),
				getPackageName(), fileUtility);
	}

	/**
	 * Builds the playback chain bottom-up. The frame sequencer loads images for the resource
	 * reference; the frame buffer fills a circular queue of 5 frames, polling every 30 ms; the
	 * single-frame player draws buffered frames into animationImageView. The triggered
	 * audio-animation player pairs that with audio playback and a random trigger id generator.
	 * Everything must exist before the presenter is created from it.
	 */
	void preparePoolAudioResources() {
		animationImageView = findViewById(R.id.animationImageView);
		TriggeredAudioPlayer triggeredAudioPlayer = new AndroidTriggeredAudioPlayer(resourceReference,
				null, new AndroidMediaFileAudioPlayer(this.getApplicationContext()));
		DelayedExecutor delayedExecutor = new TimerDelayedExecutor();
		// Passed to the frame buffer as its sleep interval between buffering passes.
		int bufferSleepIntervalInMillis = 30;
		AnimationView<BitmapDrawable> animationView = new AndroidAnimationView<BitmapDrawable>(animationImageView);
		ImageLoader<BitmapDrawable> imageLoader = new AndroidImageLoaderDrawable(this.getApplicationContext());
		AnimationFrameSequencer<BitmapDrawable> animationFrameSequencer = new AndroidAnimationFrameSequencer<BitmapDrawable>(
				resourceReference, imageLoader);
		
		CircularQueue<AnimationFrame<BitmapDrawable>> circularQueue = 
				new CircularArrayQueue<AnimationFrame<BitmapDrawable>>(5);
		AnimationFramesBuffer<BitmapDrawable> animationFramesBuffer = 
				new AndroidAnimationFramesBuffer<BitmapDrawable>(
				animationFrameSequencer, bufferSleepIntervalInMillis, circularQueue);
		SingleFrameAnimationPlayer singleFrameAnimationPlayer =
				new AndroidSingleFrameAnimationPlayer<BitmapDrawable>(animationView, animationFramesBuffer, resourceReference, delayedExecutor); 
		PooledAudioPlayerCreator pooledAudioPlayerCreator = new AndroidPooledAudioPlayerCreator();
		TriggeredAudioAnimationPlayer triggeredAudioAnimationPlayer =
				new AndroidTriggeredAudioAnimationPlayer(resourceReference, singleFrameAnimationPlayer, 
						triggeredAudioPlayer, pooledAudioPlayerCreator, new RandomTriggerIdGenerator(Triggers.MAX_RANDOM_TRIGGER_INDEX));
		// The presenter is created before asyncTasksArray runs because audioPreparerAsyncTask
		// hands it to AudioPreparedSuccessHandler. The processor is attached before startedUp, so
		// the presenter already holds it when start-up runs.
		applicationPresenter = new ApplicationPresenter(resourceReference, triggeredAudioAnimationPlayer, this);
		AsyncTasksProcessor asyncTasksProcessor = new QueuedAsyncTasksProcessor(asyncTasksArray());
		applicationPresenter.asyncTasksProcessor(asyncTasksProcessor);
		applicationPresenter.startedUp();
	}

	/**
	 * Places the audio preparation task first and the dynamic-content tasks after it. With the two
	 * dynamic tasks the array has length 3: index 0 is audio, 1 is digest and 2 is news.
	 */
	TimedAsyncTask[] asyncTasksArray() {
		TimedAsyncTask[] dynamicContentPreparerAsyncTasks = dynamicContentPreparerAsyncTasks();
		TimedAsyncTask[] timedAsyncTasks = new TimedAsyncTask[dynamicContentPreparerAsyncTasks.length+1];
		int length = timedAsyncTasks.length;
		timedAsyncTasks[0] = audioPreparerAsyncTask();
		for(int i=1; i< length; i++){
			timedAsyncTasks[i] = dynamicContentPreparerAsyncTasks[i-1];
		}
		return timedAsyncTasks;
	}

	TimedAsyncTask audioPreparerAsyncTask() {
		AudioPool audioPool = new AndroidAudioPool(getApplicationContext());
		DelayedExecutor delayedExecutor = new TimerDelayedExecutor();
		ProgressBar loadingProgressBar = findViewById(R.id.loadingProgressBar);
		AudioPreparerTimedAsyncTask audioPreparerAsyncTask = new AudioPreparerTimedAsyncTask(
				resourceReference, audioPool, delayedExecutor);
		// Progress messages go to the loading bar and the success message goes to the presenter.
		// Both handlers are created here on the main thread, so they handle messages on the main
		// looper.
		AudioPreparedSuccessHandler audioPreparedSuccessHandler = new AudioPreparedSuccessHandler(applicationPresenter);
		AudioPreparedProgressHandler audioPreparedProgressHandler = new AudioPreparedProgressHandler(loadingProgressBar); 
		audioPreparerAsyncTask.addAsyncTaskEventListener(new AudioPreparationAsyncEventsListener(
				audioPreparedProgressHandler,
				audioPreparedSuccessHandler));
		return audioPreparerAsyncTask;
	}

	/**
	 * Expects msg.arg1 as a percentage. For example, arg1 of 40 sets the bar to 40, and arg1 of
	 * exactly 100 also hides the bar; any other value leaves it visible.
	 */
	static class AudioPreparedProgressHandler extends Handler{
		private ProgressBar progressBar;
		public AudioPreparedProgressHandler(ProgressBar progressBar) {
			this.progressBar = progressBar;
		}
		public void handleMessage(Message msg){
			progressBar.setProgress(msg.arg1);
			if(msg.arg1 == 100){
				progressBar.setVisibility(View.INVISIBLE);
			}
		}			
	}
	
	/**
	 * Passes the message's obj payload unchanged to the result processor, which here is the
	 * presenter.
	 */
	static class AudioPreparedSuccessHandler extends Handler{
		AudioPreparerThreadResultProcessor threadResultProcessor;
		public AudioPreparedSuccessHandler(AudioPreparerThreadResultProcessor threadResultProcessor) {
			this.threadResultProcessor = threadResultProcessor;
		}
		public void handleMessage(Message msg){
			threadResultProcessor.processAudioPoolPrepareSuccess(msg.obj);
		}			
	}	

	TimedAsyncTask[] dynamicContentPreparerAsyncTasks() {
	
		// The trigger ids are kept in the same order as triggerImageButtonByDynamicTaskIndex and
		// triggerTextViewByDynamicTaskIndex, so task i gets the id, button and progress text that
		// belong together.
		int[] dynamicResponseTriggerIds = {Triggers.TRIGGER_INDEX_DIGEST, Triggers.TRIGGER_INDEX_NEWS};
		DynamicResourceSetupTimedAsyncTask[] dynamicResourceSetupTimedAsyncTasks =
				new DynamicResourceSetupTimedAsyncTask[2];
		for(int i=0; i< dynamicResourceSetupTimedAsyncTasks.length; i++){
			// Each task gets its own delayed executor and its own pair of handlers. Each listener
			// receives the button to reveal and the text view to update for that index.
			dynamicResourceSetupTimedAsyncTasks[i]= new DynamicResourceSetupTimedAsyncTask(
					resourceReference, new TimerDelayedExecutor(), dynamicResponseTriggerIds[i]);
			dynamicResourceSetupTimedAsyncTasks[i].addAsyncTaskEventListener(
					new DynamicResourcesSetupAsyncEventsListener(new DynamicResourceSetupProgressHandler(),
					new DynamicResourceSetupSuccessHandler(), triggerImageButtonByDynamicTaskIndex(i),
					triggerTextViewByDynamicTaskIndex(i)));
		}
		return dynamicResourceSetupTimedAsyncTasks;
	}

	/**
	 * Index 0 maps to the digest button and 1 to the news button; any other index returns null.
	 */
	ImageButton triggerImageButtonByDynamicTaskIndex(int dynamicTaskIndex) {
		if(dynamicTaskIndex == 0){
			return digestImageButton;
		}else if(dynamicTaskIndex == 1){
			return newsImageButton;
		}
		return null;
	}

	TextView triggerTextViewByDynamicTaskIndex(int dynamicTaskIndex) {
		if(dynamicTaskIndex == 0){
			return digestProgressTextView;
		}else if(dynamicTaskIndex == 1){
			return newsProgressTextView;
		}
		return null;
	}
	
	/**
	 * Expects msg.obj to be the TextView to update and msg.arg1 as the number to show. For
	 * example, arg1 of 42 sets the text to "42".
	 */
	static class DynamicResourceSetupProgressHandler extends Handler{
		public void handleMessage(Message msg){
			updateViewContent((TextView)msg.obj, String.valueOf(msg.arg1));
		}
		void updateViewContent(TextView textView, String content){
			textView.setText(content);
		}
	}
	
	/**
	 * Reveals the ImageButton carried in msg.obj once its dynamic resources are ready.
	 */
	static class DynamicResourceSetupSuccessHandler extends Handler{
		public void handleMessage(Message msg){
			makeViewVisible((ImageButton)msg.obj);
		}
		void makeViewVisible(ImageButton imageButtonView){
			imageButtonView.setVisibility(View.VISIBLE);
		}
	}	
		
	
	void registerTouchListener() {
		FrameLayout rootFrameLayout = findViewById(R.id.rootFrameLayout);
		// Touches anywhere on the root layout reach the presenter, together with the screen
		// metrics taken at registration time.
		rootFrameLayout.setOnTouchListener(new AndroidTouchListener(applicationPresenter, getDisplayMetrics()));
	}
	
	void setupSensors() {
		accelerometerSensorEventsListener = new AndroidSensorEventsListener(applicationPresenter);
		setupSensorManager();
	}

	/**
	 * Uses the first accelerometer reported. An empty or null list marks it absent, and the sensor
	 * is then never registered.
	 */
	void setupSensorManager() {
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE); 
		List<Sensor> sensorList = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
		if(sensorList != null && sensorList.size() > 0){
			accelerometerPresent = true;
			accelerometerSensor = sensorList.get(0);
		}else{
			accelerometerPresent = false;
			accelerometerSensor = null;
		}
	}

	void registerAccelerometerListener() {
		if(accelerometerPresent){
			sensorManager.registerListener(accelerometerSensorEventsListener, 
					accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
		}
	}
	
	void unregisterAccelerometerListener() {
		if(accelerometerPresent){
			sensorManager.unregisterListener(accelerometerSensorEventsListener);
		}
	}
	
	DisplayMetrics getDisplayMetrics()
	{
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
	}
	
	/**
	 * Blocks the calling thread. An interruption is printed and swallowed, so the call simply
	 * returns early.
	 */
	void sleep(long sleepTimeInMillis) {
		try {
			Thread.sleep(sleepTimeInMillis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onPause() {
		stopProcessing();
		adView.pause();
		super.onPause();
	}
	
	
	@Override
	protected void onStop() {
		stopProcessing();
		super.onStop();
	}
	
	/**
	 * Called from both onPause and onStop. The presenter check guards against a stop that arrives
	 * before setup created the presenter.
	 */
	void stopProcessing(){
		if(applicationPresenter != null){
			applicationPresenter.paused();
		}
		unregisterAccelerometerListener();
		if(orientationEventListener != null){
			orientationEventListener.disable();
		}
	}
	
	@Override
	protected void onDestroy(){
		destroyMopub();
		adView.destroy();
		super.onDestroy();
	}
	
	/**
	 * Clears the banner listener before destroying the view, so this activity receives no further
	 * banner callbacks during teardown.
	 */
	void destroyMopub(){
		if(moPubView != null){
			moPubView.setBannerAdListener(null);
			moPubView.destroy();
		}
	}

	private MoPubView moPubView;

	@Override
	public void onBannerLoaded(MoPubView banner) {}
	@Override
	public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {}
	@Override
	public void onBannerClicked(MoPubView banner) {}
	@Override
	public void onBannerExpanded(MoPubView banner) {}
	@Override
	public void onBannerCollapsed(MoPubView banner) {}

	/**
	 * Re-enables every button first and then dims only the one whose clip started. The playing
	 * clip's button is then the only one left disabled.
	 */
	@Override
	public void handleStaticPlay1Start() {
		enableAllStaticButtons();
		disableButton(staticPlay1ImageButton);
	}
	@Override
	public void handleStaticPlay2Start() {
		enableAllStaticButtons();
		disableButton(staticPlay2ImageButton);
	}

	@Override
	public void handleStaticPlay3Start() {
		enableAllStaticButtons();
		disableButton(staticPlay3ImageButton);
	}

	@Override
	public void handleStaticPlay4Start() {
		enableAllStaticButtons();
		disableButton(staticPlay4ImageButton);
	}
	/**
	 * Completion re-enables only the matching button and leaves the rest in their current state.
	 */
	@Override
	public void handleStaticPlay1Complete() {
		enableButton(staticPlay1ImageButton);
	}

	@Override
	public void handleStaticPlay2Complete() {
		enableButton(staticPlay2ImageButton);
	}

	@Override
	public void handleStaticPlay3Complete() {
		enableButton(staticPlay3ImageButton);
	}

	@Override
	public void handleStaticPlay4Complete() {
		enableButton(staticPlay4ImageButton);
	}

	/**
	 * Also re-enables the share-group toggle and the help button, not just the four static play
	 * buttons.
	 */
	@Override
	public void enableAllStaticButtons() {
		enableButton(staticPlay1ImageButton);
		enableButton(staticPlay2ImageButton);
		enableButton(staticPlay3ImageButton);
		enableButton(staticPlay4ImageButton);
		enableButton(shareButtonGroupAnimatorButton);
		enableButton(helpButton);
	}

	/**
	 * Clickability changes at once on the caller's thread. The alpha change is posted to the
	 * main-looper handler, so the dimming appears on the UI thread's next pass.
	 */
	void disableButton(final ImageButton imageButton) {
		imageButton.setClickable(false);
		buttonAnimationPlayCompletionHandler.post(new Runnable(){
			public void run() {
				imageButton.getDrawable().setAlpha(PRESSED_ALPHA);
			}});
	}
	void enableButton(final ImageButton imageButton) {
		imageButton.setClickable(true);
		buttonAnimationPlayCompletionHandler.post(new Runnable(){
			public void run() {
				imageButton.getDrawable().setAlpha(REGULAR_ALPHA);
			}});
	}
	
	@Override
	public void showStaticButtons() {
		nonTriggeredAnimationPlayStartHandler.post(new Runnable() {
			@Override
			public void run() {
				showAllStaticPlayButtons();
			}
		});
	}
	
	/**
	 * Touches views directly, so it must run on the UI thread; showStaticButtons is the variant
	 * that can be called from other threads.
	 */
	@Override
	public void showAllStaticPlayButtons() {
		staticPlay1ImageButton.setVisibility(View.VISIBLE);
		staticPlay2ImageButton.setVisibility(View.VISIBLE);
		staticPlay3ImageButton.setVisibility(View.VISIBLE);
		staticPlay4ImageButton.setVisibility(View.VISIBLE);
		shareButtonGroupAnimatorButton.setVisibility(View.VISIBLE);
		helpButton.setVisibility(View.VISIBLE);
	}
	
	AdView adView;
	private void setupAd() {
		// Look up the AdView as a resource and load a request.
	    adView = this.findViewById(R.id.adView);
		// Marks the emulator and one configured device as test devices, so requests from them
		// return test ads.
		AdRequest adRequest = new AdRequest.Builder()
		  .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		  .addTestDevice("TEST_DEVICE_ID")
		  .build();
		adView.loadAd(adRequest);
	}
}
