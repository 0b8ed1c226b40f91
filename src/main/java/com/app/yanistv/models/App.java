/*
 * Config's app section; tests expect status "0" to open redirect_url.
 */
package com.app.yanistv.models;

public class App {

    public String status;
    public String redirect_url;

}
