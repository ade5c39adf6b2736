/*
 * Hosts the settings screen: the activity puts a SettingsFragment into its settings container and
 * closes on the toolbar's up arrow. The fragment loads the preference tree from XML, fills in the
 * notification switch summary and the font list from stored values, and handles clicks and value
 * changes itself. Turning the notification switch on leads, by the stored notification language,
 * either straight to a 24-hour time picker or first to a language dialog whose choice comes back
 * through onResult. Confirming a time schedules the daily alarm and writes the hour, minute,
 * language and summary text to AppPreferences, which also holds the language and font list values.
 */
package com.dalnolor.ramcharitmanas.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import app.callback.Callback;
import app.common.core.prefs.AppPreferences;
import app.ui.AppUtils;

import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeFormat;
import com.dalnolor.ramcharitmanas.R;

public class SettingsActivity extends AppCompatActivity
{
    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.settings_activity );

        // The fragment gets this activity as its context, and later casts it to AppCompatActivity
        // to show the time picker and language dialog, so it must be built with one.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace( R.id.settings, new SettingsFragment( this ) );
        ft.commit();

        ActionBar actionBar = getSupportActionBar();
        if( actionBar != null )
        {
            actionBar.setDisplayHomeAsUpEnabled( true );
        }
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        // Only the up arrow is handled here, and it finishes this activity. Every other item goes
        // to the superclass.
        switch( item.getItemId() )
        {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected( item );
    }

    /**
     * Handles clicks for reset progress and value changes for the notification switch, language
     * list and font list. As a Callback, it receives the row picked in UserLanguageDialogFragment.
     */
    public static class SettingsFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener, Callback
    {
        /**
         * Used for dialogs, resource lookups, the broadcast and the alarm. Only the one-argument
         * constructor sets it.
         */
        public Context context;
        /**
         * Kept as a field so time_picker_notification can update its summary after a time is
         * confirmed.
         */
        public SwitchPreferenceCompat notificationSwitch;

        public SettingsFragment()
        {

        }

        public SettingsFragment( Context context )
        {
            this.context = context;
        }

        @Override
        public void onCreatePreferences( Bundle bundle, String s )
        {
            // The four keys looked up next must exist in root_preferences with the cast types, or
            // the calls below fail.
            setPreferencesFromResource( R.xml.root_preferences, s );

            Preference progressButton = findPreference( "pref_reset_progress_settings" );
            notificationSwitch = (SwitchPreferenceCompat) findPreference( "pref_set_notification_settings" );
            final ListPreference languageListPreference = (ListPreference) findPreference( "pref_user_language_settings" );
            final ListPreference fontListPreference = (ListPreference) findPreference( "pref_font_size" );

            // An empty stored summary leaves the summary from the XML in place.
            String selected_summary = AppPreferences.getNotificationSummary();
            if( !selected_summary.equals( "" ) )
                notificationSwitch.setSummary( selected_summary );
            // Maps the stored scale to a list index: 2.0 selects index 2, 1.5 selects index 1, and
            // any other value selects index 0. For example, a stored 1.0 selects the first entry.
            if( AppPreferences.getFontScale() == 2.0F )
                fontListPreference.setValueIndex( 2 );
            else if( AppPreferences.getFontScale() == 1.5F )
                fontListPreference.setValueIndex( 1 );
            else
                fontListPreference.setValueIndex( 0 );

            // The fragment is the handler for all four preferences, and the methods below tell
            // them apart by key.
            progressButton.setOnPreferenceClickListener( this );
            notificationSwitch.setOnPreferenceChangeListener( this );
            languageListPreference.setOnPreferenceChangeListener( this );
            fontListPreference.setOnPreferenceChangeListener( this );
        }


        @Override
        public boolean onPreferenceClick( Preference preference )
        {
            // Stays false for every key, so the click is never reported as consumed.
            boolean returnValue = false;
            if( preference.getKey().equals( "pref_reset_progress_settings" ) )
            {
                final String title = getResources().getString(R.string.reset_progress_title );
                // The question is appended straight after the description, with no separator.
                final String message = getResources().getString(R.string.reset_progress_description ) +getResources().getString(R.string.are_you_sure);

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context,android.R.style.Theme_Material_Light_Dialog_NoActionBar);
                alertDialogBuilder.setCancelable(true);
                // A blank title string leaves the dialog without a title.
                if( !title.trim().equals("") )
                    alertDialogBuilder.setTitle(title);
                alertDialogBuilder.setMessage(message);
                final AlertDialog dialog = alertDialogBuilder.create();

                dialog.setButton( AlertDialog.BUTTON_POSITIVE, getString( R.string.ok_action ).toUpperCase(), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick( DialogInterface dialogInterface, int i )
                    {
                        // OK sends the local broadcast action_reset_progress through the
                        // fragment's context. This method clears nothing itself.
                        AppUtils.sendLocalBroadcast( "action_reset_progress", context, null , true );

                    }
                } );
                dialog.setButton( AlertDialog.BUTTON_NEGATIVE, getString( R.string.cancel_action ).toUpperCase(), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick( DialogInterface dialogInterface, int i )
                    {
                        // Cancel dismisses with no broadcast. Because the dialog is cancelable,
                        // back does the same.
                        dialog.dismiss();

                    }
                } );
                dialog.show();
            }
            return returnValue;
        }

        @Override
        public boolean onPreferenceChange( Preference preference, Object newValue )
        {
            // Returning true lets the preference store its new value, and every path here returns
            // true.
            if( preference.getKey().equals( "pref_set_notification_settings" ) )
            {
                if( preference instanceof SwitchPreferenceCompat )
                {
                    // Turning on only opens the time choice. The time, language and summary are
                    // written when a time is confirmed in the picker.
                    if( (Boolean) newValue )
                    {
                        setNotificationTime();
                    }
                    else
                    {
                        // Turning off stores NOTIFICATION_LANGUAGE as the notification language
                        // and then lets AppPreferences react to the change.
                        AppPreferences.getInstance().edit().putString( "pref_language", AppPreferences.NOTIFICATION_LANGUAGE ).commit();
                        AppPreferences.onNotificationLanguageChanged();
                    }

                    return true;
                }
            }
            // The font scale and the notification language are stored where they are read.
            else if( preference.getKey().equals( "pref_font_size" ) )
                AppPreferences.getInstance().edit().putString( "pref_font_size", (String) newValue ).commit();
            else if( preference.getKey().equals( "pref_user_language_settings" ) )
                AppPreferences.getInstance().edit().putString( "pref_language", (String) newValue ).commit();
            return true;
        }

        private void setNotificationTime()
        {
            // The stored language picks the path: HI_EN and HI_HI go straight to the picker with
            // their title, HI_EN_HI first asks for a language, and any other value shows nothing.
            // An unset key counts as HI_HI.
            String nlanguage = AppPreferences.getInstance().prefs.getString( "pref_language", AppPreferences.HI_HI );
            switch( nlanguage )
            {
                case AppPreferences.HI_EN:
                    showTimePicker( context.getResources().getString( R.string.notification_title_hinglish ) );
                    break;
                case AppPreferences.HI_HI:
                    showTimePicker( context.getResources().getString( R.string.notification_title_hindi ) );
                    break;
                case AppPreferences.HI_EN_HI:
                    showLanguageSelectionDialog();
                    break;
                default:
                    break;
            }
        }

        /**
         * The title is not shown in the picker. It is passed on to time_picker_notification, which
         * compares it with the Hinglish string to decide which language to store.
         */
        private void showTimePicker( final String title )
        {

            // The picker opens at the last saved time, or at 00:00 if none was saved.
            int hours = AppPreferences.getInstance().prefs.getInt( "pref_notification_hours", 0 );
            int minutes = AppPreferences.getInstance().prefs.getInt( "pref_notification_minutes", 0 );

            final MaterialTimePicker timePicker = new MaterialTimePicker.Builder()
                    .setTimeFormat( TimeFormat.CLOCK_24H )
                    .setHour( hours )
                    .setMinute( minutes )
                    .setTitleText( R.string.notification_time_dialog_title )
                    .build();

            timePicker.addOnPositiveButtonClickListener( new View.OnClickListener()
            {
                @Override
                public void onClick( View view )
                {
                    int hours = timePicker.getHour();
                    int minutes = timePicker.getMinute();
                    time_picker_notification( context, minutes, hours, title );
                }
            } );

            // Needs the context to be an AppCompatActivity, which SettingsActivity is.
            timePicker.show( ( (AppCompatActivity) context ).getSupportFragmentManager(), "MaterialTimePicker" );
        }

        private void showLanguageSelectionDialog()
        {
            new UserLanguageDialogFragment( this ).show( ( (AppCompatActivity) context ).getSupportFragmentManager(), "UserLanguageDialogFragment" );
        }

        /**
         * Called with the picked row: row 0 chooses Hinglish and any other row chooses Hindi. The
         * id argument is not read.
         */
        @Override
        public void onResult( int listPosition, int id )
        {
            if( listPosition == 0 )
                showTimePicker( context.getResources().getString( R.string.notification_title_hinglish ) );
            else
                showTimePicker( context.getResources().getString( R.string.notification_title_hindi ) );
        }

        private void time_picker_notification( Context context, int minutes, int hours, String title )
        {
            // The summary is the description, a space and a zero-padded HH:MM. For example, 7
            // hours and 5 minutes gives "07:05" after the description.
            String notification=context.getResources().getString(R.string.set_notification_description_set);
            String summary_str="";
            String min="";
            String hr="";
            if( minutes>=0 && minutes<=9)
                min="0"+minutes;
            else
                min=""+minutes;

            if( hours>=0 && hours<=9)
                hr="0"+hours;
            else
                hr=""+hours;

            // The alarm is scheduled with the unpadded numbers before any preference is written.
            AppUtils.scheduleDailyAlarm( context, hours, minutes );

            // Both branches give the same text, since a minute of 0 already pads to "00".
            if( minutes  == 0 )
                summary_str=notification+ " "+hr +":"+ "00";
            else
                summary_str=notification+ " "+hr +":"+ min;

            // The language comes from the title string: only an exact match with the Hinglish
            // title stores HI_EN, and anything else stores HI_HI.
            if( title.equals( context.getResources().getString( R.string.notification_title_hinglish ) ) )
                AppPreferences.getInstance().edit().putString( "pref_language", AppPreferences.HI_EN ).commit();
            else
                AppPreferences.getInstance().edit().putString( "pref_language", AppPreferences.HI_HI ).commit();

            AppPreferences.onNotificationLanguageChanged();
            // Saved so the next picker opens at this time.
            AppPreferences.getInstance().edit().putInt( "pref_notification_hours", hours ).commit();
            AppPreferences.getInstance().edit().putInt( "pref_notification_minutes", minutes ).commit();

            // Saved so onCreatePreferences can restore the summary later, and also shown on the
            // switch right away.
            AppPreferences.setNotificationSummary(summary_str);

            notificationSwitch.setSummary(summary_str);
        }
    }
}
