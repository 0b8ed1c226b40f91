/*
 * Gson target for the remote config response: its app, settings and ads sections.
 */
package com.app.yanistv.callbacks;

import com.app.yanistv.models.Ads;
import com.app.yanistv.models.App;
import com.app.yanistv.models.Settings;

public class CallbackConfig {

    public String status;
    public App app;
    public Settings settings;
    public Ads ads;

}
