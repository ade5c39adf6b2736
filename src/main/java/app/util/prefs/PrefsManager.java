/*
 * Wraps one private SharedPreferences file opened from the application context, so holding it does
 * not keep an activity alive. edit() returns a new editor on each call.
 */
package app.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsManager {
	
	public final SharedPreferences prefs;
	public final Context context;
	
	public PrefsManager( Context context ) {
		this.context = context.getApplicationContext();
		this.prefs = context.getApplicationContext().getSharedPreferences( "com.example.ramcharitmanas.SHARED_PREFS",
				Context.MODE_PRIVATE );
	}
	
	public final SharedPreferences.Editor edit() {
		return prefs.edit();
	}
}
