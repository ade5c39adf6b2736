package app.ui;

import android.app.Activity;
import android.content.Intent;

import com.dalnolor.ramcharitmanas.activities.MainActivity;

/**
 * Posted once a notification time is set: brings the main screen back to the front.
 */
public class DelayedLauncher implements Runnable {
	public final Activity activity;
	
	public DelayedLauncher( Activity activity ) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// CLEAR_TOP closes the activities above a MainActivity already in the task, so the back
		// stack does not grow.
		activity.startActivity( new Intent( activity, MainActivity.class ).addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP ) );
	}
}
