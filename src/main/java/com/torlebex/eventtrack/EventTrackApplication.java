/*
 * Gives the static toast helper its context once, as the application starts.
 */
package com.torlebex.eventtrack;

import android.app.Application;

import x8.ToastHelper;

public class EventTrackApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ToastHelper.init(this);
    }
}
