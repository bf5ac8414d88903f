/*
 * Shows the splash layout, then launches MainActivity after 1500 ms through a Handler bound to the
 * main looper.
 */
package in.co.obviro.gabbar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class SplashActivity extends Activity {

	private static final long DELAY_IN_MILLIS = 1500;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		startMainAppActivityAfterDelay(DELAY_IN_MILLIS);
	}

	void startMainAppActivityAfterDelay(long delayInMillis) {
		// Binding the Handler to the main looper makes the Runnable run on the UI thread, where
		// startActivity is called.
		Handler handler = new Handler(getMainLooper());
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				startMainAppActivity();
			}
		}, delayInMillis);
	}

	protected void startMainAppActivity() {
		// The intent is built from the application context and names MainActivity explicitly.
		Intent mainActivityIntent = new Intent(getApplicationContext(),
				MainActivity.class);
		startActivity(mainActivityIntent);
	}

}
