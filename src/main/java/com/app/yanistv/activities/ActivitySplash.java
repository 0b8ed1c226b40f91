/*
 * Runs the startup path: onCreate reads the SIM country and checks for a VPN, and if none is found
 * either shows an app-open ad or goes straight to requestConfig. requestConfig fetches a JSON file
 * on a plain thread, picks a REST key and panel URL depending on whether the country is in its
 * blacklist, saves them and, after an application-id check, calls requestAPI or opens MainActivity
 * when offline. requestAPI loads the remote config with RxJava, stores ads, credentials and player
 * settings, starts OneSignal and opens ActivityRedirect or MainActivity. Config's static
 * JSON_BASE_URL, JSON_FILE and REST_API_KEY are shared state that requestConfig must set before
 * requestAPI reads them.
 */
package com.app.yanistv.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.yanistv.Config;
import com.app.yanistv.R;
import com.app.yanistv.callbacks.CallbackConfig;
import com.app.yanistv.databases.prefs.AdsPref;
import com.app.yanistv.databases.prefs.SharedPref;
import com.app.yanistv.models.Ads;
import com.app.yanistv.models.App;
import com.app.yanistv.models.Settings;
import com.app.yanistv.rests.RestConfig;
import com.app.yanistv.utils.AdsManager;
import com.app.yanistv.utils.Constant;
import com.app.yanistv.utils.HundlerJson;
import com.app.yanistv.utils.Tools;
import com.app.yanistv.utils.adsParseModel;
import com.onesignal.OneSignal;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Call;

public class ActivitySplash extends AppCompatActivity {
    public static final String TAG = "ActivitySplash";
    ImageView img_splash;
    Call<CallbackConfig> callbackCall = null;
    SharedPref sharedPref;
    String countryISO;

    // models
    App app;
    Settings settings;
    Ads ads;

    AdsPref adsPref;
    AdsManager adsManager;
    /**
     * Holds the subscription made in requestAPI so onDestroy can dispose it.
     */
    CompositeDisposable disposable = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tools.getTheme(this);
        setContentView(R.layout.activity_splash);
        Tools.setNavigation(this);

        TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Lowercased to match the lowercased blacklist in requestConfig; when the SIM reports no
        // country it is empty, which skips the blacklist check.
        countryISO = manager.getSimCountryIso().toLowerCase();
        adsManager = new AdsManager(ActivitySplash.this);
        sharedPref = new SharedPref(this);
        adsPref = new AdsPref(this);
        img_splash = findViewById(R.id.img_splash);

        if (sharedPref.getIsDarkTheme()) {
            img_splash.setImageResource(R.drawable.bg_splash_dark);
        } else {
            img_splash.setImageResource(R.drawable.bg_splash_default);
        }

