/*
 * Exposes the Application through a static set in onCreate; getInstance returns null before that
 * runs.
 */
package com.mivorio.dev771023.app935509;

import android.app.Application;

public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MivorioApplication getInstance() {
        return instance;
    }
}
