/*
 * Stores the Application statically for callers without a Context, and initializes Hawk storage
 * before any activity can read from it.
 */
package com.github.tvbox.osc.base;

import android.app.Application;

import com.orhanobut.hawk.Hawk;

public class App extends Application {
    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Hawk.init(this).build();
    }

    public static App getInstance() {
        return instance;
    }
}
