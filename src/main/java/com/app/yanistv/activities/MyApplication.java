package com.app.yanistv.activities;

import android.app.Activity;
import android.app.Application;

import com.app.yanistv.stubs.AppOpenAdManager;

public class MyApplication extends Application {

    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    // Shows the app-open ad when one is loaded; the listener runs once the ad flow ends.
    public void showAdIfAvailable(Activity activity, OnShowAdCompleteListener onShowAdCompleteListener) {
        new AppOpenAdManager().showAdIfAvailable(activity, onShowAdCompleteListener);
    }

}
