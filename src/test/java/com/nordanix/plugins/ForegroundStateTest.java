/*
 * Checks that ForegroundState follows whichever activity is resumed, and that it writes its
 * "[ANM]" lines under the ANotificationManager tag only while a .gludebug file exists in external
 * storage.
 */
package com.nordanix.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

// ForegroundState keeps its instance across tests, so every check through it stays in this one test.
@RunWith(RobolectricTestRunner.class)
public class ForegroundStateTest {

    /**
     * Counts only exact matches, so the "[ANM] " prefix must be part of the expected text.
     */
    private static int logged(String msg) {
        return (int) ShadowLog.getLogsForTag("ANotificationManager").stream()
                .filter(item -> item.msg.equals("[ANM] " + msg)).count();
    }

    @Test
    public void followsTheResumedActivityAndLogsOnlyWithTheMarkerFile() throws Exception {
        File marker = new File(Environment.getExternalStorageDirectory(), ".gludebug");
        marker.getParentFile().mkdirs();
        // createNewFile returns false when the file already exists, so the marker must start
        // absent.
        assertTrue(marker.createNewFile());
        Application app = RuntimeEnvironment.getApplication();
        ForegroundState.init(app);
        // The second init must not create another instance, which the single creation log below
        // checks.
        ForegroundState.init(app);
        ForegroundState state = ForegroundState.get();
        // Reports foreground before any activity has been resumed.
        assertTrue(state.isForeground());

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        assertEquals(1, logged("Creating ForegroundState instance"));
        assertEquals(1, logged("Application is resuming"));
        first.pause();
        assertTrue(state.isBackground());
        Robolectric.buildActivity(Activity.class).setup();
        assertTrue(state.isForeground());
        // Stopping the first activity leaves the state foreground because the second one is still
        // resumed.
        first.stop();
        assertTrue(state.isForeground());

        // With the marker gone and the log cleared, destroying an activity must leave no
        // ANotificationManager entries.
        assertTrue(marker.delete());
        ShadowLog.clear();
        first.destroy();
        assertTrue(state.isForeground());
        assertTrue(ShadowLog.getLogsForTag("ANotificationManager").isEmpty());
    }
}
