/*
 * Gson target for the remote config's panel fields, read by HundlerJson.adsFromServer.
 */
package com.app.yanistv.utils;

public class adsParseModel {

    public String applicationId;
    public String BLACK_LIST;
    public String REST_API_KEY;
    public String REST_API_KEY_REDIRECTION;
    public String PANEL_URL;
    public String PANEL_URL_REDIRECTION;

}