        // With a VPN detected only the warning dialog is shown, and the config request is not
        // started from this method.
        if (Tools.isVpnConnectionAvailable()) {
            Tools.showWarningDialog(this, getString(R.string.vpn_detected), getString(R.string.close_vpn));
        } else {
            showAppOpenAdOrRequestConfig();
        }

    }

    private void showAppOpenAdOrRequestConfig() {
        // Ads are tried only when the stored status is "1"; otherwise config is requested at once.
        if (adsPref.getAdStatus().equals("1")) {
            // After 500 ms the stored network name picks which app-open id to check; an id of "0"
            // or an unknown network goes straight to requestConfig, otherwise showAdIfAvailable
            // receives requestConfig as its callback.
            Tools.postDelayed(() -> {
                switch (adsPref.getMainAds()) {
                    case "admob":
                        if (!adsPref.getAdMobAppOpenAdId().equals("0")) {
                            ((MyApplication) getApplication()).showAdIfAvailable(this, this::requestConfig);
                        } else {
                            requestConfig();
                        }
                        break;
                    case "google_ad_manager":
                        if (!adsPref.getAdManagerAppOpenAdId().equals("0")) {
                            ((MyApplication) getApplication()).showAdIfAvailable(this, this::requestConfig);
                        } else {
                            requestConfig();
                        }
                        break;
                    case "applovin":
                    case "applovin_max":
                        if (!adsPref.getAppLovinAppOpenAdUnitId().equals("0")) {
                            ((MyApplication) getApplication()).showAdIfAvailable(this, this::requestConfig);
                        } else {
                            requestConfig();
                        }
                        break;
                    case "wortise":
                        if (!adsPref.getWortiseAppOpenId().equals("0")) {
                            ((MyApplication) getApplication()).showAdIfAvailable(this, this::requestConfig);
                        } else {
                            requestConfig();
                        }
                        break;
                    default:
                        requestConfig();
                        break;
                }
            }, 500);
        } else {
            requestConfig();
        }
    }

    private void requestConfig() {
        // The fetch runs off the main thread, and every UI effect is posted back with
        // runOnUiThread because Toasts and activity starts need the main thread.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    adsParseModel adsParseModel = new HundlerJson().adsFromServer(Config.JSON_URL);
                    // Splits at the last slash: for a URL ending in x/y/z.json the base keeps
                    // everything through y/ and the file name is z.json; requestAPI needs both.
                    Config.JSON_BASE_URL = Config.JSON_URL.substring(0, Config.JSON_URL.lastIndexOf("/")) + "/";
                    Config.JSON_FILE = Config.JSON_URL.substring(Config.JSON_URL.lastIndexOf("/") + 1);

                    String appId = adsParseModel.applicationId;
                    String blacklist = adsParseModel.BLACK_LIST.toLowerCase();
                    String panel_url;
                    // Plain substring test: with a blacklist of "dz,ma" and a country of "ma" the
                    // redirection key and panel URL are used; an empty list or empty country
                    // always takes the normal pair.
                    if (!blacklist.isEmpty() && !countryISO.isEmpty() && blacklist.contains(countryISO)) {
                        Config.REST_API_KEY = adsParseModel.REST_API_KEY_REDIRECTION;
                        panel_url = adsParseModel.PANEL_URL_REDIRECTION;
                    } else {
                        Config.REST_API_KEY = adsParseModel.REST_API_KEY;
                        panel_url = adsParseModel.PANEL_URL;
                    }
                    // Saved before the id check, so the panel URL and id are stored even when the
                    // id does not match.
                    sharedPref.saveConfig(panel_url, appId);

                    // Only a matching id moves on; a mismatch leaves the splash showing with a
                    // Toast.
                    if (appId.equals("app.yanis.tv.plus")) {
                        if (Tools.isConnect(getApplicationContext())) {
                            runOnUiThread(() -> requestAPI());
                        } else {
                            runOnUiThread(() -> startMainActivity());
                        }
                    } else {
                        runOnUiThread(() -> Toast.makeText(getApplicationContext(), "applicationId does not match", Toast.LENGTH_LONG).show());
                    }
                } catch (Exception e) {
                    // Any exception in the fetch, the parse or the URL split, for example a URL
                    // with no slash making lastIndexOf return -1, ends here with a Toast and no
                    // navigation.
                    runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Failed to load json!", Toast.LENGTH_SHORT).show());
                }
            }
        };
        thread.start();
    }

    private void requestAPI() {
        // Relies on the base URL and file name set in requestConfig; the request runs on the io
        // scheduler and the callback on the main thread.
        disposable.add(RestConfig.createAPI(Config.JSON_BASE_URL)
                .getConfig(Config.JSON_FILE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result, throwable) -> {
                    // A throwable shows the toast; a status other than "ok" is ignored. The splash stays.
                    if (result != null) {
                        if (result.status.equals("ok")) {
                            app = result.app;
                            settings = result.settings;
                            ads = result.ads;

                            // save ads type
                            Tools.saveAds(adsPref, ads);

                            // Save settings key
                            sharedPref.saveCredentials(settings.youtube_api_key, settings.more_apps_url, settings.privacy_policy, app.redirect_url, settings.onesignal_app_id);

                            // Save external player
                            sharedPref.saveExternalPlayer(settings.external_player_id, Boolean.parseBoolean(settings.external_player));

                            // initialize onesignal
                            initNotification(sharedPref.getOnesignalKey());

                            // redirection or main
                            if (app.status != null && app.status.equals("0")) {
                                // Status "0" opens ActivityRedirect with the redirect URL and
                                // finishes the splash so back does not return here.
                                Intent intent = new Intent(getApplicationContext(), ActivityRedirect.class);
                                intent.putExtra("redirect_url", app.redirect_url);
                                startActivity(intent);
                                finish();
                            } else {
                                // A null status or any value other than "0" opens MainActivity.
                                startMainActivity();
                            }
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Failed to load json!", Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    private void initNotification(String onesignal_app_id) {
        try {
            // Verbose logging goes to logcat and none is shown as visual alerts; initWithContext
            // comes before setAppId, and the catch keeps a failure here from stopping the
            // navigation that follows.
            OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
            OneSignal.initWithContext(this);
            OneSignal.setAppId(onesignal_app_id);
            OneSignal.unsubscribeWhenNotificationsAreDisabled(true);
            OneSignal.pauseInAppMessages(true);
            OneSignal.setLocationShared(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startMainActivity() {
        // Waits 500 ms, then finish removes the splash from the back stack.
        new Handler().postDelayed(() -> {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }, 500);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Both leaving by back and being destroyed set Constant.isAppOpen to true.
        Constant.isAppOpen = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels a pending config request so its callback does not start activities
        // after the splash is gone.
        disposable.dispose();
        Constant.isAppOpen = true;
    }
}
