package com.midarel.cloth.application;

import localserver.LocalServer;

/**
 * Robolectric's stand-in for the manifest's YBApplication (it takes a "Test" class of the same
 * package): starts the stand-in server first, so the app's base-URL settings point at it before
 * YBApplication builds its Retrofit clients.
 */
public class TestYBApplication extends YBApplication {
    @Override
    public void onCreate() {
        LocalServer.start();
        super.onCreate();
    }
}
