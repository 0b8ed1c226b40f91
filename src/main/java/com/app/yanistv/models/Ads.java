/*
 * Gson target for the config's ads section; AdsPref.saveAds stores each field under its own name.
 */
package com.app.yanistv.models;

public class Ads {

    public String ad_status;
    public String main_ads;
    public String admob_app_open_ad_unit_id;
    public String google_ad_manager_app_open_ad_unit_id;
    public String applovin_app_open_ad_unit_id;
    public String wortise_app_open_unit_id;

}
