package app.util;

import android.widget.Toast;

import app.common.core.prefs.AppPreferences;

public class AppUtils {

	/**
	 * Shows the text to the user as a long toast.
	 */
	public static void showMessage( String message ) {
		// AppPreferences must be set up first. Its context shows the toast.
		Toast.makeText( AppPreferences.getInstance().context, message, Toast.LENGTH_LONG ).show();
	}
}
