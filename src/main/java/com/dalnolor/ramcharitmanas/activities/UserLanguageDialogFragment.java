/*
 * Shows a dialog listing the notification_languages array and reports the tapped row to the
 * Callback given at construction. The row index goes out as both listPosition and id, so a caller
 * may read either one. The AlertDialog closes itself after an item is tapped.
 */
package com.dalnolor.ramcharitmanas.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.callback.Callback;

import com.dalnolor.ramcharitmanas.R;

/**
 * Asks for the language of the daily verse, Hinglish first, and answers the callback with the
 * chosen position.
 */
public class UserLanguageDialogFragment extends DialogFragment {

    public final Callback callback;

    public UserLanguageDialogFragment(Callback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.notification_language_title)
                .setItems(R.array.notification_languages, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row's index in the array, counted from 0.
                        callback.onResult(which, which);
                    }
                })
                .create();
    }
}
