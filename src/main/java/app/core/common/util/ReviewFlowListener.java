/*
 * Answers the in-app review request: when the request succeeded, it starts the review flow in the
 * held activity with the returned ReviewInfo and then sets pref_in_app_review_shown; on failure it
 * does nothing.
 */
package app.core.common.util;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

import app.common.core.prefs.AppPreferences;

/**
 * Launches the in-app review once its request succeeds and marks it shown; a failed request shows
 * nothing.
 */
public class ReviewFlowListener implements OnCompleteListener<ReviewInfo> {
    public final ReviewManager reviewManager;
    public final Activity activity;

    public ReviewFlowListener(ReviewManager reviewManager, Activity activity) {
        this.reviewManager = reviewManager;
        this.activity = activity;
    }

    @Override
    public void onComplete(@NonNull Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            reviewManager.launchReviewFlow(activity, task.getResult());
            // The flag is written right after the flow is launched, without waiting on the task
            // the launch returns; a failed request leaves it false.
            AppPreferences.getInstance().edit().putBoolean("pref_in_app_review_shown", true).commit();
        }
    }
}
