/*
 * A countdown that shows the whole seconds left on the launch activity's skip button and, when it
 * finishes, sets the label to zero and asks the activity to move on to the main screen.
 */
package com.solvavan.riza.app.launch;

import com.solvavan.riza.R;

import android.os.CountDownTimer;
import unnamed.LaunchBinding;
import unnamed.Logger3;

public final class LaunchCountdown extends CountDownTimer {

    public final LaunchActivity activity;

    /**
     * The countdown length as passed in; used only in the finish log.
     */
    public final long millis;

    @Override
    public void onTick(long millisUntilFinished) {
        long seconds = millisUntilFinished / 1000L;
        // Round a partial second up so the countdown never shows zero early
        final long remaining = millisUntilFinished % 1000L > 0L ? 1L : 0L;
        seconds = seconds + remaining;
        LaunchBinding binding = activity.binding;
        binding.btnSkip.setText(activity.getString(R.string.launch_skip_countdown, Long.valueOf(seconds)));
    }

    @Override
    public void onFinish() {
        Logger3.d(("Launch timer onFinish " + millis));
        LaunchBinding binding = activity.binding;
        binding.btnSkip.setText(activity.getString(R.string.launch_skip_countdown, Integer.valueOf(0)));
        activity.navigateToNext(null, true);
    }

    public LaunchCountdown(long millis, LaunchActivity activity) {
        // Ticks every 16 ms so that the label changes close to each whole-second boundary.
        super(millis, 16L);
        this.millis = millis;
        this.activity = activity;
    }
}
