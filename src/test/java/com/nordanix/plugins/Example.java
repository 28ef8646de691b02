/*
 * Runs the foreground tracker and the preference-backed analytics end to end under Robolectric and
 * prints what each reports. ForegroundState is initialised, then an activity is driven through its
 * lifecycle. After that, one SharedAnalytics instance runs a session with a tutorial event and two
 * purchases, and the results are read back from the "glushared" preferences.
 */
package com.nordanix.plugins;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.nordanix.plugins.astats.AnalyticsImpl;
import com.nordanix.plugins.astats.SharedAnalytics;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Stands in for the app that loads the plug-ins: run with mvn -q test -Dtest=Example.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        // Initialised before the activity is built, the same order ForegroundStateTest uses.
        ForegroundState.init(app);
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).create().start().resume();
        System.out.println("isForeground after resume: " + ForegroundState.get().isForeground());
        activity.pause().stop();
        System.out.println("isBackground after stop: " + ForegroundState.get().isBackground());

        AnalyticsImpl analytics = new SharedAnalytics(app);
        analytics.startSession(true);
        analytics.logEvent("tutorial", "PROG", "TUTORIAL_STEP_COMPLETED", null, null, null, null);
        analytics.trackRevenueInUsd(new BigDecimal("1.99"), "coins", null, null, null);
        analytics.trackRevenueInUsd(new BigDecimal("0.50"), "gems", null, null, null);
        analytics.stopSession();
        SharedPreferences prefs = app.getSharedPreferences("glushared", Context.MODE_PRIVATE);
        // Category PROG with action TUTORIAL_STEP_COMPLETED is the pair that SharedAnalyticsTest
        // shows sets this flag.
        System.out.println("tutorial-complete: " + prefs.getBoolean("tutorial-complete", false));
        // 1.99 and 0.50 dollars are 199 and 50 cents, so the summing that SharedAnalyticsTest
        // checks gives 249.
        System.out.println("lifetime-value-cents: " + prefs.getLong("lifetime-value-cents", 0));
    }
}
