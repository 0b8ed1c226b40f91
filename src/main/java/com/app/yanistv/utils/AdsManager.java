/*
 * Keeps a reference to the activity passed at construction.
 */
package com.app.yanistv.utils;

import android.app.Activity;

public class AdsManager {

    Activity activity;

    public AdsManager(Activity activity) {
        this.activity = activity;
    }

}
