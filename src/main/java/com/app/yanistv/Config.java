package com.app.yanistv;

public class Config {

    // The owner's remote JSON config (a placeholder address): the splash reads it once for the
    // panel settings and once more, split into base URL and file name, for the API config.
    public static String JSON_URL = "https://example.com/yanistv/config.json";

    // Set by ActivitySplash.requestConfig from JSON_URL and the config it loads.
    public static String JSON_BASE_URL = "";
    public static String JSON_FILE = "";
    public static String REST_API_KEY = "";

}
