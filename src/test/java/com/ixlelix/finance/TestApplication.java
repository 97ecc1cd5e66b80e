/*
 * Test application subclass that brings up the in-process stub server before the real application
 * initialises.
 */
package com.ixlelix.finance;

/**
 * The app as every test runs it (robolectric.properties): it starts the stub server (TestServer.start()) before
 * the app's own onCreate, so the app's base URL, read once, points at the server whichever test first makes a
 * request in a sandbox.
 */
public class TestApplication extends Application {

    @Override
    public void onCreate() {
        TestServer.start();
        super.onCreate();
    }
}
