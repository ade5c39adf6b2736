/*
 * Static UI helpers with no state of their own: a loading dialog, sharing a verse through the
 * system chooser, a daily alarm plus boot receiver, local broadcasts, chapter images, HTML or
 * plain-text layout for verse text, and opening a store page. shareVerse runs the verse meaning
 * through formatText, caps its length, then builds the intent with createShareIntent.
 */
package app.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.common.core.prefs.AppPreferences;
import app.model.VerseDetail;

import com.dalnolor.ramcharitmanas.R;
import com.dalnolor.ramcharitmanas.receivers.AlarmReceiver;
import com.dalnolor.ramcharitmanas.receivers.BootBroadcastReceiver;

import java.util.Calendar;

public class AppUtils {
	
	/**
	 * The title row is shown only for non-blank text, so title must not be null. The user cannot
	 * cancel the dialog, so the caller must dismiss it.
	 */
	public static AlertDialog createLoadingDialog( AppCompatActivity activity, String title, String message ) {
		AlertDialog.Builder builder = new AlertDialog.Builder( activity,
				android.R.style.Theme_Material_Light_Dialog_NoActionBar );
		
		LayoutInflater factory = activity.getLayoutInflater();
		View promptsView = factory.inflate( R.layout.layout_loading_dialog, null );
		
		TextView titleText = promptsView.findViewById( R.id.titleText );
		ProgressBar progressBar = promptsView.findViewById( R.id.progressBar );
		TextView messageText = promptsView.findViewById( R.id.messageText );
		
		if ( !title.trim().equals("") ) {
			titleText.setText( title );
			titleText.setVisibility( View.VISIBLE );
		}
		
		messageText.setText( message );
		builder.setView( promptsView );
		builder.setCancelable( false );
		
		return builder.create();
	}
	
	public static void shareVerse( Context context, VerseDetail verseDetail ) {
		try {
			String subject = context.getResources().getString( R.string.notification_title_hindi );
			// The chapter/verse line is passed as createShareIntent's title, and the subject
			// string as its information.
			String body = ( context.getResources().getString( R.string.lbl_chapter_hindi ) + " " + verseDetail
					.chapterNumber + "     " + context.getResources().getString( R.string.lbl_verse_hindi ) + " " +
					verseDetail.verseNumber );
			
			String message = formatText( verseDetail.meaning );
			try {
				// Keeps only the first 1500 UTF-16 chars of the shared meaning.
				if ( message.length() > 1500 ) {
					message = message.substring( 0, 1500 );
				}
			} catch ( Exception e ) {
				e.printStackTrace();
			}
			context.startActivity( Intent.createChooser( createShareIntent( context, subject, message, body ),
					context.getResources().getText( R.string.menu_share ) ) );
		} catch ( Exception ex ) {
		}
	}
	
	public static void scheduleDailyAlarm( Context context, int hours, int minutes ) {
		
		try {
			Intent alarmIntent = new Intent( context, AlarmReceiver.class );
			// The fixed request code 12345 plus FLAG_UPDATE_CURRENT yields the same PendingIntent
			// on each call, so a new time replaces the earlier alarm rather than adding one.
			PendingIntent pendingIntent = PendingIntent.getBroadcast( context, 12345, alarmIntent,
					PendingIntent.FLAG_UPDATE_CURRENT );
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis( System.currentTimeMillis() );
			calendar.set( Calendar.HOUR_OF_DAY, hours );
			calendar.set( Calendar.MINUTE, minutes );
			
			AlarmManager alarm = ( AlarmManager ) context.getSystemService( Context.ALARM_SERVICE );
			// The inexact daily repeat wakes the device to deliver AlarmReceiver about once a day.
			alarm.setInexactRepeating( AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
					pendingIntent );
			
			// Enable Boot Broadcast
			ComponentName receiver = new ComponentName( context, BootBroadcastReceiver.class );
			// AlarmManager alarms are cleared on reboot. The boot receiver component is enabled at
			// runtime, and DONT_KILL_APP keeps the process alive during the change.
			PackageManager pm = context.getPackageManager();
			pm.setComponentEnabledSetting( receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
					PackageManager.DONT_KILL_APP );
		} catch ( Exception ex ) {
			ex.printStackTrace();
			// Failures are shown in a long toast instead of propagating.
			Toast.makeText( context, "EXCEPTION:" + ex.getMessage(), Toast.LENGTH_LONG ).show();
		}
	}
	
	public static void sendLocalBroadcast( String action, Context context, Bundle args, boolean isOneTime ) {
		Intent localIntent = new Intent();
		localIntent.setAction( action );
		// Only a true isOneTime writes the preference, committed synchronously; false leaves any
		// stored value as it was.
		if ( isOneTime ) {
			AppPreferences.getInstance().edit()
					.putBoolean( "receiveBroadcastOnlyOnce", true ).commit();
		}
		// With args, the flag is written into the caller's own bundle, which is attached under
		// "bundle". With null args the intent carries no extras at all.
		if ( args != null ) {
			args.putBoolean( "receiveBroadcastOnlyOnce", isOneTime );
			localIntent.putExtra( "bundle", args );
		}
		// Broadcasts the Intent to receivers in this app.
		LocalBroadcastManager.getInstance( context ).sendBroadcast( localIntent );
	}
	
