package com.app.yanistv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.app.yanistv.activities.ActivitySplash;
import com.app.yanistv.stubs.ConfigServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.*;
import java.nio.file.*;
import java.time.Duration;
import java.util.function.Supplier;

/** Android's part under Robolectric. start() is the README's start command; the tests use the rest. */
@RunWith(RobolectricTestRunner.class)
public class Host {

    final File folder = Files.createTempDirectory("config").toFile();
    final ConfigServer server = new ConfigServer(folder);

    public Host() throws IOException {
        Config.JSON_URL = server.url("config.json");
    }

    static void setSimCountry(String iso) {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso(iso);
    }

    // Serves stubs/config.json as config.json, each pair of strings replaced.
    void serveConfig(String... replacements) throws IOException {
        String json = new String(Files.readAllBytes(Paths.get("stubs/config.json")));
        for (int i = 0; i < replacements.length; i += 2) {
            json = json.replace(replacements[i], replacements[i + 1]);
        }
        Files.write(new File(folder, "config.json").toPath(), json.getBytes());
    }

    // Runs the main looper, leaving real time to the app's worker threads, until found gives a value.
    static <T> T waitFor(Supplier<T> found) throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            T value = found.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(50);
        }
        return null;
    }

    static Intent nextScreen() throws InterruptedException {
        return waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // Launches the splash as the launcher does.
    static ActivitySplash launch() {
        return Robolectric.buildActivity(ActivitySplash.class).setup().get();
    }

    // Launches the splash on config.json with each pair of strings replaced, starts the screen that
    // it opens and returns the screen that the flow ends on.
    Activity launchSplash(String... replacements) throws Exception {
        serveConfig(replacements);
        Activity screen = launch();
        Intent next = nextScreen();
        if (next != null) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        return screen;
    }

    @Test
    public void start() throws Exception {
        System.out.println("The app ended on " + launchSplash().getClass().getSimpleName() + ", from the config at " + Config.JSON_URL);
        server.stop();
    }
}
