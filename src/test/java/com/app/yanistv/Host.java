package com.app.yanistv;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.app.yanistv.stubs.ConfigServer;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.Supplier;

/** Does Android's part around the app under Robolectric: serves the config and runs the main looper. */
public class Host {

    final File folder = Files.createTempDirectory("config").toFile();
    final ConfigServer server = new ConfigServer(folder);

    public Host() throws IOException {
        Config.JSON_URL = server.url("config.json");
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
}
