package org.solrarex.labelonline;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.solrarex.labelonline.stubs.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stubs/ server on a free port, points the app at it, and starts the app as Robolectric
 * does with the manifest's Application and MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private static HttpServer server;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 lets the system pick a free port; files come from stubs/data.
        server = StubServer.start(0, Paths.get("stubs/data"));
    }

    @Before
    public void pointAppAtServer() {
        // Before each test, since tests point the app at other ports and system properties outlive
        // a test.
        pointAppAt(server.getAddress().getPort());
    }

    static void pointAppAt(int port) {
        // Both bases end in a slash because the services append paths to them.
        System.setProperty("labelonline.label.url", "http://localhost:" + port + "/label/");
        System.setProperty("labelonline.codecheck.url", "http://localhost:" + port + "/WebService/");
    }

    static void restartServer() throws IOException {
        // Keeps the port so the URLs set by pointAppAt stay valid; BarcodeTest uses this to make
        // the server forget its session.
        int port = server.getAddress().getPort();
        // Stops at once without waiting for open exchanges, freeing the port for the new server.
        server.stop(0);
        server = StubServer.start(port, Paths.get("stubs/data"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    protected MainActivity start() {
        // setup runs create, start and resume and makes the activity visible.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    /** Runs what is due on the main thread, frames and short animations included. */
    protected static void idle() {
        // Advances the paused main looper's clock by 400 ms and runs every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** Waits for the app's background work to reach the main thread. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 50 ms real sleep give background work about 10 s; the fake clock advances
        // 80 s.
        for (int i = 0; i < 200; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Background threads run in real time, so only sleeping gives them time.
            Thread.sleep(50);
        }
        fail("timed out");
    }

    /** The device loses its network, as the app's connection checks see it. */
    protected static void goOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    protected Fragment shownFragment() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_container);
    }
}
