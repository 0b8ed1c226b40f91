package com.app.yanistv.utils;

public class Constant {

    public static boolean isAppOpen = false;

    // Set by AdapterViewType when a row is chosen; each settings dialog reads its own.
    public static int selectedChannelPosition = 0;
    public static int selectedCategoryPosition = 0;
    public static int selectedPlayerModePosition = 0;

}
