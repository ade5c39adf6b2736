/*
 * Runs when the daily alarm broadcast arrives and posts one notification carrying a random verse
 * from RamayanDatabase. The text is the verse meaning cut to 500 characters, and the chapter and
 * verse numbers appear in the expanded view. Tapping the notification opens MainActivity through a
 * back stack, and a share action opens MainActivity with the verse attached. A counter stored in
 * AppPreferences gives each notification its own id. Any exception in onReceive is caught and
 * ignored, and no notification is posted in that case.
 */
package com.dalnolor.ramcharitmanas.receivers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import app.database.RamayanDatabase;
import app.model.VerseDetail;
import app.common.core.prefs.AppPreferences;
import app.ui.AppUtils;

import com.dalnolor.ramcharitmanas.R;
import com.dalnolor.ramcharitmanas.activities.MainActivity;

public class AlarmReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive( Context context, Intent intent )
    {
        try
        {
            NotificationManager mNotificationManager = (NotificationManager)context.getSystemService( Context.NOTIFICATION_SERVICE );

            VerseDetail verseDetail = RamayanDatabase.getInstance( context ).getRandomVerse( context );
            String title = context.getResources().getString( R.string.notification_title_hindi );
            // The two parts are joined by five spaces, so chapter 2, verse 14 gives the chapter
            // label, 2, five spaces, the verse label and 14.
            String textContentTitle = context.getResources().getString( R.string.lbl_chapter_hindi ) + " " + verseDetail.chapterNumber + "     " + context.getResources().getString( R.string.lbl_verse_hindi ) + " " + verseDetail.verseNumber;
            String textContent = AppUtils.formatText( verseDetail.meaning );

            try
            {
                // Keeps at most 500 characters, so a 620-character meaning keeps its first 500.
                if( textContent.length() > 500 )
                    textContent = textContent.substring( 0, 500 );
            }
            catch( Exception e )
            {
                e.printStackTrace();
            }

            Bitmap notificationLargeBitmap = AppUtils.getImageBitmap( context, verseDetail.chapterNumber );
            String notificationChannelId = "channel_02";
            // Creating the channel on every alarm does not add a second channel, because the id is
            // fixed.
            if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O )
            {
                CharSequence channelName = context.getString( R.string.app_name );
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel mChannel = new NotificationChannel( notificationChannelId, channelName, importance );
                mNotificationManager.createNotificationChannel( mChannel );
            }

            Intent resultIntent = new Intent( context, MainActivity.class );
            TaskStackBuilder stackBuilder = TaskStackBuilder.create( context );
            stackBuilder.addParentStack( MainActivity.class );
            stackBuilder.addNextIntent( resultIntent );

            // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares this one tap
            // intent, and each new one replaces its extras.
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent( 0, PendingIntent.FLAG_UPDATE_CURRENT );
            // The builder is given no channel here. On Android O and later, setChannelId below
            // supplies it.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder( context );

            // DEFAULT_ALL includes the lights, so FLAG_SHOW_LIGHTS is set with them.
            mBuilder.setDefaults( NotificationCompat.DEFAULT_ALL );
            mBuilder.setSmallIcon( R.mipmap.ic_launcher );

            mBuilder.setLargeIcon( notificationLargeBitmap );
            mBuilder.setColor( context.getResources().getColor( R.color.colorPrimary ) );
            mBuilder.setContentTitle( title );
            mBuilder.setContentText( textContent );
            mBuilder.setContentIntent( resultPendingIntent );
            if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O )
                mBuilder.setChannelId( notificationChannelId );

            // Auto-cancel removes the notification when it is tapped.
            mBuilder.setAutoCancel( true );

            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();

            // The expanded text puts the chapter and verse line below the meaning.
            bigTextStyle.bigText( textContent + "\n" + textContentTitle );
            bigTextStyle.setBigContentTitle( title );
            bigTextStyle.setSummaryText( title );
            mBuilder.setStyle( bigTextStyle );

            mBuilder.setPriority( NotificationCompat.PRIORITY_HIGH );

            Intent shareIntent = new Intent( context, MainActivity.class );
            Bundle bundle = new Bundle();
            // The verse is attached as a Serializable extra under the key NotificationVerseData.
            bundle.putSerializable( "NotificationVerseData", verseDetail );
            shareIntent.putExtras( bundle );
            String shareActionTitle = context.getResources().getString( R.string.menu_share );

            // An incrementing counter gives each notification its own id, so earlier ones are
            // not replaced.
            // The share intent's request code is that id, so each notification keeps its own verse.
            int uniqueInteger = AppPreferences.getInstance().prefs.getInt( "unique_integer_value", 0 ) + 1;
            PendingIntent share_intent = PendingIntent.getActivity( context, uniqueInteger, shareIntent, PendingIntent.FLAG_UPDATE_CURRENT );

            mBuilder.addAction( R.drawable.ic_action_share_grey, shareActionTitle, share_intent );

            // Posts only when all three strings are non-empty. Only then is the incremented
            // counter saved, so a skipped notification leaves the next one with the same id.
            if( !title.equals( "" ) && !textContentTitle.equals( "" ) && !textContent.equals( "" ) )
            {
                AppPreferences.getInstance().edit().putInt( "unique_integer_value", uniqueInteger ).commit();
                mNotificationManager.notify( uniqueInteger, mBuilder.build() );
            }
        }
        catch(Exception ex)
        {

        }

    }
}
