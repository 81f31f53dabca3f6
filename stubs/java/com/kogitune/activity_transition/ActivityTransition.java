// Stands in for activity-transition (com.kogitune:activity-transition, not on Maven Central): fades the target view in.
package com.kogitune.activity_transition;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class ActivityTransition {
    private View toView;
    private int duration = 300;

    private ActivityTransition() {
    }

    public static ActivityTransition with(Intent intent) {
        return new ActivityTransition();
    }

    public ActivityTransition to(View toView) {
        this.toView = toView;
        return this;
    }

    public ActivityTransition duration(int duration) {
        this.duration = duration;
        return this;
    }

    public ExitActivityTransition start(Bundle savedInstanceState) {
        toView.setAlpha(0f);
        toView.animate().alpha(1f).setDuration(duration).start();
        return new ExitActivityTransition(toView, duration);
    }
}
