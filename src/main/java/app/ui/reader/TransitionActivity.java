/*
 * Base activity that picks its window enter transition (Fade, Slide or Explode) from the
 * "Transition Type" string extra, on API 21 and later.
 */
package app.ui.reader;

import android.os.Build;
import android.os.Bundle;
import android.transition.Explode;
import android.transition.Fade;
import android.transition.Slide;

import androidx.appcompat.app.AppCompatActivity;

public abstract class TransitionActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra, the default window transition stays in place.
        if(getIntent().hasExtra("Transition Type"))
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Matching is exact and case-sensitive, so any other value leaves the transition
                // unchanged.
                switch (getIntent().getStringExtra("Transition Type")) {
                    case "Fade":
                        getWindow().setEnterTransition(new Fade());
                        break;
                    case "Slide":
                        getWindow().setEnterTransition(new Slide());
                        break;
                    case "Explode":
                        getWindow().setEnterTransition(new Explode());
                        break;
                }
            }
        }
    }
}
