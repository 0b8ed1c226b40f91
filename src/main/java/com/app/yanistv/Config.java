package com.app.yanistv;

public class Config {

    // The owner's remote JSON config, read by the splash (a placeholder address).
    public static String JSON_URL = "https://example.com/yanistv/config.json";

    // Set by ActivitySplash.requestConfig.
    public static String JSON_BASE_URL = "";
    public static String JSON_FILE = "";
    public static String REST_API_KEY = "";

}
