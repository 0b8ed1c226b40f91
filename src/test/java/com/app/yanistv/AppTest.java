/*
 * Drives the app through its screens under Robolectric. Each test gets a Host whose ConfigServer
 * serves config.json. Tests either launch ActivitySplash and follow the intents it starts, or open
 * Settings from MainActivity's menu and click its rows. The app's worker threads run in real time,
 * so waits go through Host.waitFor or idleFor.
 */
package com.app.yanistv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.app.yanistv.activities.*;
import com.app.yanistv.databases.prefs.*;
import com.app.yanistv.models.Ads;
import com.app.yanistv.utils.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import java.time.Duration;

/** Each job of the app, run from the screen that the app opens it from. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * The same setting file SharedPref uses, read directly for keys that have no getter, such as
     * panel_url and external_player.
     */
    Context context = RuntimeEnvironment.getApplication();
    SharedPreferences prefs = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
    SharedPref sharedPref = new SharedPref(context);
    /**
     * Fresh for each test; its constructor points Config.JSON_URL at a new server.
     */
    Host host;

    @Before
    public void setUp() throws Exception {
        host = new Host();
    }

    @After
    public void tearDown() {
        host.server.stop();
    }

    // The start flow.

    static void assertScreen(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void storedFlagPicksThemeAndSplashImage() {
        // Both flag values run in one test; each launch reads the flag again, so the second launch
        // gets the dark resources.
        for (boolean dark : new boolean[]{false, true}) {
            sharedPref.setIsDarkTheme(dark);
            ActivitySplash splash = Host.launch();
            assertEquals(dark ? R.style.AppDarkTheme : R.style.AppTheme, (int) shadowOf(splash).callGetThemeResId());
            ImageView image = splash.findViewById(R.id.img_splash);
            assertEquals(dark ? R.drawable.bg_splash_dark : R.drawable.bg_splash_default, shadowOf(image.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void configFlowSavesTheConfigAndOpensMain() throws Exception {
        // Robolectric's SIM has no country.
        assertEquals(MainActivity.class, host.launchSplash().getClass());
        // With no SIM country, the splash is expected to keep the plain REST_API_KEY and PANEL_URL
        // rather than the redirection pair.
        assertEquals("sample-rest-api-key", Config.REST_API_KEY);
        assertEquals("https://panel.example.com/", prefs.getString("panel_url", null));
        assertEquals("https://example.com/more-apps", sharedPref.getMoreAppsUrl());
        assertTrue(prefs.getBoolean("external_player", false));
        assertEquals("admob", new AdsPref(context).getMainAds());
    }

    @Test
    public void blacklistedCountryTakesTheRedirectionPair() throws Exception {
        // With this SIM country, the splash is expected to save the redirection key and panel
        // instead of the plain pair.
        Host.setSimCountry("KP");
        host.launchSplash();
        assertEquals("sample-redirection-rest-api-key", Config.REST_API_KEY);
        assertEquals("https://panel-redirection.example.com/", prefs.getString("panel_url", null));
    }

    @Test
    public void appStatusZeroRedirects() throws Exception {
        // String.replace swaps every occurrence, so every "status": "1" in the config becomes "0",
        // not only the app's.
        ActivityRedirect redirect = (ActivityRedirect) host.launchSplash("\"status\": \"1\"", "\"status\": \"0\"");
        redirect.findViewById(R.id.btn_redirect).performClick();
        assertEquals("https://example.com/new-app", shadowOf(redirect).getNextStartedActivity().getDataString());
    }

    @Test
    public void offlineOpensMainWithoutTheApiConfig() throws Exception {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(MainActivity.class, host.launchSplash().getClass());
        assertEquals("", sharedPref.getMoreAppsUrl());
    }

    @Test
    public void loadErrorsToastAndKeepTheSplash() throws Exception {
        // No serveConfig has run yet, so config.json is absent and the fetch fails.
        ActivitySplash splash = Host.launch();
        assertNotNull(Host.waitFor(() -> ShadowToast.showedToast("Failed to load json!") ? true : null));
        // Swaps the config's applicationId value for another one, which the splash rejects with
        // its own toast.
        host.serveConfig("app.yanis.tv.plus", "other.app");
        Host.launch();
        assertNotNull(Host.waitFor(() -> ShadowToast.showedToast("applicationId does not match") ? true : null));
        // Clears recorded toasts so the next check can't pass on the first launch's message.
        ShadowToast.reset();
        // Putting {} where the quoted "ok" was puts an object where a string is read, which the
        // test expects to surface as a load error.
        host.serveConfig("\"ok\"", "{}");
        Host.launch();
        assertNotNull(Host.waitFor(() -> ShadowToast.showedToast("Failed to load json!") ? true : null));
        // None of the three failures finishes the splash or starts a screen.
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // Stands in for the machine's network interfaces, which a test can't make.
    @Implements(Tools.class)
    public static class VpnUp {
        /**
         * Replaces Tools.isVpnConnectionAvailable in tests that list this class among their
         * shadows.
         */
        @Implementation
        public static boolean isVpnConnectionAvailable() {
            return true;
        }
    }

    /**
     * instrumentedPackages has Robolectric instrument com.app.yanistv.utils, which the shadow
     * needs in order to replace a method of an app class.
     */
    @Test
    @org.robolectric.annotation.Config(shadows = VpnUp.class, instrumentedPackages = "com.app.yanistv.utils")
    public void vpnOnlyWarns() throws Exception {
        host.serveConfig();
        ActivitySplash splash = Host.launch();
        // A plain sleep rather than waitFor, because the test checks that nothing was saved.
        Thread.sleep(500);
        assertNull(prefs.getString("panel_url", null));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.close_vpn), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's OK finishes the activity, as Tools.showWarningDialog sets up.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void appOpenAdHandsOnToTheConfigLoad() throws Exception {
        // Saves ads as a config would, so the splash finds an app-open unit.
        Ads ads = new Ads();
        ads.ad_status = "1";
        ads.main_ads = "admob";
        ads.admob_app_open_ad_unit_id = "app-open-unit";
        new AdsPref(context).saveAds(ads);
        // Even with an ad configured, the flow must still reach MainActivity.
        assertEquals(MainActivity.class, host.launchSplash().getClass());
    }

    @Test
    public void leavingTheSplashSetsAppOpen() {
        // Reset first, since Constant is static and keeps its value from earlier tests.
        Constant.isAppOpen = false;
        Host.launch().onBackPressed();
        assertTrue(Constant.isAppOpen);
        Constant.isAppOpen = false;
        Robolectric.buildActivity(ActivitySplash.class).setup().destroy();
        assertTrue(Constant.isAppOpen);
    }

    // Settings and the screens around it.

    // Opens Settings the way the user does: from MainActivity's menu.
    ActivitySettings openSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_settings);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertScreen(ActivitySettings.class, intent);
        return Robolectric.buildActivity(ActivitySettings.class, intent).setup().get();
    }

    // Taps a view, runs the main looper for the given time and returns the screen that was opened.
    static Intent click(ActivitySettings settings, int id, int millis) {
        settings.findViewById(id).performClick();
        // idleFor advances the looper clock, so delayed posts such as Tools.postDelayed get to
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return shadowOf(settings).getNextStartedActivity();
    }

    static void assertBringsBackMain(Intent intent) {
        assertScreen(MainActivity.class, intent);
        // CLEAR_TOP returns to the existing MainActivity and drops the screens above it.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // Opens a view type dialog, checks its preselected row, chooses a row and presses OK.
    static Intent choose(ActivitySettings settings, int button, int preselected, int row) {
        click(settings, button, 300);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.recycler_view_type);
        // Checks the dialog's own preselection, taken from the stored position, before the tap.
        assertTrue(((Checkable) list.getChildAt(preselected)).isChecked());
        list.getChildAt(row).performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the dialog's delayed work run, then reports what was started, or null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void themeSwitchAndRowStoreTheFlagAndBringBackMain() {
        ActivitySettings settings = openSettings();
        // The switch flips the flag from false to true and restarts main; the 200 ms of looper
        // time gives the restart room.
        assertBringsBackMain(click(settings, R.id.switch_theme, 200));
        assertTrue(sharedPref.getIsDarkTheme());
        assertBringsBackMain(click(settings, R.id.btn_switch_theme, 200));
        assertFalse(sharedPref.getIsDarkTheme());
        sharedPref.setIsDarkTheme(true);
        ViewGroup parentView = openSettings().findViewById(R.id.parent_view);
        assertEquals(context.getColor(R.color.color_dark_background), ((ColorDrawable) parentView.getChildAt(0).getBackground()).getColor());
    }

    @Test
    public void dialogPlayerSwitchAndHiddenRowStoreTheOption() {
        ActivitySettings settings = openSettings();
        assertFalse(settings.findViewById(R.id.lyt_switch_dialog_player).isShown());
        click(settings, R.id.switch_dialog_player, 0);
        assertTrue(sharedPref.getIsDialogPlayerOption());
        click(settings, R.id.btn_switch_dialog_player, 0);
        assertFalse(sharedPref.getIsDialogPlayerOption());
        // The button also updates the switch's checked state, not only the stored flag.
        assertFalse(((Checkable) settings.findViewById(R.id.switch_dialog_player)).isChecked());
    }

    @Test
    public void channelViewTypeDialogStoresANewChoice() {
        sharedPref.updateChannelViewType(1);
        ActivitySettings settings = openSettings();
        // Choosing the preselected row starts nothing; only a different row restarts main.
        assertNull(choose(settings, R.id.btn_channel_view_type, 1, 1));
        Intent intent = choose(settings, R.id.btn_channel_view_type, 1, 2);
        assertBringsBackMain(intent);
        // Only the channel dialog adds this extra, whose value equals its key; the category test
        // checks that it is absent.
        assertEquals("channel_position", intent.getStringExtra("channel_position"));
        // Row 2 shows as R.string.single_choice_grid3 on a freshly opened Settings, so the choice
        // was saved.
        assertEquals(context.getString(R.string.single_choice_grid3), text(openSettings(), R.id.txt_current_video_list));
    }

    @Test
    public void categoryViewTypeDialogStoresANewChoice() {
        ActivitySettings settings = openSettings();
        assertNull(choose(settings, R.id.btn_category_view_type, 0, 0));
        Intent intent = choose(settings, R.id.btn_category_view_type, 0, 1);
        assertBringsBackMain(intent);
        assertFalse(intent.hasExtra("channel_position"));
        assertEquals(context.getString(R.string.single_choice_grid_2), text(openSettings(), R.id.txt_current_category_list));
    }

    @Test
    public void playerModeDialogStoresAndShowsTheChoiceWithoutRestart() {
        ActivitySettings settings = openSettings();
        // Player mode starts no screen; the text and snackbar update in place.
        assertNull(choose(settings, R.id.btn_switch_player_mode, 0, 1));
        assertEquals(1, sharedPref.getPlayerOrientation());
        assertEquals(context.getString(R.string.player_landscape), text(settings, R.id.txt_current_player_mode));
        // The snackbar text is matched literally, which ties the test to the English string.
        assertEquals("player mode changed to landscape", text(settings, R.id.snackbar_text));
    }

    @Test
    public void privacyPolicyShowsTheSavedText() {
        // Only the policy argument matters here.
        sharedPref.saveCredentials("", "", "<b>Saved policy</b>", "", "");
        Intent intent = click(openSettings(), R.id.btn_privacy_policy, 0);
        ActivityPrivacyPolicy policy = Robolectric.buildActivity(ActivityPrivacyPolicy.class, intent).setup().get();
        assertEquals("Saved policy", text(policy, R.id.txt_privacy_policy));
    }

    @Test
    public void shareSendsTheStoreLink() {
        // The share click starts a chooser, and the SEND intent travels inside its EXTRA_INTENT.
        Intent send = click(openSettings(), R.id.btn_share, 0).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.app.yanistv"));
    }

    @Test
    public void rateOpensTheStorePage() {
        // Robolectric raises no ActivityNotFoundException here, so the market: link is the one
        // started.
        assertEquals("market://details?id=com.app.yanistv", click(openSettings(), R.id.btn_rate, 0).getDataString());
    }

    @Test
    public void moreAppsOpensTheSavedUrl() {
        sharedPref.saveCredentials("", "https://example.com/more-apps", "", "", "");
        assertEquals("https://example.com/more-apps", click(openSettings(), R.id.btn_more, 0).getDataString());
    }

    @Test
    public void aboutShowsTheVersion() {
        click(openSettings(), R.id.btn_about, 0);
        TextView version = ShadowDialog.getLatestDialog().findViewById(R.id.txt_app_version);
        // Expects the about label followed by a space and the app's version name.
        assertEquals(context.getString(R.string.sub_about_app_version) + " 6.0.2", version.getText().toString());
    }

    @Test
    public void upArrowGoesBack() {
        ActivitySettings settings = openSettings();
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
    }
}
