package app.common.core.prefs;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import app.util.prefs.PrefsManager;

import com.dalnolor.ramcharitmanas.receivers.AlarmReceiver;
import com.dalnolor.ramcharitmanas.receivers.BootBroadcastReceiver;

/**
 * The app's stored settings, read and written through the one PrefsManager that App creates.
 */
public final class AppPreferences {
	
	// Languages of the daily verse, stored under pref_language. Turning the daily verse off
	// stores NOTIFICATION_LANGUAGE, so that turning it on again asks for the language first.
	public static final String HI_HI = "hi_hi";
	public static final String HI_EN = "hi_en";
	public static final String HI_EN_HI = "hi_en_hi";
	public static final String NOTIFICATION_LANGUAGE = HI_EN_HI;
	
	/**
	 * Every method below dereferences this, so it must be set before any of them is called.
	 */
	public static PrefsManager instance;
	
	public static PrefsManager getInstance() {
		return instance;
	}
	
	public static boolean skipSplashDelay() {
		return instance.prefs.getBoolean( "pref_skip_splash_delay", false );
	}
	
	/**
	 * The list position of the chapter being read, or -1 when none is.
	 */
	public static int getCurrentChapterIndex() {
		return instance.prefs.getInt( "pref_current_chapter_index", -1 );
	}
	
	public static void setCurrentChapterIndex( int index ) {
		instance.edit().putInt( "pref_current_chapter_index", index ).commit();
	}
	
	/**
	 * The factor text sizes are multiplied by: 1.0, 1.5 or 2.0 as chosen in the settings.
	 */
	public static float getFontScale() {
		// The size is stored as a string: "1.5" gives 1.5f. A stored value that is not a number
		// throws NumberFormatException.
		return Float.parseFloat( instance.prefs.getString( "pref_font_size", "1.0" ) );
	}
	
	public static String getNotificationSummary() {
		return instance.prefs.getString( "pref_notification_summary", "" );
	}
	
	public static void setNotificationSummary( String summary ) {
		instance.edit().putString( "pref_notification_summary", summary ).commit();
	}
	
	/**
	 * When the daily verse was turned off, cancels its alarm and its rescheduling after boot.
	 */
	public static void onNotificationLanguageChanged() {
		// Any other language returns here. An unset preference reads as HI_HI, so the alarm is
		// kept.
		if ( !NOTIFICATION_LANGUAGE.equals( instance.prefs.getString( "pref_language", HI_HI ) ) ) {
			return;
		}
		Context context = instance.context;
		// cancel only matches a PendingIntent with the same request code and an equal Intent. Both
		// must stay the same as where the alarm is set.
		PendingIntent pendingIntent = PendingIntent.getBroadcast( context, 12345, new Intent( context, AlarmReceiver.class ),
				PendingIntent.FLAG_UPDATE_CURRENT );
		( ( AlarmManager ) context.getSystemService( Context.ALARM_SERVICE ) ).cancel( pendingIntent );
		// DONT_KILL_APP keeps the running process alive while the component is disabled.
		context.getPackageManager().setComponentEnabledSetting( new ComponentName( context, BootBroadcastReceiver.class ),
				PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP );
	}
}
