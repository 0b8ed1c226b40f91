/*
 * Saves the ads section of the remote config into the private ads_setting file and reads each
 * field back. NO_AD is the fallback for any key never written.
 */
package com.app.yanistv.databases.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.yanistv.models.Ads;

public class AdsPref {

    // The splash's "no ad", until a config has saved the ads.
    private static final String NO_AD = "0";
    private final SharedPreferences sharedPreferences;

    public AdsPref(Context context) {
        this.sharedPreferences = context.getSharedPreferences("ads_setting", Context.MODE_PRIVATE);
    }

    /**
     * All six keys go in one apply, which updates memory at once and disk in the background. A
     * null field removes its key, so its getter then returns NO_AD.
     */
    public void saveAds(Ads ads) {
        sharedPreferences.edit()
                .putString("ad_status", ads.ad_status)
                .putString("main_ads", ads.main_ads)
                .putString("admob_app_open_ad_unit_id", ads.admob_app_open_ad_unit_id)
                .putString("google_ad_manager_app_open_ad_unit_id", ads.google_ad_manager_app_open_ad_unit_id)
                .putString("applovin_app_open_ad_unit_id", ads.applovin_app_open_ad_unit_id)
                .putString("wortise_app_open_unit_id", ads.wortise_app_open_unit_id)
                .apply();
    }

    /**
     * Values come back exactly as saved; for example, the tests store ad_status "1" and main_ads
     * "admob".
     */
    public String getAdStatus() {
        return sharedPreferences.getString("ad_status", NO_AD);
    }

    public String getMainAds() {
        return sharedPreferences.getString("main_ads", NO_AD);
    }

    public String getAdMobAppOpenAdId() {
        return sharedPreferences.getString("admob_app_open_ad_unit_id", NO_AD);
    }

    public String getAdManagerAppOpenAdId() {
        return sharedPreferences.getString("google_ad_manager_app_open_ad_unit_id", NO_AD);
    }

    public String getAppLovinAppOpenAdUnitId() {
        return sharedPreferences.getString("applovin_app_open_ad_unit_id", NO_AD);
    }

    public String getWortiseAppOpenId() {
        return sharedPreferences.getString("wortise_app_open_unit_id", NO_AD);
    }

}
