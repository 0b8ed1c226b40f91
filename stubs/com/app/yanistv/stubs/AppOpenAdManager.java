package com.app.yanistv.stubs;

import android.app.Activity;

import com.app.yanistv.activities.MyApplication;

/**
 * Stand-in for the ad networks' app-open ad (AdMob, Google Ad Manager, AppLovin, Wortise): it has
 * no ad to show, so it hands straight back to the listener.
 */
public class AppOpenAdManager {

    public void showAdIfAvailable(Activity activity, MyApplication.OnShowAdCompleteListener listener) {
        listener.onShowAdComplete();
    }

}
