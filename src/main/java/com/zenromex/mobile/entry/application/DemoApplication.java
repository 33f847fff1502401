/*
 * Keeps the single application instance in a static field and runs the process-wide start-up: URL
 * setup, image loader setup and a memory-trim callback.
 */
package com.zenromex.mobile.entry.application;

import android.app.Application;

import com.zenromex.mobile.util.ImageLoaderOption;
import com.zenromex.mobile.util.MyOnTrimMemory;
import com.zenromex.mobile.util.SharedPreferences.SharedPreferencesNetWord;

/**
 * The application: the app-wide instance, and the start-up that runs once per process.
 */
public class DemoApplication extends Application {

    private static DemoApplication instance;

    /**
     * Returns null until onCreate has run.
     */
    public static DemoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before the start-up steps, so the instance is already set while they run.
        instance = this;
        SharedPreferencesNetWord.initUrl();
        ImageLoaderOption.init(this);
        registerComponentCallbacks(new MyOnTrimMemory());
    }
}
