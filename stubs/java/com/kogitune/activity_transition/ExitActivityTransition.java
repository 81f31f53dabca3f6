// Stands in for activity-transition (com.kogitune:activity-transition, not on Maven Central): fades the view out, then finishes the activity.
package com.kogitune.activity_transition;

import android.app.Activity;
import android.view.View;

public class ExitActivityTransition {
    private final View view;
    private final int duration;

    ExitActivityTransition(View view, int duration) {
        this.view = view;
        this.duration = duration;
    }

    public void exit(final Activity activity) {
        view.animate().alpha(0f).setDuration(duration).withEndAction(activity::finish).start();
    }
}
