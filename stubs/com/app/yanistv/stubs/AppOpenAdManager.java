package com.app.yanistv.stubs;

import android.app.Activity;

import com.app.yanistv.activities.MyApplication;

/**
 * Stand-in for the ad networks' app-open ad (AdMob, Google Ad Manager, AppLovin, Wortise), which
 * are ad services and are not rebuilt here. It never has an ad loaded, so it hands straight back
 * to the listener and the splash goes on to load the config.
 */
public class AppOpenAdManager {

    public void showAdIfAvailable(Activity activity, MyApplication.OnShowAdCompleteListener listener) {
        listener.onShowAdComplete();
    }

}
