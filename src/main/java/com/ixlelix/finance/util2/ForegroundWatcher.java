/*
 * Tells a listener when the app as a whole comes to the foreground or goes to the background.
 * register hooks one lifecycle callback object into the application. That object counts started
 * activities and calls the listener when the count moves from 0 to 1 or from 1 to 0. Only one
 * listener is kept, and a later register call replaces it.
 */
package com.ixlelix.finance.util2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * app前后台监听
 */

public class ForegroundWatcher {

    public void register(com.ixlelix.finance.Application application, ForegroundListener listener) {
        this.listener = listener;
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public void unregister(com.ixlelix.finance.Application application) {
        // The stored listener is not cleared here; it is just no longer called once the callbacks
        // are removed.
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * 前后台切换监听
     * 第一个activity启动时回调onForeground，所有activity停止时回调onBackground
     */
    public interface ForegroundListener {
        void onForeground();

        void onBackground();
    }

    private ForegroundListener listener;

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        // This counter is shared by every activity. It lives in the callbacks object, so its value
        // carries over if the callbacks are unregistered and registered again.
        private int startedCount = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedCount ++;
            if(startedCount == 1 && listener!=null){
                listener.onForeground();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedCount --;
            if(startedCount == 0 && listener!=null){
                listener.onBackground();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

}
