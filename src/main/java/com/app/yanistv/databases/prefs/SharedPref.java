/*
 * Keeps the app's settings in the private setting file. The save methods write groups of
 * remote-config values in one apply each, while the theme flag, the dialog player flag and three
 * view-type positions each have a getter and a setter. Getters fall back to an empty string, false
 * or 0 when a key was never written, so screens read before any config has loaded get those
 * defaults.
 */
package com.app.yanistv.databases.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref {

    private final SharedPreferences sharedPreferences;

    public SharedPref(Context context) {
        this.sharedPreferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    /**
     * The tests read panel_url straight from the setting file to see which panel the splash chose.
     */
    public void saveConfig(String panel_url, String applicationId) {
        sharedPreferences.edit()
                .putString("panel_url", panel_url)
                .putString("applicationId", applicationId)
                .apply();
    }

    /**
     * Each call replaces all five values; the tests pass empty strings for the ones they don't
     * check.
     */
    public void saveCredentials(String youtube_api_key, String more_apps_url, String privacy_policy, String redirect_url, String onesignal_app_id) {
        sharedPreferences.edit()
                .putString("youtube_api_key", youtube_api_key)
                .putString("more_apps_url", more_apps_url)
                .putString("privacy_policy", privacy_policy)
                .putString("redirect_url", redirect_url)
                .putString("onesignal_app_id", onesignal_app_id)
                .apply();
    }

    /**
     * external_player is stored as a boolean while Settings holds it as a string, so the caller
     * has to convert it.
     */
    public void saveExternalPlayer(String external_player_id, boolean external_player) {
        sharedPreferences.edit()
                .putString("external_player_id", external_player_id)
                .putBoolean("external_player", external_player)
                .apply();
    }

    public String getOnesignalKey() {
        return sharedPreferences.getString("onesignal_app_id", "");
    }

    public String getMoreAppsUrl() {
        return sharedPreferences.getString("more_apps_url", "");
    }

    public String getPrivacyPolicy() {
        return sharedPreferences.getString("privacy_policy", "");
    }

    public boolean getIsDarkTheme() {
        return sharedPreferences.getBoolean("theme", false);
    }

    public void setIsDarkTheme(boolean isDarkTheme) {
        sharedPreferences.edit().putBoolean("theme", isDarkTheme).apply();
    }

    public boolean getIsDialogPlayerOption() {
        return sharedPreferences.getBoolean("dialog_player", false);
    }

    public void setDialogPlayerOption(boolean isDialogPlayer) {
        sharedPreferences.edit().putBoolean("dialog_player", isDialogPlayer).apply();
    }

    /**
     * Positions index the settings dialog rows; for example, the tests store 1 and expect that row
     * to be preselected.
     */
    public int getChannelViewType() {
        return sharedPreferences.getInt("channel_view_type", 0);
    }

    public void updateChannelViewType(int position) {
        sharedPreferences.edit().putInt("channel_view_type", position).apply();
    }

    public int getCategoryViewType() {
        return sharedPreferences.getInt("category_view_type", 0);
    }

    public void updateCategoryViewType(int position) {
        sharedPreferences.edit().putInt("category_view_type", position).apply();
    }

    public int getPlayerOrientation() {
        return sharedPreferences.getInt("player_orientation", 0);
    }

    public void updatePlayerOrientation(int position) {
        sharedPreferences.edit().putInt("player_orientation", position).apply();
    }

}
