package com.app.yanistv.activities;

import android.app.Activity;
import android.app.Application;

import com.app.yanistv.stubs.AppOpenAdManager;

public class MyApplication extends Application {

    AppOpenAdManager appOpenAdManager;

    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appOpenAdManager = new AppOpenAdManager();
    }

    // Shows the app-open ad when one is loaded; the listener runs once the ad flow ends.
    public void showAdIfAvailable(Activity activity, OnShowAdCompleteListener onShowAdCompleteListener) {
        appOpenAdManager.showAdIfAvailable(activity, onShowAdCompleteListener);
    }

}