	public static Bitmap getImageBitmap( Context context, int chapterNumber ) {
		
		Resources resources = context.getResources();
		// Chapters 1 to 7 each have a drawable, and any other number falls back to the chapter 1
		// image. Each call decodes a fresh Bitmap.
		switch ( chapterNumber ) {
			case 1:
				return BitmapFactory.decodeResource( resources, R.drawable.img_11 );
			case 2:
				return BitmapFactory.decodeResource( resources, R.drawable.img_2 );
			case 3:
				return BitmapFactory.decodeResource( resources, R.drawable.img_33 );
			case 4:
				return BitmapFactory.decodeResource( resources, R.drawable.img_44 );
			case 5:
				return BitmapFactory.decodeResource( resources, R.drawable.img_55 );
			case 6:
				return BitmapFactory.decodeResource( resources, R.drawable.img_66 );
			case 7:
				return BitmapFactory.decodeResource( resources, R.drawable.img_77 );
			default:
				return BitmapFactory.decodeResource( resources, R.drawable.img_11 );
		}
	}
	
	public static Intent createShareIntent( Context context, String information, String message, String title ) {
		
		// The text is the download label and the store link for this package, then information
		// framed as *|| ... ||*, the title between asterisks, then the message, with a blank line
		// between blocks.
		final Intent intent = new Intent( Intent.ACTION_SEND )
				.setType( "text/plain" )
				.putExtra( Intent.EXTRA_TEXT,
						context.getResources().getString( R.string.download_gita_english ) + ":" + "\n" +
								"https://play.google.com/store/apps/details?id=" + context.getPackageName() + "\n\n" + " *|| "
								+ information + " ||*" + "\n\n" + "*" + title + "*" + "\n\n" + message )
				.putExtra( Intent.EXTRA_SUBJECT, information );
		
		return intent;
	}
	
	
	public static String toHtml( String formattedText ) {
		// Matches the two-char sequence backslash-n, not a real newline. Each '*' opens gray bold
		// tags that the meaning marker closes. The label steps run afterward and add no asterisks,
		// so their tags are not rewritten.
		return formattedText.replace( "\\n", "<BR/>" )
				.replace( "*", "<BR/><BR/>" + "<font color=\"#505050\">" + "<STRONG>" + "<B>" )
				.replace( "भावार्थ:-", "<BR/>" + "</STRONG>" + "भावार्थ:- " + "</font>" + "</B>" )
				.replace( "छंद", "<BR/><BR/>" + "<B>" + "छंद" + "</B>" )
				.replace( "दोहा", "<BR/><BR/>" + "<B>" + "दोहा" + "</B>" )
				.replace( "चौपाई", "<BR/><BR/>" + "<B>" + "चौपाई" + "</B>" )
				.replace( "श्लोक", "<BR/><BR/>" + "<B>" + "श्लोक" + "</B>" )
				.replace( "सोरठा", "<BR/><BR/>" + "<B>" + "सोरठा" + "</B>" );
		
	}
	
	
	public static String normalizeLineBreaks( String formattedText ) {
		// Converts only escaped backslash-n sequences to the platform separator.
		return formattedText.replace( "\\n", System.getProperty( "line.separator" ) );
	}
	
	
	public static String formatText( String formattedText ) {
		// Asterisks become line breaks before the label steps add their own, so the new ones
		// survive: a backslash-n followed by दोहा turns into separator, separator, *दोहा*.
		return formattedText.replace( "\\n", System.getProperty( "line.separator" ) )
				.replace( "*", System.getProperty( "line.separator" ) )
				.replace( "भावार्थ:-", System.getProperty( "line.separator" ) + "भावार्थ:- " )
				.replace( "छंद", System.getProperty( "line.separator" ) + "*" + "छंद" + "*" )
				.replace( "दोहा", System.getProperty( "line.separator" ) + "*" + "दोहा" + "*" )
				.replace( "चौपाई", System.getProperty( "line.separator" ) + "*" + "चौपाई" + "*" )
				.replace( "श्लोक", System.getProperty( "line.separator" ) + "*" + "श्लोक" + "*" )
				.replace( "सोरठा", System.getProperty( "line.separator" ) + "*" + "सोरठा" + "*" );
		
	}
	
	public static void openAppStore( Context context, String packageName ) {
		// The market: URI opens an installed store app. When no app handles it, the catch falls
		// back to the web page.
		final Uri uri = Uri.parse( "market://details?id=" + packageName );
		final Intent goToMarket = new Intent( Intent.ACTION_VIEW, uri );
		// NO_HISTORY drops the store screen from history once the user leaves it, and the document
		// and multiple-task flags open it in a task of its own.
		goToMarket.addFlags( Intent.FLAG_ACTIVITY_NO_HISTORY |
				Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
				Intent.FLAG_ACTIVITY_MULTIPLE_TASK );
		try {
			context.startActivity( goToMarket );
		} catch ( ActivityNotFoundException e ) {
			context.startActivity( new Intent( Intent.ACTION_VIEW,
					Uri.parse( "http://play.google.com/store/apps/details?id=" + packageName ) ) );
		}
	}
}
