/*
 * Config's settings section; external_player arrives as a string, not the stored boolean.
 */
package com.app.yanistv.models;

public class Settings {

    public String youtube_api_key;
    public String more_apps_url;
    public String privacy_policy;
    public String onesignal_app_id;
    public String external_player_id;
    public String external_player;

}
