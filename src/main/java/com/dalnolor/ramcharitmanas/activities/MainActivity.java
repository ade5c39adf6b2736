/*
 * Shows the chapter list and keeps its "being read" mark current. The list is rebuilt on every
 * resume, so a chapter opened in the reader is marked on return. A local broadcast from settings
 * clears the stored chapter and rebuilds the list at once. When started with a
 * NotificationVerseData extra, the activity hands that verse to AppUtils.shareVerse while it is
 * created.
 */
package com.dalnolor.ramcharitmanas.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.core.prefs.AppPreferences;
import app.database.RamayanDatabase;
import app.model.VerseDetail;
import app.ui.AppUtils;
import app.ui.chapterlist.ChapterListAdapter;

import com.dalnolor.ramcharitmanas.R;

/**
 * The chapter list; it also shares the verse that the daily notification's share action hands in.
 */
public class MainActivity extends AppCompatActivity {

    public RecyclerView chapterList;

    // Settings' reset progress: no chapter is being read any more
    public final BroadcastReceiver resetProgressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppPreferences.setCurrentChapterIndex(-1);
            showChapters();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        chapterList = findViewById(R.id.chapterList);
        chapterList.setLayoutManager(new LinearLayoutManager(this));
        // Registered in onCreate and unregistered in onDestroy, so the receiver lives as long as
        // the activity, including while it is in the background; that is how a reset made in
        // settings reaches it.
        LocalBroadcastManager.getInstance(this).registerReceiver(resetProgressReceiver, new IntentFilter("action_reset_progress"));

        VerseDetail sharedVerse = (VerseDetail) getIntent().getSerializableExtra("NotificationVerseData");
        if (sharedVerse != null) {
            AppUtils.shareVerse(this, sharedVerse);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showChapters();
    }

    /**
     * A new adapter reads the chapter being read afresh.
     */
    public void showChapters() {
        chapterList.setAdapter(new ChapterListAdapter(this, RamayanDatabase.getInstance(this).getChapters()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A single item with no id, so onOptionsItemSelected opens settings for any item it gets.
        menu.add(R.string.action_settings);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        startActivity(new Intent(this, SettingsActivity.class));
        return true;
    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with the registration in onCreate, so no broadcast is delivered
        // to a destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(resetProgressReceiver);
        super.onDestroy();
    }
}
