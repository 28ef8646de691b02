package com.nordanix.plugins;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * One flag is shared by every activity, so the most recent lifecycle callback wins, but a stop or
 * destroy counts only for the activity that resumed last. When activity A pauses and activity B
 * then resumes, the flag ends up true and stays so through A's stop and destroy.
 */
public class ForegroundState implements Application.ActivityLifecycleCallbacks {
    
    private static ForegroundState instance = null;
    private boolean foreground;
    private Activity resumed;

    public static void init(Application app) {
        // Only the first call registers the callbacks. Later calls do nothing, so each event is
        // handled once.
        if(instance == null) {
            log("Creating ForegroundState instance");
            instance = new ForegroundState();
            app.registerActivityLifecycleCallbacks(instance);
            // The flag starts as foreground until the first pause, stop or destroy arrives.
            instance.setForeground(true);
        }
    }

    /**
     * This returns null until init has run.
     */
    public static ForegroundState get() {
        return instance;
    }


    private ForegroundState() {
    }
    
    public boolean getForeground() {
        log("Foreground is: " + instance.foreground);
        return instance.foreground;
    }
    
    public void setForeground(boolean state) {
        log("Setting foreground to: " + state);
        instance.foreground = state;
    }

    public boolean isForeground() {
        log("isForeground --> returning "+instance.foreground);
        return instance.getForeground();
    }

    public boolean isBackground() {
        log("isBackground --> returning "+!instance.foreground);
        return !instance.getForeground();
    }
    
    @Override
    public void onActivityPaused(Activity activity) {
        log("Application is getting paused");
        instance.setForeground(false);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        log("Application is resuming");
        instance.resumed = activity;
        instance.setForeground(true);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        log("Application is destroying");
        if(activity == instance.resumed) {
            instance.resumed = null;
            instance.setForeground(false);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // Saving state leaves the flag unchanged.
        log("stubbing save instance state");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        log("Application is stopping");
        if(activity == instance.resumed) instance.setForeground(false);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        log("Application is starting");
        instance.setForeground(true);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        log("Application is being created");
        instance.setForeground(true);
    }
    
    private static void log(String msg) {
        String logLocation = "/.gludebug";
        // The marker file's existence is checked again for every message.
        File logFile = new File(Environment.getExternalStorageDirectory().toString() + logLocation);

        if(logFile.exists()) {
            // Logging is enabled only when the marker file exists on external storage
            Log.d("ANotificationManager", "[ANM] " + msg);
        }
    }
    
    

}
