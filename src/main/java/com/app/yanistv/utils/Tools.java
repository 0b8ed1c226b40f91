/*
 * Static helpers the screens share. Theme and navigation-bar colour both follow SharedPref's dark
 * flag, and getTheme has to run before setContentView for the views to take the theme. The rest
 * cover toolbar setup, network and VPN checks, a blocking warning dialog, main-thread delays, and
 * the share and rate store links.
 */
package com.app.yanistv.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.app.yanistv.R;
import com.app.yanistv.databases.prefs.AdsPref;
import com.app.yanistv.databases.prefs.SharedPref;
import com.app.yanistv.models.Ads;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class Tools {

    public static void getTheme(Activity activity) {
        activity.setTheme(new SharedPref(activity).getIsDarkTheme() ? R.style.AppDarkTheme : R.style.AppTheme);
    }

    public static void setNavigation(Activity activity) {
        // The resource id is resolved here because setNavigationBarColor takes a colour value, not
        // an id.
        int color = new SharedPref(activity).getIsDarkTheme() ? R.color.color_dark_background : R.color.color_light_background;
        activity.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, color));
    }

    public static void setupToolbar(AppCompatActivity activity, Toolbar toolbar, String title, boolean backButton) {
        activity.setSupportActionBar(toolbar);
        // With a null action bar, the title and up arrow are left as they are.
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setTitle(title);
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(backButton);
        }
    }

    public static void saveAds(AdsPref adsPref, Ads ads) {
        adsPref.saveAds(ads);
    }

    /**
     * Scans the network interfaces and returns true at the first one that is up and whose whole
     * name fits the pattern, for example tun0, ppp1 or pptp0. "tun" alone or "utun0" do not match.
     */
    public static boolean isVpnConnectionAvailable() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (networkInterface.isUp() && networkInterface.getName().matches("(tun|ppp|pptp)\\d+")) {
                    return true;
                }
            }
        } catch (SocketException e) {
            // A failed interface listing is reported as no VPN.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The dialog can't be cancelled, so OK is the only way out, and it finishes the activity; the
     * VPN test relies on this.
     */
    public static void showWarningDialog(Activity activity, String title, String message) {
        new MaterialAlertDialogBuilder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.option_ok, (dialogInterface, i) -> activity.finish())
                .show();
    }

    public static boolean isConnect(Context context) {
        // getActiveNetworkInfo returns null when no network is active, which counts as offline.
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Always posts to the main looper, so the runnable may touch views even when called from a
     * worker thread.
     */
    public static void postDelayed(Runnable runnable, int delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) + ": https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.txt_share)));
    }

    public static void rateApp(Activity activity) {
        try {
            // market: needs a store app; without one, ActivityNotFoundException falls back to the
            // web page.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }

}
