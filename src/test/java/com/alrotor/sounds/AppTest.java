/*
 * Base class for the Robolectric tests of this app. A test that needs the backend calls
 * startServer, and the server is remembered so resetApp can stop it after the test. goOffline and
 * clip prepare app state without any server, and waitFor bridges the main looper and background
 * threads. After every test resetApp also nulls the singletons and the static filter, so the next
 * test starts without the previous test's data.
 */
package com.alrotor.sounds;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.alrotor.sounds.activity.MainActivity;
import com.alrotor.sounds.model.Content;
import com.alrotor.sounds.storage.ApiConstants;
import com.alrotor.sounds.storage.ContentStore;
import com.alrotor.sounds.util.NetworkHelper;
import com.alrotor.sounds.util.Preferences;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * What the tests share: the backend stand-in on the app's own base URL, waiting on the main looper
 * while requests run, and a fresh start of the app's singletons for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * The last server started through startServer; stays null in tests that never start one, and
     * only this one is stopped by resetApp.
     */
    private BackendServer server;

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected BackendServer startServer(String apiKey) throws Exception {
        // Taking the port from ApiConstants.baseUrl routes the app's requests here; passing a key
        // other than the app's makes the server refuse them, which the error tests rely on.
        server = new BackendServer(URI.create(ApiConstants.baseUrl).getPort(), apiKey,
                new File("stubs/backend")).start();
        return server;
    }

    protected void startServer() throws Exception {
        startServer(ApiConstants.apiKey);
    }

    /**
     * Clearing the active network info is how tests make the app see no connection for the rest of
     * the test.
     */
    protected void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /**
     * Only id, title, media file name and favorite vary; the second argument is always 1 and the
     * remaining fields are empty strings or null.
     */
    protected static Content clip(int id, String title, String media, boolean favorite) {
        return new Content(id, 1, title, "", "", media, null, favorite);
    }

    /**
     * Runs the main looper until condition holds, while network and download threads work.
     */
    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is ten seconds of wall time. Each round advances the looper clock 20 ms,
        // checks the condition, then sleeps 20 ms so other threads can progress, so the condition
        // is first checked only after one idle.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        // Ending in an AssertionError makes a timeout fail the test instead of letting it continue
        // with the condition unmet.
        throw new AssertionError("timed out");
    }

    @After
    public void resetApp() throws Exception {
        if (server != null) {
            server.stop();
        }
        // Each of these classes keeps its object in a static field named instance; setting it to
        // null drops what this test stored or configured so the next test does not see it.
        for (Class<?> c : new Class<?>[]{NetworkHelper.class, ContentStore.class, Preferences.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // currentFilter is static and outlives the activity, so it is set back to all, the value
        // the back-navigation test expects after leaving a filter.
        MainActivity.currentFilter = "all";
    }
}
